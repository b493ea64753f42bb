/*
 * Maps a JSON configuration object onto fields through Gson: each field's SerializedName gives the
 * exact key, and the keys mix capitalised and lower-case spellings, so a key must be matched by
 * its annotation rather than the field name. Three nested types model the ad object, the
 * userCenterArr entries and the userInfo entries. A key absent from the JSON leaves its field at
 * false, 0 or null, since no constructor or initialiser sets other values. Every accessor only
 * stores or returns.
 */
package com.fenrolio.zhundao.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Carries no logic; every accessor only stores or returns its field.
 */
public class ActivityDetailBeanConfig {

    @SerializedName("VerifyPhone")
    private boolean verifyPhone;
    /**
     * IsTourist arrives as a number, not a boolean, so getIsTourist returns an int.
     */
    @SerializedName("IsTourist")
    private int isTourist;
    @SerializedName("JoinModel")
    private int joinModel;
    @SerializedName("Offline")
    private boolean offline;
    /**
     * Key is lower-case share, unlike most keys here; Gson matches keys by exact spelling, so
     * Share would not fill this field.
     */
    @SerializedName("share")
    private boolean share;
    /**
     * Key spelling OpenInvioce is used as it stands; the JSON must carry exactly this key.
     */
    @SerializedName("OpenInvioce")
    private boolean openInvioce;
    @SerializedName("PhoneStrict")
    private boolean phoneStrict;
    /**
     * MinPeople and MaxPeople are separate ints; nothing here checks that one is below the other.
     */
    @SerializedName("MinPeople")
    private int minPeople;
    @SerializedName("MaxPeople")
    private int maxPeople;
    @SerializedName("FaceImgIfNull")
    private boolean faceImgIfNull;
    @SerializedName("EmailIfNull")
    private boolean emailIfNull;
    @SerializedName("RemarkIfNull")
    private boolean remarkIfNull;
    /**
     * Key IDCardIfNull maps to iDCardIfNull; its accessors are isIDCardIfNull and setIDCardIfNull.
     */
    @SerializedName("IDCardIfNull")
    private boolean iDCardIfNull;
    @SerializedName("addressMore")
    private boolean addressMore;
    /**
     * A nested JSON object; null when the key is absent.
     */
    @SerializedName("ad")
    private AdDTO ad;
    @SerializedName("shareObject")
    private int shareObject;
    /**
     * Each array element becomes one UserCenterArrDTO; the list keeps JSON order and is null if
     * the key is missing.
     */
    @SerializedName("userCenterArr")
    private List<UserCenterArrDTO> userCenterArr;
    /**
     * A plain int, separate from the userCenterArr list despite the similar key.
     */
    @SerializedName("usercenter")
    private int usercenter;
    @SerializedName("UpdateType")
    private int updateType;
    @SerializedName("SmsAlertTpl")
    private String smsAlertTpl;
    /**
     * Each element becomes one UserInfoDTO, in JSON order.
     */
    @SerializedName("userInfo")
    private List<UserInfoDTO> userInfo;
    /**
     * Stored as the raw JSON string, with no trimming or default.
     */
    @SerializedName("shareBtnName")
    private String shareBtnName;
    /**
     * A JSON array of strings; null when absent.
     */
    @SerializedName("column")
    private List<String> column;

    public boolean isVerifyPhone() {
        return verifyPhone;
    }

    public void setVerifyPhone(boolean verifyPhone) {
        this.verifyPhone = verifyPhone;
    }

    public int getIsTourist() {
        return isTourist;
    }

    public void setIsTourist(int isTourist) {
        this.isTourist = isTourist;
    }

    public int getJoinModel() {
        return joinModel;
    }

    public void setJoinModel(int joinModel) {
        this.joinModel = joinModel;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isOpenInvioce() {
        return openInvioce;
    }

    public void setOpenInvioce(boolean openInvioce) {
        this.openInvioce = openInvioce;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isPhoneStrict() {
        return phoneStrict;
    }

    public void setPhoneStrict(boolean phoneStrict) {
        this.phoneStrict = phoneStrict;
    }

    public int getMinPeople() {
        return minPeople;
    }

    public void setMinPeople(int minPeople) {
        this.minPeople = minPeople;
    }

    public int getMaxPeople() {
        return maxPeople;
    }

    public void setMaxPeople(int maxPeople) {
        this.maxPeople = maxPeople;
    }

    public boolean isFaceImgIfNull() {
        return faceImgIfNull;
    }

    public void setFaceImgIfNull(boolean faceImgIfNull) {
        this.faceImgIfNull = faceImgIfNull;
    }

    public boolean isEmailIfNull() {
        return emailIfNull;
    }

    public void setEmailIfNull(boolean emailIfNull) {
        this.emailIfNull = emailIfNull;
    }

    public boolean isRemarkIfNull() {
        return remarkIfNull;
    }

    public void setRemarkIfNull(boolean remarkIfNull) {
        this.remarkIfNull = remarkIfNull;
    }

    public boolean isIDCardIfNull() {
        return iDCardIfNull;
    }

    public void setIDCardIfNull(boolean iDCardIfNull) {
        this.iDCardIfNull = iDCardIfNull;
    }

    public boolean isAddressMore() {
        return addressMore;
    }

    public void setAddressMore(boolean addressMore) {
        this.addressMore = addressMore;
    }

    public AdDTO getAd() {
        return ad;
    }

    public void setAd(AdDTO ad) {
        this.ad = ad;
    }

    public int getShareObject() {
        return shareObject;
    }

    public void setShareObject(int shareObject) {
        this.shareObject = shareObject;
    }

    /**
     * Returns the stored list, not a copy, so edits by the caller change this object.
     */
    public List<UserCenterArrDTO> getUserCenterArr() {
        return userCenterArr;
    }

    public void setUserCenterArr(List<UserCenterArrDTO> userCenterArr) {
        this.userCenterArr = userCenterArr;
    }

    public int getUsercenter() {
        return usercenter;
    }

    public void setUsercenter(int usercenter) {
        this.usercenter = usercenter;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getSmsAlertTpl() {
        return smsAlertTpl;
    }

    public void setSmsAlertTpl(String smsAlertTpl) {
        this.smsAlertTpl = smsAlertTpl;
    }

    public List<UserInfoDTO> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<UserInfoDTO> userInfo) {
        this.userInfo = userInfo;
    }

    public String getShareBtnName() {
        return shareBtnName;
    }

    public void setShareBtnName(String shareBtnName) {
        this.shareBtnName = shareBtnName;
    }
    public List<String> getColumn() {
        return column;
    }

    public void setColumn(List<String> column) {
        this.column = column;
    }
    /**
     * Wraps the single adtype number of the ad object.
     */
    public static class AdDTO {
        @SerializedName("adtype")
        private int adtype;

        public int getAdtype() {
            return adtype;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }
    }
    /**
     * One element of userCenterArr; field order here does not matter to Gson, which binds by key.
     */
    public static class UserCenterArrDTO {

        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("url")
        private String url;
        @SerializedName("sort")
        private int sort;
        /**
         * Key isShow maps to field isShow; its getter is named isIsShow.
         */
        @SerializedName("isShow")
        private boolean isShow;
        /**
         * Like url, a raw string that stays null when its key is missing.
         */
        @SerializedName("icon")
        private String icon;
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public boolean isIsShow() {
            return isShow;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
    /**
     * One element of userInfo; each JSON entry's keys fill the matching annotated fields.
     */
    public static class UserInfoDTO {

        @SerializedName("name")
        private String name;
        /**
         * value is read as an int; a JSON value with a fraction would fail to parse here.
         */
        @SerializedName("value")
        private int value;
        @SerializedName("select")
        private boolean select;
        @SerializedName("cn")
        private String cn;
        /**
         * require and require2 are separate keys bound to separate flags; neither is derived from
         * the other.
         */
        @SerializedName("require")
        private boolean require;
        /**
         * alias and placeholder stay null when their keys are absent.
         */
        @SerializedName("alias")
        private String alias;
        @SerializedName("placeholder")
        private String placeholder;
        @SerializedName("require2")
        private boolean require2;
        @SerializedName("hide")
        private boolean hide;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public boolean isRequire() {
            return require;
        }

        public void setRequire(boolean require) {
            this.require = require;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public boolean isRequire2() {
            return require2;
        }

        public void setRequire2(boolean require2) {
            this.require2 = require2;
        }

        public boolean isHide() {
            return hide;
        }

        public void setHide(boolean hide) {
            this.hide = hide;
        }
    }
}

/*
 * Holds an activity's sign-up and display settings as read from JSON, with each field bound to a
 * Gson @SerializedName key so the Java names can differ from the wire names. Field initializers
 * act as defaults: when a key is absent, Gson leaves the initialized value in place. For example,
 * a payload without MinPeople yields 1 and one without FaceImgIfNull yields true. Two nested types
 * carry an advert block and a list of user-center entries, and each accessor reads or writes one
 * field directly with no rules between fields.
 */
package com.fenrolio.zhundao.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityDetailConfig {

    /**
     * Keys are matched exactly and case-sensitively, so VerifyPhone, IsTourist and the rest must
     * keep the capitalization the JSON uses; renaming a Java field is harmless, but changing an
     * annotation string is not.
     */
    @SerializedName("VerifyPhone")
    private boolean verifyPhone;//报名时验证码验证，true是验证，false是不验证
    @SerializedName("IsTourist")
    private int isTourist = 2;//0允许游客报名1必须登录报名2必须填写基本信息
    @SerializedName("JoinModel")
    private int joinModel = 0;//活动模式。0表通用，1是认证会员，2是全民投票，3是邀请用户，4是众筹，5是电子票
    /**
     * The key is spelled OpenInvioce, and the getter and setter keep that spelling; the annotation
     * string must stay identical to the JSON key for the value to bind.
     */
    @SerializedName("OpenInvioce")
    private boolean openInvioce;//是否开启索取发票
    @SerializedName("share")
    private boolean share;//是否开启分享
    @SerializedName("IDCardIfNull")
    private boolean iDCardIfNull;//身份证必填验证
    @SerializedName("addressMore")
    private boolean addressMore;//地址必填验证
    @SerializedName("PhoneStrict")
    private boolean phoneStrict;//电话必填验证
    /**
     * A plain int with no initializer, so an absent key reads as 0; it is a separate key from
     * userCenterArr below, and the two are not linked in this class.
     */
    @SerializedName("usercenter")
    private int usercenter;
    /**
     * Also reads as 0 when absent; no code here interprets its values.
     */
    @SerializedName("UpdateType")
    private int updateType;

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

    /**
     * Declared below the earlier accessors, but field position has no effect on Gson binding;
     * MinPeople starts at 1 and MaxPeople at 0, and the two are stored independently with no
     * ordering enforced between them.
     */
    @SerializedName("MinPeople")
    private int minPeople = 1;
    @SerializedName("MaxPeople")
    private int maxPeople = 0;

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

    /**
     * Both start as true, so a payload that omits FaceImgIfNull or EmailIfNull leaves these flags
     * on, unlike the other boolean flags of this class, which start as false.
     */
    @SerializedName("FaceImgIfNull")
    private boolean faceImgIfNull = true;//头像是否必填
    @SerializedName("EmailIfNull")
    private boolean emailIfNull = true;//邮箱是否必填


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

    /**
     * Stays null when the JSON has no ad object, so callers must check getAd() before reading its
     * fields.
     */
    @SerializedName("ad")
    private AdDTO ad;
    @SerializedName("shareObject")
    private int shareObject = 0;//分享对象
    /**
     * Null, not an empty list, when the key is absent.
     */
    @SerializedName("userCenterArr")
    private List<UserCenterArrDTO> userCenterArr;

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

    /**
     * Nested advert settings: a partial ad object that omits adurl or adimg leaves an empty string
     * rather than null, and an omitted adtype leaves 0.
     */
    public static class AdDTO {
        //1:图片 0: mui
        @SerializedName("adtype")
        private int adtype = 0;
        //跳转路由
        @SerializedName("adurl")
        private String adurl = "";
        //图片
        @SerializedName("adimg")
        private String adimg = "";

        public String getAdimg() {
            return adimg;
        }

        public void setAdimg(String adimg) {
            this.adimg = adimg;
        }

        public int getAdtype() {
            return adtype;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }

        public String getAdurl() {
            return adurl;
        }

        public void setAdurl(String adurl) {
            this.adurl = adurl;
        }
    }

    /**
     * Text defaults kept when the JSON omits these keys; queryBtnName starts as an empty string
     * rather than null.
     */
    @SerializedName("shareBtnName")
    private String shareBtnName = "邀请好友";
    @SerializedName("ShareTitle")
    private String shareTitle = "分享描述";
    @SerializedName("queryBtnName")
    private String queryBtnName = "";
    /**
     * Because the field itself is named isExamine, the getter is isExamine() and the setter is
     * setExamine(), while the JSON key stays isExamine.
     */
    @SerializedName("isExamine")
    private boolean isExamine = false;//是能审核
    public String getShareBtnName() {
        return shareBtnName;
    }

    public void setShareBtnName(String shareBtnName) {
        this.shareBtnName = shareBtnName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getQueryBtnName() {
        return queryBtnName;
    }

    public void setQueryBtnName(String queryBtnName) {
        this.queryBtnName = queryBtnName;
    }

    public boolean isExamine() {
        return isExamine;
    }

    public void setExamine(boolean examine) {
        isExamine = examine;
    }

    /**
     * One entry of the userCenterArr list; no field has an initializer, so absent keys give 0,
     * false or null.
     */
    public static class UserCenterArrDTO {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;
        @SerializedName("url")
        private String url;
        /**
         * sort is only stored; this class never orders the list by it.
         */
        @SerializedName("sort")
        private int sort;
        @SerializedName("isShow")
        private boolean isShow;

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

        /**
         * Named isIsShow because the field itself is isShow.
         */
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
}

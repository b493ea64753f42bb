/*
 * Models a JSON response with a success flag, an integer errcode, a message, a string data value
 * and a nested myapp object, each bound by a Gson key. MyappDTO holds an app record with owner id,
 * name, expiry, store id, a count and a Config string kept as raw text. DataDTO is a separate
 * nested type that holds display settings and a programme list of ProgrammeDTO entries. As in the
 * other beans, accessors only read or write single fields.
 */
package com.fenrolio.zhundao.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyAppConfigBean {

    @SerializedName("res")
    private boolean res;
    /**
     * Here errcode is an int, whereas BaseBeanNew keeps it as a String, so a non-numeric code in
     * the JSON fails to bind into this field.
     */
    @SerializedName("errcode")
    private int errcode;
    @SerializedName("errmsg")
    private String errmsg;
    /**
     * data is a plain String, so an object value under this key would not bind.
     */
    @SerializedName("data")
    private String data;//url
    /**
     * Null when the response has no myapp object.
     */
    @SerializedName("myapp")
    private MyappDTO myapp;

    public boolean isRes() {
        return res;
    }

    public void setRes(boolean res) {
        this.res = res;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


    public MyappDTO getMyapp() {
        return myapp;
    }

    public void setMyapp(MyappDTO myapp) {
        this.myapp = myapp;
    }

    /**
     * No field has an initializer, so omitted keys give 0, false or null.
     */
    public static class MyappDTO {
        @SerializedName("Background")
        private String background;
        @SerializedName("UserId")
        private int userId;
        /**
         * A boolean here, while DataDTO stores IsShowTrueName as an int, so the same key binds to
         * different Java types in the two classes.
         */
        @SerializedName("IsShowTrueName")
        private boolean isShowTrueName;
        @SerializedName("Name")
        private String name;
        /**
         * ExpireTime is raw text; nothing here parses or compares it.
         */
        @SerializedName("ExpireTime")
        private String expireTime;
        @SerializedName("AppStoreId")
        private int appStoreId;
        /**
         * Config is kept as an unparsed String, so any structure inside it has to be decoded by
         * the caller.
         */
        @SerializedName("Config")
        private String config;
        @SerializedName("Num")
        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getAppStoreId() {
            return appStoreId;
        }

        public void setAppStoreId(int appStoreId) {
            this.appStoreId = appStoreId;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Named isIsShowTrueName because the field itself is isShowTrueName.
         */
        public boolean isIsShowTrueName() {
            return isShowTrueName;
        }

        public void setIsShowTrueName(boolean isShowTrueName) {
            this.isShowTrueName = isShowTrueName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }



    public static class DataDTO {
        private int rightSelect;
        private int spantime;
        private String title;
        private boolean styleOpen;
        private String style;
        /**
         * The three length values are Strings, so any numeric use needs parsing, and a non-numeric
         * value must be handled by the caller.
         */
        @SerializedName("Minlength")
        private String minlength;
        @SerializedName("MaxPeoplelength")
        private String maxPeoplelength;
        @SerializedName("Maxlength")
        private String maxlength;
        private List<ProgrammeDTO> programme;
        private String avatar;
        /**
         * Read as an int, so a JSON true or false under this key would fail to bind.
         */
        @SerializedName("IsShowTrueName")
        private int isShowTrueName;
        /**
         * A wildcard list, so Gson gives its elements no declared type; callers get generic values
         * and must inspect or cast them.
         */
        private List<?> prize;
        private String style1RightInfo;
        private String style1RightPic;
        /**
         * wallStyle and rightSelect are ints that read as 0 when absent.
         */
        private int wallStyle;

        public int getWallStyle() {
            return wallStyle;
        }

        public void setWallStyle(int wallStyle) {
            this.wallStyle = wallStyle;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getRightSelect() {
            return rightSelect;
        }

        public void setRightSelect(int rightSelect) {
            this.rightSelect = rightSelect;
        }

        public int getIsShowTrueName() {
            return isShowTrueName;
        }

        public void setIsShowTrueName(int isShowTrueName) {
            this.isShowTrueName = isShowTrueName;
        }

        public List<?> getPrize() {
            return prize;
        }

        public void setPrize(List<?> prize) {
            this.prize = prize;
        }

        public int getSpantime() {
            return spantime;
        }

        public void setSpantime(int spantime) {
            this.spantime = spantime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isStyleOpen() {
            return styleOpen;
        }

        public void setStyleOpen(boolean styleOpen) {
            this.styleOpen = styleOpen;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getMinlength() {
            return minlength;
        }

        public void setMinlength(String minlength) {
            this.minlength = minlength;
        }

        public String getMaxPeoplelength() {
            return maxPeoplelength;
        }

        public void setMaxPeoplelength(String maxPeoplelength) {
            this.maxPeoplelength = maxPeoplelength;
        }

        public String getMaxlength() {
            return maxlength;
        }

        public void setMaxlength(String maxlength) {
            this.maxlength = maxlength;
        }

        public String getStyle1RightInfo() {
            return style1RightInfo;
        }

        public void setStyle1RightInfo(String style1RightInfo) {
            this.style1RightInfo = style1RightInfo;
        }

        public List<ProgrammeDTO> getProgramme() {
            return programme;
        }

        public void setProgramme(List<ProgrammeDTO> programme) {
            this.programme = programme;
        }

        public String getStyle1RightPic() {
            return style1RightPic;
        }

        public void setStyle1RightPic(String style1RightPic) {
            this.style1RightPic = style1RightPic;
        }

        /**
         * One programme entry; name and price are both Strings, so a price needs parsing before
         * any arithmetic.
         */
        public static class ProgrammeDTO {
            private String name;
            private String price;
            /**
             * SignTime : 0
             * TrueName :
             */

            @SerializedName("SignTime")
            private String signTime;
            @SerializedName("TrueName")
            private String trueName;
            /**
             * $$hashKey is a legal Java identifier and, having no annotation, binds to a JSON key
             * spelled the same way.
             */
            private String $$hashKey;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String get$$hashKey() {
                return $$hashKey;
            }

            public void set$$hashKey(String $$hashKey) {
                this.$$hashKey = $$hashKey;
            }

            public String getSignTime() {
                return signTime;
            }

            public void setSignTime(String signTime) {
                this.signTime = signTime;
            }

            public String getTrueName() {
                return trueName;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }
        }
    }
}

/*
 * The outer class adds nothing and only serves as a namespace for CheckUpdateBean, whose fields
 * are all read-only.
 */
package com.fenrolio.zhundao.bean;

public class CheckUpdateResponse {

    public static class CheckUpdateBean {
        private String versionCode;
        /**
         * An int while versionCode is a String, so the two compare differently: one as a number,
         * the other as text.
         */
        private int synccode;
        private String description;
        private String url;
        private String apkName;

        public String getVersionCode() {
            return versionCode;
        }

        public int getSynccode() {
            return synccode;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getApkName() {
            return apkName;
        }
    }
}

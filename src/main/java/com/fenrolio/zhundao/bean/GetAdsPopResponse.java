/*
 * Read-only holder for one nested data object carrying an int and two strings; nothing in the
 * class assigns a field, so only reflection can fill them.
 */
package com.fenrolio.zhundao.bean;

public class GetAdsPopResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int ID;
        private String picM;
        private String url;

        public int getID() {
            return ID;
        }

        public String getPicM() {
            return picM;
        }

        public String getUrl() {
            return url;
        }
    }
}

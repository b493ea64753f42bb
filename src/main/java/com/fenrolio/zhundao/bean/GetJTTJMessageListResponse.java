/*
 * Read-only holder for a list of message entries; no code here assigns a field, so only reflection
 * fills them, and the list stays null until it does.
 */
package com.fenrolio.zhundao.bean;

import java.util.List;

public class GetJTTJMessageListResponse {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry: a long id, an int isRead and seven strings, with addTime kept as unparsed text
     * rather than a date.
     */
    public static class ListBean {
        private long id;
        private int isRead;
        private String content;
        private String addTime;
        private String senderName;
        private String senderLogo;
        private String click_type;
        private String param;
        private String url;

        public long getId() {
            return id;
        }

        public int getIsRead() {
            return isRead;
        }

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getSenderLogo() {
            return senderLogo;
        }

        public String getClick_type() {
            return click_type;
        }

        public String getParam() {
            return param;
        }

        public String getUrl() {
            return url;
        }
    }
}

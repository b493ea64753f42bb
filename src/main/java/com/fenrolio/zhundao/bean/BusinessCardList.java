/*
 * Wraps a list of card entries; each ListDTO holds only read-only strings, so the whole structure
 * is filled from outside and never edited here.
 */
package com.fenrolio.zhundao.bean;

import java.util.List;

public class BusinessCardList {
    /**
     * Null until it is filled, so iterating an unfilled instance throws.
     */
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * Nested and static, so entries can exist without a BusinessCardList instance.
     */
    public static class ListDTO {
        private String id;
        private String name;
        private String phone;
        private String company;
        private String duty;
        private String weChatUrl;
        private String qrCodeStr;
        private String addTime;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getCompany() {
            return company;
        }

        public String getDuty() {
            return duty;
        }

        public String getWeChatUrl() {
            return weChatUrl;
        }

        public String getQrCodeStr() {
            return qrCodeStr;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}

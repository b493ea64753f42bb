package com.fenrolio.zhundao.bean;

public class MineNoticeDetailBean {
    private String title;
    private String addTime;

    public String getTitle() {
        return title;
    }

    public String getAddTime() {
        return addTime;
    }
}

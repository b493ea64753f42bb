/*
 * Read-only holder of three strings, addTime included as unparsed text; only reflection can fill
 * the fields.
 */
package com.fenrolio.zhundao.bean;

public class MineNoticeDetailBean {
    private String ID;
    private String title;
    private String addTime;

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return title;
    }

    public String getAddTime() {
        return addTime;
    }
}

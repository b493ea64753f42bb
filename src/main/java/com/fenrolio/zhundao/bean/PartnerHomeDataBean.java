/*
 * Read-only holder of six figures, all kept as Strings, so callers must parse them before any
 * arithmetic; only reflection can fill the fields.
 */
package com.fenrolio.zhundao.bean;

public class PartnerHomeDataBean {
    private String totalBonus;
    private String yesterdayBonus;
    private String totalUser;
    private String todayUser;
    private String totalOrder;
    private String yesterdayOrder;

    public String getTotalBonus() {
        return totalBonus;
    }

    public String getYesterdayBonus() {
        return yesterdayBonus;
    }

    public String getTotalUser() {
        return totalUser;
    }

    public String getTodayUser() {
        return todayUser;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public String getYesterdayOrder() {
        return yesterdayOrder;
    }
}

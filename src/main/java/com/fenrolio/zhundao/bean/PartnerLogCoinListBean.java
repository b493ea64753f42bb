/*
 * Read-only holder of three strings; amount is text, not a number, so summing entries needs
 * parsing first.
 */
package com.fenrolio.zhundao.bean;

public class PartnerLogCoinListBean {
    private String amount;
    private String remark;
    private String addTime;

    public String getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddTime() {
        return addTime;
    }
}

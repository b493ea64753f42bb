/*
 * Read-only holder of one balance kept as a String, unlike the float used in UserCoinBean.
 */
package com.fenrolio.zhundao.bean;

public class ZDCoinBean {
    private String balance;

    public String getBalance() {
        return balance;
    }
}

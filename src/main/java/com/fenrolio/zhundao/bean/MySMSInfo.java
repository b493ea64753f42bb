/*
 * Read-only holder of one int, which stays 0 until reflection fills it.
 */
package com.fenrolio.zhundao.bean;

public class MySMSInfo {
    private int sms_num;

    public int getSms_num() {
        return sms_num;
    }
}

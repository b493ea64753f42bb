/*
 * Read-only holder of a single float value, which is 0 until reflection fills it.
 */
package com.fenrolio.zhundao.bean;

public class UserCoinBean {
    private float balance;

    public float getBalance() {
        return balance;
    }
}

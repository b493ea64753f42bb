/*
 * Read-only paid and unpaid counts; as ints, they read 0 when never filled.
 */
package com.fenrolio.zhundao.bean;

public class ActivityFeePeopleNoDateBean {
    private int paid;
    private int unpaid;

    public int getPaid() {
        return paid;
    }

    public int getUnpaid() {
        return unpaid;
    }
}

/*
 * Wraps a single read-only int count, which reads 0 when never filled.
 */
package com.fenrolio.zhundao.bean;

public class ActivityListDateBean {
    private int count;

    public int getCount() {
        return count;
    }
}

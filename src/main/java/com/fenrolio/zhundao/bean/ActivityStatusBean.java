/*
 * Pairs a name with a value, both fixed by the constructor; this class never sets count, so it
 * reads 0 unless something else fills it.
 */
package com.fenrolio.zhundao.bean;

public class ActivityStatusBean {
    private String name;
    private String value;
    private int count;

    public ActivityStatusBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }
}

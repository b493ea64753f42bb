/*
 * A read-only pair of a title and an amount, with the amount held as a double.
 */
package com.fenrolio.zhundao.bean;

public class ActivityEachFeeDateBean {
    private String title;
    private double amount;

    public String getTitle() {
        return title;
    }

    public double getAmount() {
        return amount;
    }
}

/*
 * A read-only pair of strings, true_name and position, with getters named after the fields.
 */
package com.fenrolio.zhundao.bean;

public class BindCorpUserInfo {
    private String true_name;
    private String position;

    public String getTrue_name() {
        return true_name;
    }

    public String getPosition() {
        return position;
    }
}

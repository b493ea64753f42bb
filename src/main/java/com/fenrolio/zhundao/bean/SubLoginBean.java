/*
 * Read-only holder of two token strings, filled only by reflection, since nothing here assigns
 * them.
 */
package com.fenrolio.zhundao.bean;

public class SubLoginBean {
    private String super_toekn;
    private String token;

    public String getSuper_toekn() {
        return super_toekn;
    }

    public String getToken() {
        return token;
    }
}

/*
 * Read-only holder of two strings, filled only by reflection.
 */
package com.fenrolio.zhundao.bean;

public class SupplierUserInfo {
    private String admin_name;
    private String company;

    public String getAdmin_name() {
        return admin_name;
    }

    public String getCompany() {
        return company;
    }
}

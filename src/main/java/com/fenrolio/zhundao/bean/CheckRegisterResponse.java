/*
 * Carries a single supplier_access_token string, which stays null until it is set or bound.
 */
package com.fenrolio.zhundao.bean;

public class CheckRegisterResponse  {
    private String supplier_access_token;

    public String getSupplier_access_token() {
        return supplier_access_token;
    }

    public void setSupplier_access_token(String supplier_access_token) {
        this.supplier_access_token = supplier_access_token;
    }
}

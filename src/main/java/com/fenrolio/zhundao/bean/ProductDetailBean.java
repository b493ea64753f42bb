/*
 * Read-only holder of a single string, which stays null until reflection fills it.
 */
package com.fenrolio.zhundao.bean;

public class ProductDetailBean {
    private String headImg;

    public String getHeadImg() {
        return headImg;
    }
}

/*
 * Immutable pair of a name and an int image resource id, both fixed by the constructor, with no
 * setters.
 */
package com.fenrolio.zhundao.bean;

public class MineFunctionBean {
    private String name;
    private int imageRes;

    public MineFunctionBean(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    public String getName() {
        return name;
    }

    public int getImageRes() {
        return imageRes;
    }
}

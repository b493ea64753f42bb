/*
 * Mutable, Serializable record of three strings, so it can travel whole inside an Intent extra or
 * a Bundle; every setter stores its argument unchecked, null included.
 */
package com.fenrolio.zhundao.bean;

import java.io.Serializable;

public class SignListBean implements Serializable {
    private String sign_list_name;
    private String act_id;
    private String VCode;

    public String getSign_list_name() {
        return sign_list_name;
    }

    public String getAct_id() {
        return act_id;
    }

    public String getVCode() {
        return VCode;
    }

    public void setSign_list_name(String sign_list_name) {
        this.sign_list_name = sign_list_name;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public void setVCode(String VCode) {
        this.VCode = VCode;
    }
}

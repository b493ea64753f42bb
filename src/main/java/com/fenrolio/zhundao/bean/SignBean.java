/*
 * Mutable record of ten string fields, each with a getter and a setter. Because it implements
 * Serializable, a whole instance can be put into an Intent extra or a Bundle and read back as a
 * copy. Counts such as sign_num and signup_num are Strings too, so any arithmetic or numeric
 * sorting needs parsing first. Any field left unset stays null.
 */
package com.fenrolio.zhundao.bean;

import java.io.Serializable;

public class SignBean implements Serializable {
    private String sign_id;
    private String sign_title;
    private String sign_type;
    private String signObject;
    private String sign_status;
    private String sign_num;
    private String signup_num;
    private String list_status;
    private String act_id;
    private String act_title;

    public String getSign_id() {
        return sign_id;
    }

    public String getSign_title() {
        return sign_title;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getSignObject() {
        return signObject;
    }

    public String getSign_status() {
        return sign_status;
    }

    public String getSign_num() {
        return sign_num;
    }

    public String getSignup_num() {
        return signup_num;
    }

    public String getList_status() {
        return list_status;
    }

    public String getAct_id() {
        return act_id;
    }

    public String getAct_title() {
        return act_title;
    }

    /**
     * Each setter stores the given value as it is, null or empty included, with no checks or
     * trimming.
     */
    public void setSign_id(String sign_id) {
        this.sign_id = sign_id;
    }

    public void setSign_title(String sign_title) {
        this.sign_title = sign_title;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    public void setSignup_num(String signup_num) {
        this.signup_num = signup_num;
    }

    public void setList_status(String list_status) {
        this.list_status = list_status;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setSignObject(String signObject) {
        this.signObject = signObject;
    }
}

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
}

/*
 * Read-only holder of two ints and three strings; the ints default to 0 and the strings to null
 * until reflection fills them.
 */
package com.fenrolio.zhundao.bean;

public class SimplifyUserInfoBean {
    private int user_id;
    private String nickname;
    private String truename;
    private String head_img_url;
    private int grade_id;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTruename() {
        return truename;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public int getGrade_id() {
        return grade_id;
    }
}

/*
 * Read-only holder of user fields; the boolean getter is named isHasPayPassWord by the JavaBean
 * rule for booleans, and the ints stay 0 until reflection fills them.
 */
package com.fenrolio.zhundao.bean;

public class UserInfoBean {
    private int id;
    private String nickName;
    private String headImgUrl;
    private int sex;
    private int gradeId;
    private String phone;
    private boolean hasPayPassWord;

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isHasPayPassWord() {
        return hasPayPassWord;
    }
}

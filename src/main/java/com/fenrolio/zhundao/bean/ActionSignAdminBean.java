/*
 * Holds one record of string fields plus a boolean deletion flag, which is read through
 * isIsDeleted. Being Serializable, a whole record can be passed between screens in an Intent or a
 * Bundle.
 */
package com.fenrolio.zhundao.bean;

import java.io.Serializable;

public class ActionSignAdminBean implements Serializable {
    private String checkID;
    private String ID;
    private String count;
    private String userID;
    private String addTime;
    private boolean isDeleted;
    private String userName;
    private String mobile;
    private String passWord;
    private String signArea;

    public String getCheckID() {
        return checkID;
    }

    public String getID() {
        return ID;
    }

    public String getCount() {
        return count;
    }

    public String getUserID() {
        return userID;
    }

    public String getAddTime() {
        return addTime;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getSignArea() {
        return signArea;
    }

    /**
     * The only setter, so every other field keeps the value it was filled with.
     */
    public void setCheckID(String checkID) {
        this.checkID = checkID;
    }
}

/*
 * Holds one activity's details as plain fields, with a getter and a setter for each except
 * act_status, which has only a getter. Every value except examine and userLimit is a String. Being
 * Serializable, a whole instance can travel in an Intent extra or a Bundle.
 */
package com.fenrolio.zhundao.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime computes one from the class's shape; adding or
 * removing a field changes it, and copies serialized earlier stop deserializing.
 */
public class ActionBean implements Serializable {
    private String act_id;
    private String act_title;
    private String act_status;
    private String act_sign_income;
    private String act_sign_num;
    private String act_starttime;
    private String act_endtime;
    private String act_resttime;
    private String act_resttime2;
    private String click_num;
    private String address;
    private String act_content;
    private String backImg;
    private String backMiniImg;
    private String shareImg;
    private String baseItem;
    private String activityFees;
    /**
     * A primitive, so it reads false when never set, not null.
     */
    private boolean examine;
    /**
     * A String, kept apart from the boolean examine; the two are set independently.
     */
    private String waitExamine;
    /**
     * A primitive int, so an unset limit reads 0, and callers cannot tell it from an explicit 0.
     */
    private int userLimit;

    /**
     * None of these getters checks or copies anything, so a null field comes back as null.
     */
    public String getAct_id() {
        return act_id;
    }

    public String getAct_title() {
        return act_title;
    }

    public String getAct_status() {
        return act_status;
    }

    public String getAct_sign_income() {
        return act_sign_income;
    }

    public String getAct_sign_num() {
        return act_sign_num;
    }

    public String getAct_starttime() {
        return act_starttime;
    }

    public String getAct_endtime() {
        return act_endtime;
    }

    public String getAct_resttime() {
        return act_resttime;
    }

    public String getAct_resttime2() {
        return act_resttime2;
    }

    public String getClick_num() {
        return click_num;
    }

    public String getAddress() {
        return address;
    }

    public String getAct_content() {
        return act_content;
    }

    public String getBackImg() {
        return backImg;
    }

    public String getBackMiniImg() {
        return backMiniImg;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getBaseItem() {
        return baseItem;
    }

    public String getActivityFees() {
        return activityFees;
    }

    public boolean isExamine() {
        return examine;
    }

    public String getWaitExamine() {
        return waitExamine;
    }

    public int getUserLimit() {
        return userLimit;
    }

    /**
     * Setters store values exactly as given, with no checks, so empty or null strings are kept.
     */
    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }

    public void setAct_sign_income(String act_sign_income) {
        this.act_sign_income = act_sign_income;
    }

    public void setAct_sign_num(String act_sign_num) {
        this.act_sign_num = act_sign_num;
    }

    public void setAct_starttime(String act_starttime) {
        this.act_starttime = act_starttime;
    }

    public void setAct_endtime(String act_endtime) {
        this.act_endtime = act_endtime;
    }

    public void setAct_resttime(String act_resttime) {
        this.act_resttime = act_resttime;
    }

    public void setAct_resttime2(String act_resttime2) {
        this.act_resttime2 = act_resttime2;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAct_content(String act_content) {
        this.act_content = act_content;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public void setBackMiniImg(String backMiniImg) {
        this.backMiniImg = backMiniImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setBaseItem(String baseItem) {
        this.baseItem = baseItem;
    }

    public void setActivityFees(String activityFees) {
        this.activityFees = activityFees;
    }

    /**
     * setExamine pairs with isExamine, so JavaBeans-style tools see one boolean property named
     * examine.
     */
    public void setExamine(boolean examine) {
        this.examine = examine;
    }

    public void setWaitExamine(String waitExamine) {
        this.waitExamine = waitExamine;
    }

    public void setUserLimit(int userLimit) {
        this.userLimit = userLimit;
    }
}

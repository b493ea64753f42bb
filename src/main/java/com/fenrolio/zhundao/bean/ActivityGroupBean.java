/*
 * A Serializable, read-only group record in which every field is a String, orderBy included, so
 * sorting by orderBy as text puts "10" before "9".
 */
package com.fenrolio.zhundao.bean;

import java.io.Serializable;

public class ActivityGroupBean implements Serializable {
    private String id;
    private String title;
    private String orderBy;
    private String activityID;
    private String userID;
    private String addTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getActivityID() {
        return activityID;
    }

    public String getUserID() {
        return userID;
    }

    public String getAddTime() {
        return addTime;
    }
}

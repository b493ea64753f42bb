/*
 * Mutable row holder matching its table's columns one for one; id is the AUTOINCREMENT key, and
 * labels is a single string saved in one TEXT column.
 */
package com.fenrolio.zhundao.bean.dao;

/**
 * A saved invitation template (table MyInvitation_info).
 */
public class MyInvitationBean {

    private int id;
    private String name;
    private String picturePath;
    private String labels;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }
}

/*
 * Mutable record of ten strings that MySignupListDao copies to and from the signup_list table, one
 * field per column. VCode and CheckInID together form that table's primary key, so two beans
 * sharing both overwrite each other on save. updateStatus is compared as the text "true", not as a
 * boolean, and fee and checkInTime are also kept as unparsed text.
 */
package com.fenrolio.zhundao.bean.dao;

public class MySignListupBean {
    private String VCode;
    private String checkInID;
    private String status;
    private String name;
    private String phone;
    private String adminRemark;
    /**
     * feeName, fee and adminRemark are written by save but not read back by queryUpdateStatus, so
     * beans from that query leave them null.
     */
    private String feeName;
    private String fee;
    private String checkInTime;
    private String updateStatus;

    public String getVCode() {
        return VCode;
    }

    public String getCheckInID() {
        return checkInID;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAdminRemark() {
        return adminRemark;
    }

    public String getFeeName() {
        return feeName;
    }

    public String getFee() {
        return fee;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setVCode(String VCode) {
        this.VCode = VCode;
    }

    public void setCheckInID(String checkInID) {
        this.checkInID = checkInID;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAdminRemark(String adminRemark) {
        this.adminRemark = adminRemark;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }
}

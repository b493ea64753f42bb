/*
 * Holds a device record bound from JSON keys such as ID, UUID and DeviceType; only uuid has a
 * getter, so the other fields are filled by Gson through reflection but cannot be read from
 * outside.
 */
package com.fenrolio.zhundao.bean;

import com.google.gson.annotations.SerializedName;

public class BluetoothPrintBean {

    @SerializedName("ID")
    private int id;
    @SerializedName("UserID")
    private int userID;
    @SerializedName("AddTime")
    private String addTime;
    @SerializedName("Status")
    private int status;
    @SerializedName("Remark")
    private String remark;
    @SerializedName("SaleTime")
    private String saleTime;
    @SerializedName("Name")
    private String name;
    @SerializedName("UUID")
    private String uuid;
    @SerializedName("DeviceType")
    private int deviceType;


    public String getUuid() {
        return uuid;
    }
}

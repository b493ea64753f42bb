/*
 * Wraps a payload of any type T together with a string code, both set and read through plain
 * accessors with no checks.
 */
package com.fenrolio.zhundao.bean;

public class RequestEntity<T> {
    private String BusinessCode;
    private T Data;

    public String getBusinessCode() {
        return BusinessCode;
    }

    public void setBusinessCode(String businessCode) {
        BusinessCode = businessCode;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}

package com.fenrolio.zhundao.netOld;

/**
 * The server's envelope: res tells success, errcode and errmsg tell why not, data is the payload.
 */
public class BaseResultEntity<T> {

    private boolean res;
    private String errcode;
    private String errmsg;
    private T data;

    public boolean isRes() {
        return res;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }
}

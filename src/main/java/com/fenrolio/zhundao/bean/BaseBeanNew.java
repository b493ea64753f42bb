/*
 * Generic result envelope: res holds success, errmsg the message, and errcode is kept as a String
 * rather than a number.
 */
package com.fenrolio.zhundao.bean;

import java.io.Serializable;

public class BaseBeanNew implements Serializable {
    public String errcode;
    public boolean res = false;
    public String errmsg;

    public boolean getRes() {
        return res;
    }

    public void setRes(boolean re) {
        res = re;
    }

    public String getMsg() {
        return errmsg;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "Res=" + res +
                ", Msg='" + errmsg + '\'' +
                '}';
    }

    public void setMsg(String msg) {
        errmsg = msg;
    }

    public String getErrcode() {
        return errcode;
    }

    /**
     * Reads the same res field as getRes(), so both always report the same value.
     */
    public boolean isSucess() {
        return res;
    }
}

/*
 * Read-only holder of four strings and an int status; no code here assigns them, so status stays 0
 * until reflection fills it.
 */
package com.fenrolio.zhundao.bean;

public class MsgTemplateBean {
    private String ID;
    private String es_id;
    private String es_content;
    private int status;
    private String reason;

    public String getID() {
        return ID;
    }

    public String getEs_id() {
        return es_id;
    }

    public String getEs_content() {
        return es_content;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}

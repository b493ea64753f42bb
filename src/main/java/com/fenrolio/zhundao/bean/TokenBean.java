/*
 * Holds a token, an access key and a phone flag; getID/setID and getContent/setContent are aliases
 * that read and write token and accessKey.
 */
package com.fenrolio.zhundao.bean;

public class TokenBean extends BaseBeanNew {
    private static final long serialVersionUID = 1597825067833169728L;
    public String token; //访问令牌
    public boolean hasPhone;
    public String accessKey;

    public String getID() {
        return token;
    }

    public void setID(String ID) {
        this.token = ID;
    }

    public String getContent() {
        return accessKey;
    }

    public void setContent(String content) {
        this.accessKey = content;
    }
}

/*
 * A read-only pair of strings, an access token and a name, with getters matching the field names.
 */
package com.fenrolio.zhundao.bean;

public class CorpListBean {
    private String access_token;
    private String corp_name;

    public String getAccess_token() {
        return access_token;
    }

    public String getCorp_name() {
        return corp_name;
    }
}

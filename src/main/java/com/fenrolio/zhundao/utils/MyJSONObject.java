package com.fenrolio.zhundao.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * A JSON object whose missing or null values read as "".
 */
public class MyJSONObject {

    private final JSONObject object;

    public MyJSONObject(JSONObject object) {
        this.object = object;
    }

    public String getString(String key) {
        String value = object.getString(key);
        return value == null ? "" : value;
    }
}

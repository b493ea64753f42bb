package com.fenrolio.zhundao.net;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CreateRequestBodyUtil {

    /**
     * The object (a map or a bean) as a JSON body.
     */
    public static RequestBody createRequestBody(Object object) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(object));
    }
}

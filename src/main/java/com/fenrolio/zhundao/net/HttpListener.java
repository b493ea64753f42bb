/*
 * Callback pair for a request, with an untyped success payload or a titled error.
 */
package com.fenrolio.zhundao.net;

/**
 * 数据回调接口
 * Http请求回调接口，用于接收网络返回数据
 */
public interface HttpListener {

    void onSuccess(Object jsonObject);//请求成功

    void onError(String errorTitle, String errorMessage);//请求失败
}

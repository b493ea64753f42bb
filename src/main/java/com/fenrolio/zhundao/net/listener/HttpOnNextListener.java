/*
 * Typed request callback that passes an int method value with each success payload or error.
 */
package com.fenrolio.zhundao.net.listener;

/**
 * 数据回调接口
 * Http请求回调接口，用于接收网络返回数据
 */
public interface HttpOnNextListener<T> {
    void onSuccess(T object, int method);//请求成功

    void onError(String errorTitle, String errorMessage, int method);//请求失败
}

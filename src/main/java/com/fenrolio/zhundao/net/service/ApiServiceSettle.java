package com.fenrolio.zhundao.net.service;

import com.fenrolio.zhundao.bean.CheckRegisterResponse;
import com.fenrolio.zhundao.bean.SupplierUserInfo;
import com.fenrolio.zhundao.net.BaseResultEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * 结算页面登录
 */
public interface ApiServiceSettle {
    /**
     * 获取供应商用户信息
     */
    @GET("/api/supplier/get_supplier_info")
    Observable<BaseResultEntity<SupplierUserInfo>> getSupplierUserInfo(@Header("supplier_access_token") String access_token);

    /**
     * 判断是否注册
     */
    @GET("/api/check_register")
    Observable<BaseResultEntity<CheckRegisterResponse>> checkRegister(@Query("token") String token);

}

/*
 * Declares the sub-account and corporate binding endpoints as a Retrofit interface, with each
 * reply parsed into a BaseResultEntity and delivered as an RxJava Observable.
 */
package com.fenrolio.zhundao.net.service;

import com.fenrolio.zhundao.bean.BindCorpUserInfo;
import com.fenrolio.zhundao.bean.CorpListBean;
import com.fenrolio.zhundao.bean.SubLoginBean;
import com.fenrolio.zhundao.net.BaseResultEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The three calls authenticate differently. The bind list sends `token` as a query parameter, user
 * info sends `access_token` as an HTTP header, and login sends only the request body. Each path
 * starts with "/", so Retrofit resolves it against the host root of the base URL.
 */
public interface ApiServiceCorp {
    /**
     * 绑定列表
     */

    @GET("/api/get_bind_corp_list")
    Observable<BaseResultEntity<CorpListBean[]>> getBinCorpList(@Query("token") String token);

    /**
     * 获取绑定的用户信息(子账号)
     */
    @GET("/api/get_user_info")
    Observable<BaseResultEntity<BindCorpUserInfo>> getBinCorpUserInfo(@Header("access_token") String access_token);

    /**
     * 登录接口
     */
    @POST("/api/login")
    Observable<BaseResultEntity<SubLoginBean>> subLogin(@Body RequestBody requestBody);

}

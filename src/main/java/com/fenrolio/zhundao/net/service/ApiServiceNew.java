/*
 * Declares the SMS endpoints as a Retrofit interface: templates, batch sending, remaining balance,
 * send records and recharge. Most calls pass credentials in a query map and the payload as a
 * prebuilt `RequestBody`. `getMessageList` is the exception: it takes a single token query and a
 * typed `RequestEntity` that the configured converter serializes.
 */
package com.fenrolio.zhundao.net.service;

import com.fenrolio.zhundao.bean.DefaultMsgTemplateBean;
import com.fenrolio.zhundao.bean.GetJTTJMessageListResponse;
import com.fenrolio.zhundao.bean.MsgTemplateBean;
import com.fenrolio.zhundao.bean.MySMSInfo;
import com.fenrolio.zhundao.bean.RequestEntity;
import com.fenrolio.zhundao.net.BaseResultEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Results come back as RxJava Observables of `BaseResultEntity`. Calls that return only success or
 * failure use the raw type, with no typed data.
 */
public interface ApiServiceNew {
    /**
     * 获取用户默认短信模板
     */
    @POST("/api/sys/sms/GetDefaultTemplateList")
    Observable<BaseResultEntity<List<DefaultMsgTemplateBean>>> getDefaultTemplateList(@QueryMap Map<String, String> queryParams, @Body RequestBody requestBody);

    /**
     * 批量发送短信
     */
    @POST("/api/sys/sms/BatchSendSmsByTemplateNew")
    Observable<BaseResultEntity> batchSendSms(@QueryMap Map<String, String> queryParams, @Body RequestBody requestBody);


    /**
     * 根据条件搜索模板列表
     */

    @POST("/api/sys/sms/GetTemplateList")
    Observable<BaseResultEntity<List<MsgTemplateBean>>> getUserTemplateList(@QueryMap Map<String, String> queryParams, @Body RequestBody requestBody);

    /**
     * Creates a user template from the body. Its reply carries no typed data.
     */
    @POST("/api/sys/sms/AddTemplate")
    Observable<BaseResultEntity> addUserTemplate(@QueryMap Map<String, String> queryParams, @Body RequestBody requestBody);

    /**
     * Deletes a template using GET, so the template must be identified entirely by entries in the
     * query map.
     */
    @GET("/api/sys/sms/DeleteTemplate")
    Observable<BaseResultEntity> deleteUserTemplate(@QueryMap Map<String, String> queryParams);

    /**
     * 获取短信剩余
     */
    @GET("/api/sys/sms/getadmininfo")
    Observable<BaseResultEntity<List<MySMSInfo>>> getSMSInfo(@QueryMap Map<String, String> queryMap);


    /**
     * 获取短信发送记录
     */
    @POST("/jinTaData")
    Observable<BaseResultEntity<GetJTTJMessageListResponse>> getMessageList(@Query("token") String app_token, @Body RequestEntity requestEntity);

    /**
     * 给管理员充值短信余额
     */
    @POST("/api/sys/sms/sms_charge")
    Observable<BaseResultEntity> smsCharge(@QueryMap Map<String, String> queryParams, @Body RequestBody requestBody);

}

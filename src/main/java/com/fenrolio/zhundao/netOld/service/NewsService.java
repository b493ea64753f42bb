/*
 * Three calls that all POST to the same /jinTaData path, with the token as a query parameter and a
 * RequestEntity as the body. They differ only in the payload type the response is parsed into, so
 * anything that tells the calls apart has to be carried in the RequestEntity.
 */
package com.fenrolio.zhundao.netOld.service;

import com.fenrolio.zhundao.bean.GetJTTJMessageListResponse;
import com.fenrolio.zhundao.bean.RequestEntity;
import com.fenrolio.zhundao.netOld.BaseResultEntity;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getMessageDetail parses the payload as a single ListBean entry, not as the full list response.
 */
public interface NewsService {

    /**
     * 带token的通用请求
     *
     * @return
     */
    @POST("/jinTaData")
    Observable<BaseResultEntity> requestWithToken(@Query("token") String token,
                                                  @Body RequestEntity request
    );

    /**
     * 获取金塔快讯列表
     *
     * @return
     */
    @POST("/jinTaData")
    Observable<BaseResultEntity<GetJTTJMessageListResponse>> getMessageList(@Query("token") String token,
                                                                            @Body RequestEntity requestEntity
    );

    /**
     * 获取金塔快讯详情
     *
     * @return
     */
    @POST("/jinTaData")
    Observable<BaseResultEntity<GetJTTJMessageListResponse.ListBean>> getMessageDetail(@Query("token") String token,
                                                                                       @Body RequestEntity requestEntity
    );
}

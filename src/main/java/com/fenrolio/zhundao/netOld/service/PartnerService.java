package com.fenrolio.zhundao.netOld.service;

import com.fenrolio.zhundao.bean.PartnerHomeDataBean;
import com.fenrolio.zhundao.bean.PartnerLogCoinListBean;
import com.fenrolio.zhundao.bean.PartnerNoticeBean;
import com.fenrolio.zhundao.bean.PartnerOrderLBean;
import com.fenrolio.zhundao.bean.PartnerUserBean;
import com.fenrolio.zhundao.bean.ZDCoinBean;
import com.fenrolio.zhundao.netOld.BaseResultEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 合伙人相关的接口服务
 */

public interface PartnerService {


    /**
     * 获取用户财务信息
     *
     * @return
     */
    @GET("/api/v2/user/getUserCoin")
    Observable<BaseResultEntity<ZDCoinBean>> getUserCoin(@Query("token") String token
    );

    /**
     * 获取合伙人首页信息
     *
     * @return
     */
    @GET("/api/v2/extra/getPartnerHomeData")
    Observable<BaseResultEntity<PartnerHomeDataBean>> getPartnerHomeData(@Query("token") String token
    );

    /**
     * 钟道币获取记录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/extra/getPartnerLogCoinList")
    Observable<BaseResultEntity<List<PartnerLogCoinListBean>>> getPartnerLogCoinList(@Query("token") String token,
                                                                                     @FieldMap Map<String, Object> map
    );

    /**
     * 获取合伙人系统公告
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/extra/getPartnerNotice")
    Observable<BaseResultEntity<List<PartnerNoticeBean>>> getPartnerNotice(@FieldMap Map<String, Object> map
    );

    /**
     * 获取合伙人系统公告详情
     *
     * @return
     */
    @GET("/api/v2/extra/getPartnerNoticeDetail")
    Observable<BaseResultEntity<PartnerNoticeBean>> getPartnerNoticeDetail(@Query("id") String id);


    /**
     * 获取合伙人卖出列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/extra/getPartnerOrderList")
    Observable<BaseResultEntity<List<PartnerOrderLBean>>> getPartnerOrderList(@Query("token") String token,
                                                                               @FieldMap Map<String, Object> map
    );


    /**
     * 获取合伙系统伙人下级用户列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/extra/getPartnerUserList")
    Observable<BaseResultEntity<List<PartnerUserBean>>> getPartnerUserList(@Query("token") String token,
                                                                            @FieldMap Map<String, Object> map
    );


}

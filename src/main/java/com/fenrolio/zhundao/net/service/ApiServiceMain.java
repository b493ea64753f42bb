/*
 * Declares the main account's REST endpoints as a Retrofit interface. They cover login, user info,
 * business cards, activities and their groups and options, check-in and check-in admins, chart
 * data, printers, notices, file upload and download, and the update check. Retrofit builds the
 * implementation. Most calls return a cold RxJava Observable, so no request is sent until
 * something subscribes. Most calls take their credentials and filters as a `Map<String, String>`
 * of query parameters, and Retrofit rejects a map holding a null key or value. Write calls add a
 * `RequestBody` that the caller must already have encoded.
 */
package com.fenrolio.zhundao.net.service;

import com.fenrolio.zhundao.bean.ActionChartFiledBean;
import com.fenrolio.zhundao.bean.ActionChartOptionBean;
import com.fenrolio.zhundao.bean.ActionSignAdminBean;
import com.fenrolio.zhundao.bean.ActivityDetailBean;
import com.fenrolio.zhundao.bean.ActivityGroupBean;
import com.fenrolio.zhundao.bean.ActivityOptionBean;
import com.fenrolio.zhundao.bean.ActivitySignListBean;
import com.fenrolio.zhundao.bean.ActivityTrackBean;
import com.fenrolio.zhundao.bean.BluetoothPrintBean;
import com.fenrolio.zhundao.bean.BusinessCardList;
import com.fenrolio.zhundao.bean.CheckInBean;
import com.fenrolio.zhundao.bean.MineNoticeDetailBean;
import com.fenrolio.zhundao.bean.ProductDetailBean;
import com.fenrolio.zhundao.bean.SimplifyUserInfoBean;
import com.fenrolio.zhundao.bean.UserCoinBean;
import com.fenrolio.zhundao.bean.UserInfoBean;
import com.fenrolio.zhundao.net.BaseResultEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiServiceMain {

    /**
     * 账号密码登录，返回token
     */
    @POST("/api/v2/user/login")
    Observable<BaseResultEntity<String>> login(@Body RequestBody requestBody);

    /**
     * 获取用户信息
     */
    @GET("/api/v2/user/getUserInfo")
    Observable<BaseResultEntity<UserInfoBean>> getUserInf(@Query("token") String token);

    /**
     * 简化版用户信息
     */
    @GET("/api/v2/user/get_simplify_user_info")
    Observable<BaseResultEntity<SimplifyUserInfoBean>> getSimplifyUserInf(@Query("token") String token);


    /**
     * 查询对应 AccessToken获取名片列表
     */
    @GET("/api/v2/app/getBusinessCardList")
    Observable<BaseResultEntity<BusinessCardList>> getBusinessCardList(@QueryMap Map<String, String> queryParams);


    /**
     * 删除名片
     */
    @GET("/api/v2/app/deleteBusinessCard")
    Observable<BaseResultEntity<BusinessCardList>> deleteBusinessCard(@QueryMap Map<String, String> queryParams);


    /**
     * 修改名片
     */
    @POST("/api/v2/app/updateBusinessCard")
    Observable<BaseResultEntity<BusinessCardList>> updateBusinessCard(@QueryMap Map<String, String> queryParams, @Body RequestBody requestBody);


    /**
     * 添加名片
     */
    @POST("/api/v2/app/addBusinessCard")
    Observable<BaseResultEntity<BusinessCardList>> addBusinessCard(@QueryMap Map<String, String> queryParams, @Body RequestBody requestBody);


    /**
     * 储值规则
     */
    @GET("/api/v2/user/getUserCoin")
    Observable<BaseResultEntity<UserCoinBean>> getUserCoin(@QueryMap Map<String, String> map);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/web/UploadFileToOss")
    Observable<BaseResultEntity<String>> uploadFile(@Query("token") String token, @Query("from") String from, @Part MultipartBody.Part file);


    /**
     * 获取已设置的打印机信息
     */
    @GET("/api/v2/extra/getMyBluetoothList")
    Observable<BaseResultEntity<List<BluetoothPrintBean>>> getMyBluetoothList(@QueryMap Map<String, String> map);

    /**
     * 活动签到
     */
    @POST("/api/v2/checkIn/checkIn")
    Observable<CheckInBean> checkIn(@QueryMap Map<String, String> map, @Body RequestBody body);


    /**
     * 根据营销token获取登录,   返回value:token
     */
    @GET("/api/v2/app/getMyAppConfigToken")
    Observable<BaseResultEntity<String>> getMyAppConfigToken(@QueryMap Map<String, String> map);


    /**
     * 集团公告推送记录
     */
    @GET("/api/v2/extra/get_notice_list")
    Observable<BaseResultEntity<List<MineNoticeDetailBean>>> getNoticeList(@QueryMap Map<String, String> map);


    /**
     * 获取所有活动组
     */
    @GET("/api/v2/activity/getActivityGroupList")
    Observable<BaseResultEntity<List<ActivityGroupBean>>> getActivityGroupList(@QueryMap Map<String, String> map);


    /**
     * 添加活动组
     */
    @POST("/api/v2/activity/addActivityGroup")
    Observable<BaseResultEntity> addActivityGroup(@QueryMap Map<String, String> map, @Body RequestBody body);

    /**
     * 添加选项
     */
    @POST("/api/v2/activity/addActivityOption")
    Observable<BaseResultEntity> addActivityOption(@QueryMap Map<String, String> map, @Body RequestBody body);

    /**
     * 获取选项
     */
    @GET("/api/v2/activity/getActivityOptionList")
    Observable<BaseResultEntity<List<ActivityOptionBean>>> getActivityOptionList(@QueryMap Map<String, String> map);

    /**
     * 删除一组选项
     */
    @GET("/api/v2/activity/delActivityOption")
    Observable<BaseResultEntity> delActivityOption(@QueryMap Map<String, String> map);


    /**
     * 一个活动设置选项
     */
    @POST("/api/v2/activity/updateActivityOption")
    Observable<BaseResultEntity> updateActivityOption(@QueryMap Map<String, String> map, @Body RequestBody body);

    /**
     * 批量签到
     */
    @POST("/api/v2/checkIn/batchCheckInData")
    Call<BaseResultEntity> upLoadBatchCheckIn(@QueryMap Map<String, String> map, @Body RequestBody body);


    /**
     * 下载文件
     */
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String fileUrl);


    /**
     * 删除活动组
     */
    @DELETE("/api/v2/activity/delActivityGroup")
    Observable<BaseResultEntity> delActivityGroup(@QueryMap Map<String, String> map);


    /**
     * 当前用户根据管理员获取活动和签到数据
     */
    @POST("/api/v2/activity/getActivities")
    Observable<BaseResultEntity<List<ActivityDetailBean>>> getActivityList(@QueryMap Map<String, String> map, @Body RequestBody body);


    /**
     * 当前用户根据管理员获取签到和追踪记录
     */
    @GET("/api/v2/activity/getActivityTrackList")
    Observable<BaseResultEntity<List<ActivityTrackBean>>> getActivityTrackList(@QueryMap Map<String, String> map);


    /**
     * 获取会议资料
     */
    @GET("/api/v2/activity/getActivityDetail")
    Observable<BaseResultEntity<ActivityDetailBean>> getActivityDetail(@QueryMap Map<String, String> map);


    /**
     * 获取会议的场次详情
     */
    @POST("/api/v2/activity/getActivityList")
    Observable<BaseResultEntity<List<ActivitySignListBean>>> getActivitySignList(@QueryMap Map<String, String> map,
                                                                                 @Body RequestBody body);

    /**
     * 获取签到管理员
     */
    @GET("/api/CheckIn/GetCheckInAdmin")
    Observable<BaseResultEntity<List<ActionSignAdminBean>>> getCheckInAdmin(@QueryMap Map<String, String> queryParams);


    /**
     * 根据id删除签到管理员
     */
    @GET("/api/CheckIn/DeleteCheckInAdmin")
    Observable<BaseResultEntity> deleteCheckInAdmin(@QueryMap Map<String, String> queryParams);


    /**
     * 添加或修改签到管理员
     */
    @POST("/api/CheckIn/AddOrUpdateCheckInAdmin")
    Observable<BaseResultEntity> addOrUpdateCheckInAdmin(@QueryMap Map<String, String> queryParams, @Body RequestBody requestBody);


    /**
     * 管理员获取管理的活动列表
     */
    @POST("/api/v2/activity/getActivitiesSubAdmin")
    Observable<BaseResultEntity<List<ActivityDetailBean>>> getActivityListSubAdmin(@QueryMap Map<String, String> map, @Body RequestBody body);


    /**
     * 检测app版本更新
     */
    @GET("/api/v2/extra/getZdConfig?name=Android-App")
    Observable<BaseResultEntity> checkUpdate();

    /**
     * 获取自定义字段列表
     */
    @GET("/api/v2/dataCube/getOptionData")
    Observable<BaseResultEntity<List<ActionChartOptionBean>>> getOptionData(@QueryMap Map<String, String> queryParams);


    /**
     * 获取图表字段列表数据
     */
    @GET("/api/v2/dataCube/getActivityListFieldData")
    Observable<BaseResultEntity<List<ActionChartFiledBean>>> getActivityListFieldData(@QueryMap Map<String, String> queryParams);


    /**
     * 查询商品详情
     */
    @POST("/api/v2/shop/getProductDetail")
    Observable<BaseResultEntity<ProductDetailBean>> getProductDetail(@Query("productId") String productId);


    /**
     * 检查是否允许收款
     */
    @GET("/api/v2/activity/checkIsAllowAddFee")
    Observable<BaseResultEntity> checkIsAllowAddFee(@QueryMap Map<String, String> queryParams);

    /**
     * 修改密码
     */
    @POST("/api/v2/user/updatePassWord")
    Observable<BaseResultEntity<String>> updatePassWord(@QueryMap Map<String, String> queryParams, @Body RequestBody requestBody);

    /**
     * 编辑活动分组
     */
    @PUT("/api/v2/activity/editActivityGroup")
    Observable<BaseResultEntity> editActivityGroup(@QueryMap Map<String, String> queryParams, @Body RequestBody requestBody);

}

/*
 * Declares the Retrofit endpoints for activity details, banner config, the add-activity permission
 * check, adding and updating activities, and file upload. Each method returns an RxJava Observable
 * whose payload is wrapped in BaseResultEntity, and the request is only sent when that Observable
 * is subscribed. The add and update calls split their input, putting the map entries in the URL
 * query and the fields in the form-encoded body.
 */
package com.fenrolio.zhundao.netOld.service;

import com.fenrolio.zhundao.bean.ActivityDetailBean;
import com.fenrolio.zhundao.netOld.BaseResultEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ActionService {

    /**
     * 获取活动详情
     *
     * @return
     */
    @GET("/api/v2/activity/getActivityDetail")
    Observable<BaseResultEntity<ActivityDetailBean>> getActivityDetail(@QueryMap Map<String, Object> map);

    /**
     * 获取banner配置
     * @return
     */
    @GET("/config/banner.txt")
    Observable<BaseResultEntity<ActivityDetailBean>> getBannerConfig();

    /**
     * The token goes in as a query parameter, and the raw BaseResultEntity carries no typed
     * payload, so callers can only read its wrapper fields.
     */
    @GET("/api/v2/user/checkAddActivityPermission")
    Observable<BaseResultEntity> checkAddActivityPermission(@Query("token") String token
    );

    /**
     * 添加活动
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/activity/addActivity")
    Observable<BaseResultEntity> addActivity(@QueryMap Map<String, String> map, @FieldMap Map<String, Object> fields);

    /**
     * 更新活动
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v2/activity/updateActivity")
    Observable<BaseResultEntity> updateActivity(@QueryMap Map<String, String> map, @FieldMap Map<String, Object> fields);


    /**
     * Multipart request where token and from go in the URL query and the file is sent as a single
     * part; the payload is read back as a String.
     */
    @Multipart
    @POST("/web/UploadFileToOss")
    Observable<BaseResultEntity<String>> uploadFile(@Query("token") String token,
                                                        @Query("from") String from,
                                                        @Part MultipartBody.Part file);

}

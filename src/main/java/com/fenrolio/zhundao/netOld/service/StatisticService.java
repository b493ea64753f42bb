/*
 * Read-only GET endpoints under /api/v2/dataCube whose parameters all come from a caller-built
 * query map, so the map keys must match what the server expects. Each call returns an Observable
 * wrapped in BaseResultEntity.
 */
package com.fenrolio.zhundao.netOld.service;

import com.fenrolio.zhundao.bean.ActivityEachFeeDateBean;
import com.fenrolio.zhundao.bean.ActivityFeePeopleNoDateBean;
import com.fenrolio.zhundao.bean.ActivityListDateBean;
import com.fenrolio.zhundao.netOld.BaseResultEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface StatisticService {


    @GET("/api/v2/dataCube/getEachFeeDate")
    Observable<BaseResultEntity<List<ActivityEachFeeDateBean>>> getEachFeeDate(@QueryMap Map<String, Object> map);

    /**
     * This is the only call here whose payload is a single object rather than a list.
     */
    @GET("/api/v2/dataCube/getFeePeopleNoDate")
    Observable<BaseResultEntity<ActivityFeePeopleNoDateBean>> getFeePeopleNoDate(@QueryMap Map<String, Object> map);

    @GET("/api/v2/dataCube/getActivityListDate")
    Observable<BaseResultEntity<List<ActivityListDateBean>>> getActivityListDate(@QueryMap Map<String, Object> map);

    /**
     * Uses the same bean type as getActivityListDate.
     */
    @GET("/api/v2/dataCube/getActivityReadDate")
    Observable<BaseResultEntity<List<ActivityListDateBean>>> getActivityReadDate(@QueryMap Map<String, Object> map);

}

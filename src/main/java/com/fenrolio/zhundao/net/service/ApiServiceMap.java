package com.fenrolio.zhundao.net.service;

import com.fenrolio.zhundao.bean.GeocoderResult;
import com.fenrolio.zhundao.bean.PoiSearchResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 地图相关的API
 */
public interface ApiServiceMap {

    /**
     * 地点解析
     */
    @GET("/geocoder")
    Observable<GeocoderResult> geocoder(@QueryMap Map<String, String> queryParams);

    /**
     * 地点搜索
     */

    @GET("/v2/search")
    Observable<PoiSearchResult> poiSearch(@QueryMap Map<String, String> queryParams);
}

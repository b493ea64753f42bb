/*
 * Builds and caches one Retrofit per host string, and hands out service proxies from them. Every
 * Retrofit shares a single OkHttpClient with a 15-second connect timeout and a 30-second read
 * timeout. getApiService reads the saved "HOST" preference on each call, so a changed host takes
 * effect on the next request. The other getters use hosts fixed when the class loads.
 */
package com.fenrolio.zhundao.net;

import com.fenrolio.zhundao.app.App;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.net.service.ApiServiceCorp;
import com.fenrolio.zhundao.net.service.ApiServiceMain;
import com.fenrolio.zhundao.net.service.ApiServiceMap;
import com.fenrolio.zhundao.net.service.ApiServiceNew;
import com.fenrolio.zhundao.net.service.ApiServiceSettle;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The services of the new network stack, each on its host. The main API goes to the saved "HOST"
 * (default Constant.HOST); the others to their hosts, which follow the same setting.
 */
public class RetrofitClient {

    /**
     * Each of these three falls back to its own default only when the "zhundao.host" system
     * property is unset. When the property is set, all three take that one value and so share one
     * cached Retrofit.
     */
    private static final String HOST_CORP = System.getProperty("zhundao.host", "https://corp.eventapp.example");
    private static final String HOST_SETTLE = System.getProperty("zhundao.host", "https://settle.eventapp.example");
    private static final String HOST_MAP = System.getProperty("zhundao.host", "https://map.eventapp.example");

    private static final RetrofitClient INSTANCE = new RetrofitClient();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    public synchronized Retrofit getRetrofit(String host) {
        Retrofit retrofit = retrofits.get(host);
        if (retrofit == null) {
            // Scalars is registered before Gson, so String and primitive bodies are read as raw
            // text before Gson tries to parse them as JSON.
            retrofit = new Retrofit.Builder()
                    .baseUrl(host.endsWith("/") ? host : host + "/")
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(host, retrofit);
        }
        return retrofit;
    }

    public ApiServiceMain getApiService() {
        return getRetrofit((String) SPUtils.get(App.getContext(), "HOST", Constant.HOST)).create(ApiServiceMain.class);
    }

    public ApiServiceNew getApiServiceNew() {
        return getRetrofit(Constant.HOST_New).create(ApiServiceNew.class);
    }

    public ApiServiceCorp getApiServiceCorp() {
        return getRetrofit(HOST_CORP).create(ApiServiceCorp.class);
    }

    public ApiServiceSettle getApiServiceSettle() {
        return getRetrofit(HOST_SETTLE).create(ApiServiceSettle.class);
    }

    public ApiServiceMap getApiServiceMap() {
        return getRetrofit(HOST_MAP).create(ApiServiceMap.class);
    }
}

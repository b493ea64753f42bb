/*
 * Sends four statistics requests for the statistic view, each through the same steps. It returns
 * early when no view is attached, then wraps a listener in a BaseApi whose getObservable builds a
 * StatisticService from the given Retrofit and calls one endpoint with the caller's parameter map.
 * That BaseApi is then handed to the RetrofitClient singleton. Results and errors go back to the
 * one view through onSuccess and onError with the caller's tag, so the view can tell which request
 * answered.
 */
package com.fenrolio.zhundao.ui.action.statistic;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.fenrolio.zhundao.base.BasePresenter;
import com.fenrolio.zhundao.netOld.BaseApi;
import com.fenrolio.zhundao.netOld.HandlerException;
import com.fenrolio.zhundao.netOld.RetrofitClient;
import com.fenrolio.zhundao.netOld.listener.HttpOnNextListener;
import com.fenrolio.zhundao.netOld.service.StatisticService;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Retrofit;

public class StatisticPresenter extends BasePresenter<StatisticContract.View> implements StatisticContract.Presenter {
    /**
     * Held for the presenter's lifetime and passed to every BaseApi built here, together with its
     * response listener.
     */
    private RxAppCompatActivity activity;

    public StatisticPresenter(RxAppCompatActivity activity) {
        //要加个上下文
        this.activity = activity;
    }

    /**
     * Requests activity list data; maps is passed as the argument to
     * StatisticService.getActivityListDate.
     */
    @Override
    public void getActivityListDate(Map<String, Object> maps, int tag) {
        //通过判断View接口类型判断是否存在
        if (!isViewAttached()) {
            //View接口不存在
            return;
        }

        // The anonymous listener captures tag, so each response is reported with the tag of the
        // call that sent it, even when several requests are in flight.
        BaseApi baseApi = new BaseApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                ((StatisticContract.View) mView).onSuccess(o, tag);
            }

            // Errors pass on the message and code of the response throwable along with the same
            // tag.
            @Override
            public void onError(HandlerException.ResponseThrowable e) {
                ((StatisticContract.View) mView).onError(e.getMessage(), e.getCode(), tag);
            }
        }, activity) {
            /** 设置service
             * 使用创建的service调用对应的方法
             */
            @Override
            public Observable getObservable(Retrofit retrofit) {
                // A StatisticService proxy is created from whatever Retrofit instance is supplied,
                // so the presenter keeps no service of its own.
                return retrofit.create(StatisticService.class)
                        .getActivityListDate(maps);
            }
        };


        // Nothing is sent when the view check returned early; the request starts only here.
        RetrofitClient.getInstance().sendHttpRequest(baseApi);  // 发送请求
    }

    /**
     * Same steps as getActivityListDate, calling getActivityReadDate instead.
     */
    @Override
    public void getActivityReadDate(Map<String, Object> maps, int tag) {
        //通过判断View接口类型判断是否存在
        if (!isViewAttached()) {
            //View接口不存在
            return;
        }

        BaseApi baseApi = new BaseApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                ((StatisticContract.View) mView).onSuccess(o, tag);
            }

            @Override
            public void onError(HandlerException.ResponseThrowable e) {
                ((StatisticContract.View) mView).onError(e.getMessage(), e.getCode(), tag);
            }
        }, activity) {
            /** 设置service
             * 使用创建的service调用对应的方法
             */
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(StatisticService.class)
                        .getActivityReadDate(maps);
            }
        };


        RetrofitClient.getInstance().sendHttpRequest(baseApi);  // 发送请求
    }

    /**
     * Same steps as getActivityListDate, calling getFeePeopleNoDate instead.
     */
    @Override
    public void getFeePeopleNoDate(Map<String, Object> maps, int tag) {
        //通过判断View接口类型判断是否存在
        if (!isViewAttached()) {
            //View接口不存在
            return;
        }

        BaseApi baseApi = new BaseApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                ((StatisticContract.View) mView).onSuccess(o, tag);
            }

            @Override
            public void onError(HandlerException.ResponseThrowable e) {
                ((StatisticContract.View) mView).onError(e.getMessage(), e.getCode(), tag);
            }
        }, activity) {
            /** 设置service
             * 使用创建的service调用对应的方法
             */
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(StatisticService.class)
                        .getFeePeopleNoDate(maps);
            }
        };


        RetrofitClient.getInstance().sendHttpRequest(baseApi);  // 发送请求
    }

    /**
     * Same steps as getActivityListDate, calling getEachFeeDate instead.
     */
    @Override
    public void getEachFeeDate(Map<String, Object> maps, int tag) {
        //通过判断View接口类型判断是否存在
        if (!isViewAttached()) {
            //View接口不存在
            return;
        }

        BaseApi baseApi = new BaseApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                ((StatisticContract.View) mView).onSuccess(o, tag);
            }

            @Override
            public void onError(HandlerException.ResponseThrowable e) {
                ((StatisticContract.View) mView).onError(e.getMessage(), e.getCode(), tag);
            }
        }, activity) {
            /** 设置service
             * 使用创建的service调用对应的方法
             */
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(StatisticService.class)
                        .getEachFeeDate(maps);
            }
        };


        RetrofitClient.getInstance().sendHttpRequest(baseApi);  // 发送请求
    }
}

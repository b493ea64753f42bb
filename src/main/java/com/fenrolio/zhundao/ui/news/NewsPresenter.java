/*
 * Sends the news requests for the list and detail views and hands each outcome back to the
 * attached view. All three methods follow one shape: they skip when no view is attached, wrap the
 * call in a BaseApi whose listener forwards success or error with the caller's what code, and pass
 * it to the shared RetrofitClient. The token is read from SPUtils only when BaseApi asks for the
 * observable. The methods differ in which NewsService call they make and in whether a progress
 * dialog shows.
 */
package com.fenrolio.zhundao.ui.news;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.fenrolio.zhundao.base.BasePresenter;
import com.fenrolio.zhundao.bean.RequestEntity;
import com.fenrolio.zhundao.netOld.BaseApi;
import com.fenrolio.zhundao.netOld.HandlerException;
import com.fenrolio.zhundao.netOld.RetrofitClient;
import com.fenrolio.zhundao.netOld.listener.HttpOnNextListener;
import com.fenrolio.zhundao.netOld.service.NewsService;
import com.fenrolio.zhundao.utils.SPUtils;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class NewsPresenter extends BasePresenter<NewsContract.View> implements NewsContract.Presenter {

    /**
     * Passed to each BaseApi and used as the context for reading the saved token.
     */
    private RxAppCompatActivity activity;

    public NewsPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestWithToken(RequestEntity body, final int what, boolean ifShowProgress) {
        // Requests made before attachView are dropped silently, with no error callback.
        if (!isViewAttached()) {
            return;
        }
        BaseApi baseApi = new BaseApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                mView.onSuccess(o, what);
            }

            @Override
            public void onError(HandlerException.ResponseThrowable e) {
                // Errors keep the server message and code and carry the same what, so the view can
                // route them.
                mView.onError(e.getMessage(), e.getCode(), what);
            }
        }, activity) {

            @Override
            public Observable getObservable(Retrofit retrofit) {
                // Read when the observable is built, so a token saved after the presenter was
                // created is still used; an empty string is sent if none is stored.
                String token = (String) SPUtils.get(activity, "token", "");
                return retrofit.create(NewsService.class).requestWithToken(token, body);
            }
        };
        // Progress visibility is the caller's choice here; getMessageList never shows it and
        // getMessageDetail always does.
        baseApi.setShowProgress(ifShowProgress);
        RetrofitClient.getInstance().sendHttpNewRequest(baseApi);
    }

    @Override
    public void getMessageList(RequestEntity body, final int what) {
        if (!isViewAttached()) {
            return;
        }
        BaseApi baseApi = new BaseApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                mView.onSuccess(o, what);
            }

            @Override
            public void onError(HandlerException.ResponseThrowable e) {
                mView.onError(e.getMessage(), e.getCode(), what);
            }
        }, activity) {

            @Override
            public Observable getObservable(Retrofit retrofit) {
                String token = (String) SPUtils.get(activity, "token", "");
                return retrofit.create(NewsService.class).getMessageList(token, body);
            }
        };

        // No progress dialog; the list screen has its own refresh and load-more indicators.
        baseApi.setShowProgress(false);
        RetrofitClient.getInstance().sendHttpNewRequest(baseApi);

    }

    @Override
    public void getMessageDetail(RequestEntity body, final int what) {
        if (!isViewAttached()) {
            return;
        }
        BaseApi baseApi = new BaseApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                mView.onSuccess(o, what);
            }

            @Override
            public void onError(HandlerException.ResponseThrowable e) {
                mView.onError(e.getMessage(), e.getCode(), what);
            }
        }, activity) {

            @Override
            public Observable getObservable(Retrofit retrofit) {
                String token = (String) SPUtils.get(activity, "token", "");
                return retrofit.create(NewsService.class).getMessageDetail(token, body);
            }
        };

        // The detail screen always gets a progress dialog while loading.
        baseApi.setShowProgress(true);
        RetrofitClient.getInstance().sendHttpNewRequest(baseApi);
    }
}

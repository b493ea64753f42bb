/*
 * Sends the activity-edit screen's network requests and reports each result to the attached view.
 * Each public method returns at once when isViewAttached is false. Otherwise it builds a BaseApi
 * whose listener forwards success to mView.onSuccess and failure to mView.onError with the error's
 * message and code. The BaseApi's getObservable picks the ActionService call, and RetrofitClient's
 * shared instance sends it. The caller's tag is passed unchanged into both callbacks, so one view
 * can tell which request answered. The stored activity is shared by every request, both as the
 * BaseApi's activity and as the context for reading the saved token.
 */
package com.fenrolio.zhundao.ui.action;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.fenrolio.zhundao.base.BasePresenter;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.netOld.BaseApi;
import com.fenrolio.zhundao.netOld.HandlerException;
import com.fenrolio.zhundao.netOld.RetrofitClient;
import com.fenrolio.zhundao.netOld.listener.HttpOnNextListener;
import com.fenrolio.zhundao.netOld.service.ActionService;
import com.fenrolio.zhundao.utils.SPUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;

public class ActionEditPresenter extends BasePresenter<ActionEditContract.View> implements ActionEditContract.Presenter  {
    /**
     * Passed to every BaseApi and used as the SPUtils context in uploadFile and
     * checkAddActivityPermission.
     */
    private RxAppCompatActivity activity;


    public ActionEditPresenter(RxAppCompatActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void getActivityDetail(Map<String, Object> maps, final int tag) {
        // The check comes before any request is built, so a detached view causes neither a request
        // nor a callback.
        if (!isViewAttached()) {
            return;
        }

        BaseApi subscriber = new BaseApi(
                new HttpOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        mView.onSuccess(o,tag);
                    }

                    @Override
                    public void onError(HandlerException.ResponseThrowable e) {
                        mView.onError(e.getMessage(), e.getCode(), tag);
                    }
                }, activity) {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(ActionService.class).getActivityDetail(maps);
            }
        };
        RetrofitClient.getInstance().sendHttpRequest(subscriber);
    }

    @Override
    public void addActivity(Map<String, Object> maps, final int tag) {
        if (!isViewAttached()) {
            return;
        }

        BaseApi subscriber = new BaseApi(
                new HttpOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        mView.onSuccess(o,tag);
                    }

                    @Override
                    public void onError(HandlerException.ResponseThrowable e) {
                        mView.onError(e.getMessage(), e.getCode(), tag);
                    }
                }, activity) {

            @Override
            public Observable getObservable(Retrofit retrofit) {
                // The header map is fetched inside getObservable, so it is taken each time the
                // observable is built, not when addActivity is called.
                HashMap<String, String> headerMap = Constant.getBaseMap();
                return retrofit.create(ActionService.class).addActivity(headerMap, maps);
            }
        };
        RetrofitClient.getInstance().sendHttpRequest(subscriber);
    }

    @Override
    public void updateActivity(Map<String, Object> maps, final int tag) {
        if (!isViewAttached()) {
            return;
        }

        BaseApi subscriber = new BaseApi(
                new HttpOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        mView.onSuccess(o,tag);
                    }

                    @Override
                    public void onError(HandlerException.ResponseThrowable e) {
                        mView.onError(e.getMessage(), e.getCode(), tag);
                    }
                }, activity) {

            @Override
            public Observable getObservable(Retrofit retrofit) {
                HashMap<String, String> headerMap = Constant.getBaseMap();
                return retrofit.create(ActionService.class).updateActivity(headerMap, maps);
            }
        };
        RetrofitClient.getInstance().sendHttpRequest(subscriber);
    }

    @Override
    public void uploadFile(final MultipartBody.Part userFonts, final String from, final int tag) {
        if (!isViewAttached()) {
            return;
        }

        BaseApi subscriber = new BaseApi(
                new HttpOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        mView.onSuccess(o,tag);
                    }

                    @Override
                    public void onError(HandlerException.ResponseThrowable e) {
                        mView.onError(e.getMessage(), e.getCode(), tag);
                    }
                }, activity) {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                // The token is read from SPUtils under the key "token", with "" as the default, at
                // the moment getObservable runs.
                String token = (String) SPUtils.get(activity, "token", "");
                return retrofit.create(ActionService.class).uploadFile(token,from,userFonts);
            }
        };
        RetrofitClient.getInstance().sendHttpRequest(subscriber);
    }

    @Override
    public void checkAddActivityPermission(final int tag) {
        if (!isViewAttached()) {
            return;
        }

        BaseApi subscriber = new BaseApi(
                new HttpOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        mView.onSuccess(o,tag);
                    }

                    @Override
                    public void onError(HandlerException.ResponseThrowable e) {
                        mView.onError(e.getMessage(), e.getCode(), tag);
                    }
                }, activity) {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                String token = (String) SPUtils.get(activity, "token", "");
                return retrofit.create(ActionService.class).checkAddActivityPermission(token);
            }
        };
        RetrofitClient.getInstance().sendHttpRequest(subscriber);
    }
}

/*
 * Sends an old-stack request to the chosen host through the new stack's cached Retrofit, unwraps
 * the envelope and reports to the listener on the main thread. onStart comes before subscription.
 * A successful envelope then gives onNext and onComplete, a failed envelope gives onError and
 * onComplete, and a thrown failure gives only onError.
 */
package com.fenrolio.zhundao.netOld;

import android.app.ProgressDialog;

import com.fenrolio.zhundao.app.App;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the requests of the old stack: sendHttpRequest on the main API host (the saved "HOST"),
 * sendHttpNewRequest on Constant.HOST_New. The envelope's data goes to onNext, a failure to onError.
 */
public class RetrofitClient {

    private static final RetrofitClient INSTANCE = new RetrofitClient();

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    public void sendHttpRequest(BaseApi baseApi) {
        send(baseApi, (String) SPUtils.get(App.getContext(), "HOST", Constant.HOST));
    }

    public void sendHttpNewRequest(BaseApi baseApi) {
        send(baseApi, Constant.HOST_New);
    }

    @SuppressWarnings("unchecked")
    private void send(BaseApi baseApi, String host) {
        ProgressDialog progress = null;
        // A null or finishing activity gets no dialog.
        if (baseApi.isShowProgress() && baseApi.getActivity() != null && !baseApi.getActivity().isFinishing()) {
            progress = new ProgressDialog(baseApi.getActivity());
            progress.setMessage("加载中...");
            progress.show();
        }
        // Copied to a final local so that both callbacks can dismiss the same dialog.
        final ProgressDialog dialog = progress;
        Observable observable = baseApi.getObservable(com.fenrolio.zhundao.net.RetrofitClient.getInstance().getRetrofit(host));
        // The request is bound to a lifecycle only when an activity is present; without one it
        // runs to its end.
        if (baseApi.getActivity() != null) {
            observable = observable.compose(baseApi.getActivity().bindToLifecycle());
        }
        baseApi.getListener().onStart();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    BaseResultEntity entity = (BaseResultEntity) result;
                    if (entity.isRes()) {
                        baseApi.getListener().onNext(entity.getData());
                    } else {
                        // The envelope's errcode string becomes the code, so the listener gets a
                        // server failure in the same form as a transport failure.
                        baseApi.getListener().onError(new HandlerException.ResponseThrowable(entity.getErrmsg(), entity.getErrcode()));
                    }
                    baseApi.getListener().onComplete();
                }, error -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    baseApi.getListener().onError(HandlerException.handleException((Throwable) error));
                });
    }
}

package com.fenrolio.zhundao.net;

import android.app.ProgressDialog;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One request: runs the observable off the main thread, tied to the activity's life, and hands
 * the envelope's data to onSuccess or its errmsg and errcode to onError, with the request's tag.
 */
public class BaseApi<T> {

    private final HttpOnNextListener listener;
    private final RxAppCompatActivity activity;
    private final int method;
    private final boolean showProgress;
    private final Observable observable;
    private ProgressDialog progress;

    public BaseApi(HttpOnNextListener listener, RxAppCompatActivity activity, int method, boolean showProgress, Observable observable) {
        this.listener = listener;
        this.activity = activity;
        this.method = method;
        this.showProgress = showProgress;
        this.observable = observable;
    }

    /**
     * The data of a successful envelope goes to onSuccess; a failed one to onError.
     */
    public void sendRequest() {
        send(observable.compose(activity.bindToLifecycle()), true);
    }

    /**
     * As sendRequest, kept until the activity is destroyed.
     */
    public void sendRequestInDestroy() {
        send(observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)), true);
    }

    /**
     * The whole response goes to onSuccess, for services that have no envelope.
     */
    public void sendRequestOnly() {
        send(observable.compose(activity.bindToLifecycle()), false);
    }

    @SuppressWarnings("unchecked")
    private void send(Observable request, boolean unwrap) {
        if (showProgress && !activity.isFinishing()) {
            progress = new ProgressDialog(activity);
            progress.setMessage("加载中...");
            progress.show();
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismiss();
                    if (!unwrap) {
                        listener.onSuccess(result, method);
                        return;
                    }
                    BaseResultEntity entity = (BaseResultEntity) result;
                    if (entity.isRes()) {
                        listener.onSuccess(entity.getData(), method);
                    } else {
                        listener.onError(entity.getErrmsg(), String.valueOf(entity.getErrcode()), method);
                    }
                }, error -> {
                    dismiss();
                    HandlerException.ResponseThrowable e = HandlerException.handleException((Throwable) error);
                    listener.onError(e.getMessage(), e.getCode(), method);
                });
    }

    private void dismiss() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}

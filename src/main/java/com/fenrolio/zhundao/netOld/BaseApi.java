/*
 * Holds the listener, the activity and the progress flag of an old-stack request; the subclass
 * supplies the observable through getObservable.
 */
package com.fenrolio.zhundao.netOld;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.fenrolio.zhundao.netOld.listener.HttpOnNextListener;

import io.reactivex.Observable;
import retrofit2.Retrofit;

/**
 * One request of the old stack: the subclass makes the observable from the Retrofit it is given.
 */
public abstract class BaseApi {

    private final HttpOnNextListener listener;
    private final RxAppCompatActivity activity;
    /**
     * Progress is shown by default; call setShowProgress(false) before sending to skip it.
     */
    private boolean showProgress = true;

    public BaseApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * The old-stack RetrofitClient passes in the Retrofit for the host it chose and subscribes to
     * what this returns.
     */
    public abstract Observable getObservable(Retrofit retrofit);

    public HttpOnNextListener getListener() {
        return listener;
    }

    public RxAppCompatActivity getActivity() {
        return activity;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}

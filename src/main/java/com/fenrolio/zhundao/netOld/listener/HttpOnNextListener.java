package com.fenrolio.zhundao.netOld.listener;

import com.fenrolio.zhundao.netOld.HandlerException;

import io.reactivex.Observable;

/**
 * 自定义回调监听
 */
public abstract class HttpOnNextListener<T> {
    /**
     * 成功后回调方法
     *
     * @param t
     */
    public abstract void onNext(T t);

    /**
     * 成功后回调方法
     *
     * @param observable
     */
    public void onNext(Observable observable) {

    }

    /**
     * 获得缓存
     *
     * @param cache
     */
    public void onCacheNext(String cache) {
    }

    /**
     * 失败或者错误方法
     *
     * @param e
     */
    public void onError(HandlerException.ResponseThrowable e) {

    }

    /**
     * 更新进度
     *
     * @param readLength
     * @param countLength
     */
    public void updateProgress(long readLength, long countLength) {

    }

    /**
     * 错误或者其他原因取消了
     */
    public void onCancel() {
    }

    /**
     * 开始调用方法
     */
    public void onStart() {

    }

    /**
     * 完成调用
     */
    public void onComplete() {
    }
}

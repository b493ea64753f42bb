/*
 * Fixes a startup order for subclass screens: after the base onCreate, views are built, then
 * listeners wired, then data loaded, so later steps can use the views. On destroy the presenter is
 * detached and released before base teardown.
 */
package com.fenrolio.zhundao.base;

import android.os.Bundle;

/**
 * func:MVP-Activity基类
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseRxAppCompatActivity {

    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
        super.onDestroy();
    }

    public abstract void initView(Bundle savedInstanceState);

    protected void initListener() {
        //init listener
    }

    protected void initData() {
        //init data
    }
}

package com.fenrolio.zhundao.base;

import android.os.Bundle;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * The base of the app's screens: requests made through it end with its life.
 */
public class BaseRxAppCompatActivity extends RxAppCompatActivity {

    protected RxAppCompatActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initImmersionBar();
    }

    /**
     * Leaves the status bar as the theme draws it; a screen with its own look overrides this.
     */
    protected void initImmersionBar() {
    }

    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Opens the membership page by writing the title and URL extras into its own intent before
 * super.onCreate runs, so the web setup in BaseWebActivity already finds them.
 */
package com.fenrolio.zhundao.ui.mine;

import android.os.Bundle;

import com.fenrolio.zhundao.base.BaseWebActivity;

/**
 * The membership page, where a free account is upgraded.
 */
public class UpgradedActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("common_web_title", "升级会员");
        getIntent().putExtra("common_web_url", "https://www.eventapp.example/m/vip.html?token=@token");
        super.onCreate(savedInstanceState);
    }
}

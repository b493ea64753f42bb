package com.fenrolio.zhundao.ui.action;

import android.os.Bundle;

import com.fenrolio.zhundao.base.BaseWebActivity;

/**
 * The page that opens direct payment, which a paid sign-up fee needs.
 */
public class ZDZhilianActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("common_web_title", "示例直连");
        getIntent().putExtra("common_web_url", "https://app.eventsite.example/zhilian/index.html?token=@token");
        super.onCreate(savedInstanceState);
    }
}

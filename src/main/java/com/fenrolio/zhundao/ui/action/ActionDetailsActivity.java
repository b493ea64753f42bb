/*
 * Shows one activity passed as the "bean" extra. The bar shows the "act_title" extra; the body
 * shows the bean's title, start time and address, its HTML description rendered by RichText and
 * its cover loaded by Glide.
 */
package com.fenrolio.zhundao.ui.action;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zzhoujay.richtext.RichText;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.ActionBean;

/**
 * One activity's detail ("act_id", "act_title", "bean"): cover, times, place and description.
 */
public class ActionDetailsActivity extends BaseRxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_details);
        // The "bean" extra is required; without it the first bean getter below throws.
        ActionBean bean = (ActionBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("act_title"));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvActTitle)).setText(bean.getAct_title());
        ((TextView) findViewById(R.id.tvActTime)).setText(bean.getAct_starttime());
        ((TextView) findViewById(R.id.tvActAddress)).setText(bean.getAddress());
        // The cache directory is set before rendering, and onDestroy calls recycle to release what
        // RichText holds.
        RichText.initCacheDir(this);
        RichText.from(bean.getAct_content()).into(findViewById(R.id.tvActContent));
        // A failed cover load shows the launcher icon instead.
        Glide.with(this).load(bean.getBackImg()).error(R.mipmap.ic_launcher).into((ImageView) findViewById(R.id.ivCover));
    }

    @Override
    protected void onDestroy() {
        RichText.recycle();
        super.onDestroy();
    }
}

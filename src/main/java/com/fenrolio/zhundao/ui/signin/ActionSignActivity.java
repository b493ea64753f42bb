/*
 * Hosts a single SignFragment below a title taken from the intent's "act_title" extra.
 */
package com.fenrolio.zhundao.ui.signin;

import android.os.Bundle;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;

/**
 * The check-ins of one activity ("act_id", "act_title"), in SignFragment's two tabs.
 */
public class ActionSignActivity extends BaseRxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_sign);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("act_title"));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, new SignFragment()).commit();
        }
    }
}

/*
 * Lets the user pick an SMS template from two swipeable tabs, the system templates and the user's
 * own, with a tab strip driven by the ViewPager.
 */
package com.fenrolio.zhundao.ui.mine.msg;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.utils.TabLayoutUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks an SMS template, the system's or one's own (of the message kind "MSGID"); the chosen text
 * comes back as "TEMPLATE".
 */
public class MsgTemplateActivity extends BaseRxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_template);
        ((TextView) findViewById(R.id.tvTitle)).setText("短信模板");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // Fragments and titles are paired by index, so the order must match: 0 is "系统模板" with the
        // default list, and 1 is "我的模板" with the user's list.
        ArrayList<Fragment> fragments = new ArrayList<>(Arrays.asList(new MsgDefaultTemplateListFragment(), new MsgUserTemplateListFragment()));
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("系统模板", "我的模板"));
        ViewPager viewPager = findViewById(R.id.viewPager);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the tab labels
        // come from the titles list given here.
        viewPager.setAdapter(new TabLayoutUtil.TabLayoutFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}

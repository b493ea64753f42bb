/*
 * Edits an activity's fee list and hands it back to the screen that opened it. The list arrives
 * under the "ACTIVITY_FEE" extra and is copied into items, which ActionFeeAdapter displays. The
 * add button appends a blank fee. The OK button checks every fee before returning items under the
 * same key with result code 1. An underlined text opens a web page that explains handling fees.
 */
package com.fenrolio.zhundao.ui.action;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.ActionFeeAdapter;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.base.BaseWebActivity;
import com.fenrolio.zhundao.bean.ActivityDetailBean;

import java.util.ArrayList;

/**
 * 活动费用界面
 */
public class ActionFeeActivity extends BaseRxAppCompatActivity {

    private RecyclerView rlvFee;
    private Button btnAdd;
    private Button btnOk;
    private TextView tvExplain;
    private ActionFeeAdapter actionFeeAdapter;
    /**
     * ActionFeeAdapter holds this same list, so changes here show after notifyDataSetChanged; for
     * that reason initData refills the list instead of replacing it.
     */
    private ArrayList<ActivityDetailBean.ActivityFeesBean> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_fee);
        TextView tvTitle = this.findViewById(R.id.tvTitle);
        ImageView ivBack = this.findViewById(R.id.ivBack);
        tvTitle.setText("活动费用");
        ivBack.setOnClickListener(v-> finish());
        // initData must run after initListener, because it calls notifyDataSetChanged on the
        // adapter that initListener creates.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        rlvFee = findViewById(R.id.rlv_fee);
        btnAdd = findViewById(R.id.btn_add);
        btnOk = findViewById(R.id.btn_ok);
        tvExplain = findViewById(R.id.tv_explain);
        // Underlines the explanation text to mark it as a link.
        tvExplain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public void initListener() {
        actionFeeAdapter = new ActionFeeAdapter(mContext,items,R.layout.list_item_acton_fee);
        rlvFee.setAdapter(actionFeeAdapter);

        btnAdd.setOnClickListener(v -> {
            // A new fee starts with an empty title and -1 for amount, limit and order number, all
            // values the OK check rejects, so it cannot be returned until each is set.
            ActivityDetailBean.ActivityFeesBean activityFeesBean = new ActivityDetailBean.ActivityFeesBean();
            activityFeesBean.setTitle("");
            activityFeesBean.setAmount(-1);
            activityFeesBean.setLimit(-1);
            activityFeesBean.setOrderNo(-1);
            activityFeesBean.setStatus(0);
            items.add(activityFeesBean);
            actionFeeAdapter.notifyDataSetChanged();
        });

        btnOk.setOnClickListener(v -> {
            for (ActivityDetailBean.ActivityFeesBean aFeesBean : items) {
                // Every fee needs a title and a non-negative amount, limit and order number; the
                // first failure shows a toast and returns, so nothing is sent back. An empty list
                // passes and returns no fees.
                if (TextUtils.isEmpty(aFeesBean.getTitle()) || aFeesBean.getAmount() < 0
                        || aFeesBean.getLimit() < 0 || aFeesBean.getOrderNo() < 0 ) {
                    toast("请输入完整信息");
                    return;
                }
            }
            Intent intent = new Intent();
            // Uses the same key as the incoming extra, so the caller reads the edited list the
            // same way it sent it.
            intent.putParcelableArrayListExtra("ACTIVITY_FEE", items);
            mContext.setResult(1, intent);
            mContext.finish();
        });

        tvExplain.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, BaseWebActivity.class);
            intent.putExtra("common_web_title", "手续费说明");
            intent.putExtra("common_web_url", "https://www.event-platform.example/shouxufei.html");
            startActivity(intent);
        });
    }

    private void initData() {
        Bundle data = getIntent().getExtras();
        ArrayList<ActivityDetailBean.ActivityFeesBean> listFee = data.getParcelableArrayList("ACTIVITY_FEE");
        // With no list under the key, items stays empty and the screen starts with no fees.
        if (listFee != null) {
            items.clear();
            items.addAll(listFee);
            actionFeeAdapter.notifyDataSetChanged();
        }
    }

}

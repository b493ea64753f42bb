/*
 * Partner home screen. It shows the stored profile's avatar and name from SPUtils, the coin
 * balance, up to three rotating notice titles, and totals for bonus, users and orders, and it
 * links to the partner sub-screens. createReq fires three PartnerPresenter requests, each with its
 * own tag, and onSuccess fills the matching views by tag, while onError only shows a toast. The
 * same three requests run at start and on every pull-down refresh. mPresenter must be created and
 * attached before createReq, which initData does.
 */
package com.fenrolio.zhundao.ui.mine.partner.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.PartnerHomeDataBean;
import com.fenrolio.zhundao.bean.PartnerNoticeBean;
import com.fenrolio.zhundao.bean.ZDCoinBean;
import com.fenrolio.zhundao.ui.mine.partner.contract.PartnerContract;
import com.fenrolio.zhundao.ui.mine.partner.presenter.PartnerPresenter;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerActivity extends BaseRxAppCompatActivity implements PartnerContract.View, View.OnClickListener {
    private RefreshLayout mRefreshLayout;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvCoin;

    private View ll_expand;       //立即拓展
    private ViewFlipper view_flipper;
    private TextView tv_more_notice;

    private TextView tv_all_coin;
    private TextView tv_today_coin;
    private TextView tv_all_user;
    private TextView tv_today_user;
    private TextView tv_all_order;
    private TextView tv_today_order;

    private RelativeLayout rl_coin;
    private RelativeLayout rl_user;
    private RelativeLayout rl_order;

    private TextView tv_home;
    private ImageView iv_home;
    private TextView tv_share;
    private ImageView iv_share;

    private PartnerPresenter mPresenter;

    /**
     * Each tag marks one of the three requests so onSuccess can tell their replies apart.
     */
    private final static int GET_USER_COIN_TAG = 1;
    private final static int GET_PARTNER_NOTICE_LIST_TAG = 2;
    private final static int GET_PARTNER_HOME_DATA_TAG = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("准到合伙人");
        ivBack.setOnClickListener(view -> finish());

        initView();
        initListener();
        initData();
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.refresh);

        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvCoin = findViewById(R.id.tv_coin);
        ll_expand =  findViewById(R.id.ll_expand);
        view_flipper = findViewById(R.id.view_flipper);
        // Once startFlipping runs in onSuccess, the flipper moves to the next notice title every
        // 2000 ms.
        view_flipper.setFlipInterval(2000);
        tv_more_notice = findViewById(R.id.tv_more_notice);
        tv_all_coin = findViewById(R.id.tv_all_coin);
        tv_today_coin = findViewById(R.id.tv_today_coin);
        rl_coin = findViewById(R.id.rl_coin);
        tv_all_user = findViewById(R.id.tv_all_user);
        tv_today_user = findViewById(R.id.tv_today_user);
        rl_user = findViewById(R.id.rl_user);
        tv_all_order = findViewById(R.id.tv_all_order);
        tv_today_order = findViewById(R.id.tv_today_order);
        rl_order = findViewById(R.id.rl_order);
        tv_home = findViewById(R.id.tv_home);
        iv_home = findViewById(R.id.iv_home);
        tv_share = findViewById(R.id.tv_share);
        iv_share = findViewById(R.id.iv_share);

        // Marks the home tab's text and icon as selected from the start.
        tv_home.setSelected(true);
        iv_home.setSelected(true);
    }

    private void initListener() {
        ll_expand.setOnClickListener(this);
        tv_more_notice.setOnClickListener(this);
        rl_coin.setOnClickListener(this);
        rl_user.setOnClickListener(this);
        rl_order.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_home.setOnClickListener(this);
        iv_home.setOnClickListener(this);

        // A pull refresh repeats all three requests without presenter progress; the refresh header
        // is the only indicator.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                createReq(false);
            }
        });
    }

    private void initData() {
        mPresenter = new PartnerPresenter(this);
        mPresenter.attachView(this);

        createReq(true);

        // Each profile field falls back to "" in SPUtils, so a missing key behaves like an empty
        // value.
        String headImgUrl = (String) SPUtils.get(this, "HeadImgurl", "");
        String nickName = (String) SPUtils.get(this, "NickName", "");
        String trueName = (String) SPUtils.get(this, "TrueName", "");
        String company = (String) SPUtils.get(this, "Company", "");
        String duty = (String) SPUtils.get(this, "Duty", "");
        // An empty stored URL loads the default head drawable directly; otherwise that same
        // drawable is shown if the URL load fails.
        if (TextUtils.isEmpty(headImgUrl)) {
            Glide.with(this).load(R.drawable.unkown_head).into(ivHead);
        } else {
            Glide.with(this).load(headImgUrl).error(R.drawable.unkown_head).into(ivHead);
        }
        // With a duty, the name becomes the duty followed by the true name in full-width brackets:
        // duty "A" and true name "B" give "A（B）". Without a duty only the true name shows, which
        // may be empty.
        String nameStr = trueName;
        if (!TextUtils.isEmpty(duty)) {
            nameStr = duty + "（" + trueName + "）";
        }
        tvName.setText(nameStr);
    }

    /**
     * Only the home-data request passes isShowProgress, so the coin and notice requests never ask
     * for progress. The notice request asks for page 1 with three items, matching the three
     * flipper slots, and sends integer values under lowercase keys.
     */
    private void createReq(boolean isShowProgress) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 3);
        params.put("pageIndex", 1);
        mPresenter.getUserCoin(GET_USER_COIN_TAG, false);
        mPresenter.getPartnerNotice(params, GET_PARTNER_NOTICE_LIST_TAG, false);
        mPresenter.getPartnerHomeData(GET_PARTNER_HOME_DATA_TAG, isShowProgress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_expand://立即拓展
                IntentUtils.startActivity(this, PartnerExpandActivity.class);
                break;
            // Both share views reach the same case and open PartnerShareActivity.
            case R.id.tv_share:
            case R.id.iv_share://分享邀请
                IntentUtils.startActivity(this, PartnerShareActivity.class);
                break;
            case R.id.rl_coin:
                IntentUtils.startActivity(this, PartnerCoinListActivity.class);
                break;
            case R.id.rl_order:
                IntentUtils.startActivity(this, PartnerOrderListActivity.class);
                break;
            case R.id.rl_user:
                IntentUtils.startActivity(this, PartnerUserListActivity.class);
                break;
            case R.id.tv_more_notice:
                IntentUtils.startActivity(this, NoticeListActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(Object object, int tag) {
        if (tag == GET_USER_COIN_TAG) {
            ZDCoinBean data = (ZDCoinBean) object;
            tvCoin.setText(data.getBalance());
        } else if (tag == GET_PARTNER_NOTICE_LIST_TAG) {
            List<PartnerNoticeBean> noticeList = (List<PartnerNoticeBean>) object;
            // Caps the views at three even if more notices arrive; for example, 5 notices give 3
            // views. An empty list leaves the flipper with no views.
            int size = noticeList.size() > 3 ? 3 : noticeList.size();
            // Removing the old views first keeps a refresh from adding a second set of titles.
            view_flipper.removeAllViews();
            for (int i = 0; i < size; i++) {
                TextView tv = new TextView(this);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setText(noticeList.get(i).getTitle());
                view_flipper.addView(tv);
                // The anonymous listener needs a final copy of i, so each title opens the notice
                // at its own index; for example, the second view opens noticeList.get(1).
                final int index = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PartnerActivity.this, NoticeDetailActivity.class);
                        intent.putExtra("intent_notice_Id", noticeList.get(index).getID());
                        startActivity(intent);
                    }
                });
            }

            view_flipper.startFlipping();
        } else if (tag == GET_PARTNER_HOME_DATA_TAG) {
            PartnerHomeDataBean data = (PartnerHomeDataBean) object;
            // Concatenating with "" turns each value into text, so setText receives a string
            // whatever type the getter returns.
            tv_all_coin.setText("" + data.getTotalBonus());
            tv_today_coin.setText(data.getYesterdayBonus()+"");

            tv_all_user.setText("" + data.getTotalUser());
            tv_today_user.setText(data.getTodayUser()+"");

            tv_all_order.setText( "" + data.getTotalOrder());
            tv_today_order.setText(data.getYesterdayOrder()+"");
        }

        // This runs for every tag, so the refresh header closes on the first of the three replies
        // rather than after all have arrived.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onError(String errorMsg, String code, int tag) {
        // An error on one request only toasts and ends the refresh as failed; views filled by the
        // other replies keep their values.
        toast(errorMsg);
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends a pending refresh as failed when the screen pauses, so the header does not stay
        // open.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches from the presenter and drops it before the activity is destroyed.
        if (null != mPresenter) {
            mPresenter.detachView();
        }
        mPresenter = null;
        super.onDestroy();
    }
}

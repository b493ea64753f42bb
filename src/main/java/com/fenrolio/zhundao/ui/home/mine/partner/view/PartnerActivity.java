/*
 * Builds the partner home screen. It shows a header with the avatar and display name from stored
 * user values, the coin balance, a rotating strip of up to three latest notice titles, and totals
 * for income, users and orders; tapping a block opens its list or detail screen. createReq sends
 * three presenter requests together, once on create and again on each pull-to-refresh, and
 * onSuccess tells the responses apart by tag. A response or error that arrives while the layout is
 * still refreshing ends the refresh. The presenter is attached in initData before any request and
 * detached in onDestroy.
 */
package com.fenrolio.zhundao.ui.home.mine.partner.view;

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

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.fenrolio.app.utils.IntentUtils;
import com.fenrolio.app.utils.SPUtils;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.bean.PartnerHomeDataBean;
import com.fenrolio.zhundao.bean.PartnerNoticeBean;
import com.fenrolio.zhundao.bean.ZDCoinBean;
import com.fenrolio.zhundao.ui.ToolBarActivity;
import com.fenrolio.zhundao.ui.ToolBarHelper;
import com.fenrolio.zhundao.ui.home.mine.partner.contract.PartnerContract;
import com.fenrolio.zhundao.ui.home.mine.partner.presenter.PartnerPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的-准到合伙人
 */
public class PartnerActivity extends ToolBarActivity implements PartnerContract.View, View.OnClickListener {

    /**
     * Three distinct tags are needed because all three requests report to the same onSuccess and
     * onError.
     */
    private static final int GET_USER_COIN_TAG = 1;
    private static final int GET_PARTNER_NOTICE_LIST_TAG = 2;
    private static final int GET_PARTNER_HOME_DATA_TAG = 3;
    private PartnerPresenter mPresenter;

    private RefreshLayout mRefreshLayout;

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvCoin;
    private View ll_expand;
    private ViewFlipper view_flipper;
    private TextView tv_more_notice;
    private TextView tv_all_coin;
    private TextView tv_today_coin;
    private RelativeLayout rl_coin;
    private TextView tv_all_user;
    private TextView tv_today_user;
    private RelativeLayout rl_user;
    private TextView tv_all_order;
    private TextView tv_today_order;
    private RelativeLayout rl_order;

    private TextView tv_home;
    private TextView tv_share;
    private ImageView iv_home;
    private ImageView iv_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which looks up views inside the layout installed here.
        initToolBar("准到合伙人", R.layout.activity_partner);

        initView();
        initListener();
        initData();
    }

    private void initToolBar(String title, int resId) {
        ToolBarHelper toolBarHelper = new ToolBarHelper(this, resId);//自定义toolbar
        toolBarHelper.setTvTitle(title);
        super.setTitle("");

        setContentView(toolBarHelper.getContentView());//设置内容页
        toolbar = toolBarHelper.getToolBar();
        setSupportActionBar(toolbar);//贴附toolbar
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.refresh);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvCoin = findViewById(R.id.tv_coin);
        ll_expand = findViewById(R.id.ll_expand);
        view_flipper = findViewById(R.id.view_flipper);
        // Each notice title stays for 2000 ms before the flipper moves to the next one.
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

        //刷新动作
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down reloads all three blocks with showLoading false.
                createReq(false);
            }
        });
    }

    private void initData() {
        // The presenter is attached before createReq, which calls it directly.
        mPresenter = new PartnerPresenter(this);
        mPresenter.attachView(this);

        // Only the home-data request uses showLoading; the coin and notice requests always pass
        // false.
        createReq(true);

        String headUrl = (String) SPUtils.get(PartnerActivity.this, "HeadImgurl", "");
        String name = (String) SPUtils.get(PartnerActivity.this, "NickName", "");
        String trueName = (String) SPUtils.get(PartnerActivity.this, "TrueName", "");
        String company = (String) SPUtils.get(PartnerActivity.this, "Company", "");
        String duty = (String) SPUtils.get(PartnerActivity.this, "Duty", "");

        // An empty stored head URL loads the built-in placeholder; otherwise Picasso loads the URL
        // and falls back to the same placeholder if loading fails.
        if (TextUtils.isEmpty(headUrl)) {
            Picasso.get().load(R.drawable.unkown_head).into(ivHead);
        } else {
            Picasso.get().load(headUrl).error(R.drawable.unkown_head).into(ivHead);
        }
        // The display name is the true name alone, or the duty followed by the true name in
        // full-width brackets when a duty is stored. For example, duty D and name N give D（N）.
        String showName = trueName;
        if (!TextUtils.isEmpty(duty)) {//职位
            showName = duty + "（" + trueName + "）";
        }
        tvName.setText(showName);
    }

    private void createReq(boolean showLoading) {
        // Asks for the first page of three notices, matching the three flipper slots; these keys
        // are lowercase with integer values.
        int pageSize = 3;
        Map<String, Object> collects = new HashMap<>();
        collects.put("pageSize", pageSize);
        collects.put("pageIndex", 1);
        mPresenter.getUserCoin(GET_USER_COIN_TAG, false);
        mPresenter.getPartnerNotice(collects, GET_PARTNER_NOTICE_LIST_TAG, false);
        mPresenter.getPartnerHomeData(GET_PARTNER_HOME_DATA_TAG, showLoading);
    }

    @Override
    public void onClick(View v) {
        // Each header or stat block opens its own screen; the share text and the share icon both
        // lead to the same screen.
        switch (v.getId()) {
            case R.id.ll_expand://展业
                IntentUtils.startActivity(PartnerActivity.this, PartnerExpandActivity.class);
                break;
            case R.id.tv_more_notice://更多公告
                IntentUtils.startActivity(PartnerActivity.this, NoticeListActivity.class);
                break;
            case R.id.rl_coin://我的收益
                IntentUtils.startActivity(PartnerActivity.this, PartnerCoinListActivity.class);
                break;
            case R.id.rl_user://团队成员
                IntentUtils.startActivity(PartnerActivity.this, PartnerUserListActivity.class);
                break;
            case R.id.rl_order://订单管理
                IntentUtils.startActivity(PartnerActivity.this, PartnerOrderListActivity.class);
                break;
            case R.id.tv_share://分享赚钱
            case R.id.iv_share:

                IntentUtils.startActivity(PartnerActivity.this, PartnerShareActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(Object obj, int tag) {
        if (tag == GET_USER_COIN_TAG) {
            ZDCoinBean bean = (ZDCoinBean) obj;
            tvCoin.setText(bean.getBalance());
        } else if (tag == GET_PARTNER_NOTICE_LIST_TAG) {
            // Shows at most three titles: a list of five gives three views, and a list of two
            // gives two.
            List<PartnerNoticeBean> list = (List<PartnerNoticeBean>) obj;
            int showCount = 3;
            if (list.size() <= 3) {
                showCount = list.size();
            }

            // Old titles are removed first, so a refresh does not stack new ones after them.
            view_flipper.removeAllViews();
            for (int i = 0; i < showCount; i++) {
                // Final copy of the loop index for the click listener, which opens the detail of
                // the notice at that position.
                final int index = i;
                TextView tv = new TextView(this);
                // -1 is MATCH_PARENT, so each title fills the flipper in both directions.
                tv.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                // Long titles stay on one line and end in an ellipsis.
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setText(list.get(i).getTitle());
                view_flipper.addView(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PartnerActivity.this, NoticeDetailActivity.class);
                        intent.putExtra("intent_notice_Id", list.get(index).getID());
                        PartnerActivity.this.startActivity(intent);
                    }
                });
            }
            view_flipper.startFlipping();
        } else if (tag == GET_PARTNER_HOME_DATA_TAG) {//获取首页数据
            PartnerHomeDataBean bean = (PartnerHomeDataBean) obj;
            // Appending "" turns each value into a String, so setText never reads a number as a
            // resource ID.
            tv_all_coin.setText(bean.getTotalBonus() + "");//总收益
            tv_today_coin.setText(bean.getYesterdayBonus() + "");//昨日收益
            tv_all_user.setText(bean.getTotalUser() + "");//用户总数
            tv_today_user.setText(bean.getTodayUser() + "");//今日新增
            tv_all_order.setText(bean.getTotalOrder() + "");//订单总数
            tv_today_order.setText(bean.getYesterdayOrder() + "");//昨日订单
        }

        // Runs after every tag, so any of the three responses that arrives while the layout is
        // still refreshing ends the refresh.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onError(String msg, String code, int tag) {
        toast(msg);
        // An error from any of the three requests ends a running refresh as failed.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends a refresh still running as failed when the screen pauses.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and dropped before the activity's own teardown.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
        super.onDestroy();
    }
}

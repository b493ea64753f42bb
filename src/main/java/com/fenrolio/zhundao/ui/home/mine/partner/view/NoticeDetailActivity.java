/*
 * Shows one partner notice: it reads the notice ID from the launching intent, asks
 * PartnerPresenter for that notice's detail, and fills the title, time and rich-text body when
 * onSuccess is called with the detail tag. The extra key "intent_notice_Id" must match the key
 * that NoticeListActivity and PartnerActivity use when they start this screen.
 */
package com.fenrolio.zhundao.ui.home.mine.partner.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.bean.PartnerNoticeBean;
import com.fenrolio.zhundao.ui.ToolBarActivity;
import com.fenrolio.zhundao.ui.ToolBarHelper;
import com.fenrolio.zhundao.ui.home.mine.partner.contract.PartnerContract;
import com.fenrolio.zhundao.ui.home.mine.partner.presenter.PartnerPresenter;
import com.zzhoujay.richtext.RichText;

/**
 * 公告详情
 */
public class NoticeDetailActivity extends ToolBarActivity implements PartnerContract.View {

    /**
     * Tag sent with the detail request and checked in onSuccess, so only the detail response fills
     * the views.
     */
    private static final int GET_DETAIL_TAG = 1;
    private PartnerPresenter mPresenter;

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvMsg;

    private String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because initView looks up views inside the layout that this call installs.
        initToolBar("公告详情", R.layout.activity_notice_detail);

        initView();
        initListener();
        initData();
    }

    private void initToolBar(String title, int resId) {
        ToolBarHelper toolBarHelper = new ToolBarHelper(this, resId);//自定义toolbar
        toolBarHelper.setTvTitle(title);
        // Blanks the activity's own title so the support action bar set below does not show it
        // beside the helper's title text.
        super.setTitle("");

        setContentView(toolBarHelper.getContentView());//设置内容页
        toolbar = toolBarHelper.getToolBar();
        setSupportActionBar(toolbar);//贴附toolbar
    }

    private void initView() {
        tvTitle = findViewById(R.id.info_detail_title);
        tvTime = findViewById(R.id.info_detail_time);
        tvMsg = findViewById(R.id.info_detail_msg);
    }

    private void initListener() {

    }

    private void initData() {
        articleId = getIntent().getStringExtra("intent_notice_Id");
        // With a missing or empty ID, no presenter is created and no request is sent, so the views
        // stay blank after the toast.
        if (TextUtils.isEmpty(articleId)) {
            toast("信息显示异常");
            return;
        }

        mPresenter = new PartnerPresenter(this);
        mPresenter.attachView(this);
        mPresenter.getPartnerNoticeDetail(articleId, GET_DETAIL_TAG, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //回收资源并作终止工作
        RichText.recycle();
    }

    @Override
    public void onSuccess(Object obj, int tag) {
        if (tag == GET_DETAIL_TAG) {
            PartnerNoticeBean bean = (PartnerNoticeBean) obj;
            tvTitle.setText(bean.getTitle());
            tvTime.setText(bean.getAddTime());
            // The cache directory is set up before the detail text is rendered into tvMsg.
            RichText.initCacheDir(NoticeDetailActivity.this);//创建缓存
            RichText.from(bean.getDetail()).into(tvMsg);
        }
    }

    @Override
    public void onError(String msg, String code, int tag) {
        toast(msg);
    }
}

/*
 * Shows one partner notice. onCreate sets up the header, then the body's touch handling, then
 * reads the notice ID from the launching intent and asks PartnerPresenter for that notice. The
 * reply comes back through onSuccess or onError. A successful reply fills the title and time views
 * and renders the detail field into the body view with RichText, which onDestroy releases. Without
 * an ID the activity only shows a toast and sends no request.
 */
package com.fenrolio.zhundao.ui.mine.partner.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.PartnerNoticeBean;
import com.fenrolio.zhundao.ui.mine.partner.contract.PartnerContract;
import com.fenrolio.zhundao.ui.mine.partner.presenter.PartnerPresenter;
import com.zzhoujay.richtext.RichText;

public class NoticeDetailActivity extends BaseRxAppCompatActivity implements PartnerContract.View {
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvMsg;

    private PartnerPresenter mPresenter;
    private String articleId;

    private final static int GET_DETAIL_TAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);

        // This local is the header title and shadows the tvTitle field; initView later binds that
        // field to the notice title view.
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("公告详情");
        ivBack.setOnClickListener(view -> finish());

        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.info_detail_title);
        tvTime = findViewById(R.id.info_detail_time);
        tvMsg = findViewById(R.id.info_detail_msg);
    }

    private void initListener() {
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // While a finger is down or moving on the body, the parent is told not to intercept, so
        // drags scroll this text instead of an outer container. Lifting the finger hands
        // interception back. Returning false leaves the event to the TextView, so
        // ScrollingMovementMethod still scrolls it.
        tvMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    private void initData() {
        articleId = getIntent().getStringExtra("intent_notice_Id");
        // Null and empty extras both stop here, before the presenter exists, so no request is sent
        // and onSuccess never runs.
        if (TextUtils.isEmpty(articleId)) {
            toast("信息显示异常");
            return;
        }
        mPresenter = new PartnerPresenter(this);
        mPresenter.attachView(this);

        // The tag lets onSuccess recognise this reply, and true asks the presenter to show
        // progress.
        mPresenter.getPartnerNoticeDetail(articleId, GET_DETAIL_TAG, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RichText.recycle();
    }

    @Override
    public void onSuccess(Object object, int tag) {
        if (tag == GET_DETAIL_TAG) {
            PartnerNoticeBean data = (PartnerNoticeBean) object;
            tvTitle.setText(data.getTitle());
            tvTime.setText(data.getAddTime());
            // RichText gets this activity's cache directory just before the detail string is
            // parsed and drawn into tvMsg.
            RichText.initCacheDir(this);
            RichText.from(data.getDetail()).into(tvMsg);
        }
    }

    @Override
    public void onError(String errorMsg, String code, int tag) {
        toast(errorMsg);
    }
}

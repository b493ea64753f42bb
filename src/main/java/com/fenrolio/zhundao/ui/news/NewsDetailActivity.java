/*
 * Shows one message fetched by id and, when it is unread, marks it read on the server. initData
 * reads the Id extra and asks the presenter for the detail. onSuccess fills in the title, time and
 * content, stores click_type, url and param, and wires the tap action through dealClickData before
 * sending the read update. Both requests use the UpdateMessageReadRequest body and are told apart
 * by the what code that the presenter echoes back.
 */
package com.fenrolio.zhundao.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.app.AppManager;
import com.fenrolio.zhundao.base.BaseMvpActivity;
import com.fenrolio.zhundao.base.BaseWebActivity;
import com.fenrolio.zhundao.bean.GetJTTJMessageListResponse;
import com.fenrolio.zhundao.bean.RequestEntity;
import com.fenrolio.zhundao.ui.main.MainActivity;
import com.fenrolio.zhundao.utils.SPUtils;

public class NewsDetailActivity extends BaseMvpActivity<NewsPresenter> implements NewsContract.View {

    /**
     * Request codes passed as what and echoed to onSuccess; ISREAD results are not acted on,
     * because onSuccess only handles GET_DETAIL.
     */
    private static final int GET_DETAIL = 1;
    private static final int ISREAD = 2;
    /**
     * Message id from the launching intent, reused for the read update after the detail arrives.
     */
    private long Id;
    TextView tvTitle;
    /**
     * 0标识未读，1标识已读
     */
    private int IsRead;

    private TextView tv_time;
    private TextView tv_content;
    /**
     * 100跳转到链接
     * 101跳转第三方APP
     * 104打开活动详情
     */
    private String click_type;
    private ImageView iv_arrow;
    private View rl_main;
    /**
     * 100消息对应跳转的链接地址
     * 101消息对应跳转的URL
     */
    private String url;
    /**
     * 104消息对应的param
     */
    private String param;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_detail);
        tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("消息详情");
        ivBack.setOnClickListener(view -> finish());

        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
        iv_arrow = findViewById(R.id.iv_arrow);
        rl_main = findViewById(R.id.rl_main);

    }

    @Override
    protected void initData() {
        // The presenter is attached before any request, because its methods return without sending
        // while no view is attached.
        mPresenter = new NewsPresenter(mContext);
        mPresenter.attachView(this);
        Bundle bundle = this.getIntent().getExtras();
        // Without extras nothing is requested and the screen keeps only its default title.
        if (bundle == null) {
            return;
        }
        // The key matches the one NewsListFragment puts; getLong yields 0 if it is absent.
        Id = bundle.getLong("Id");
        RequestEntity<UpdateMessageReadRequest> requestEntity = new RequestEntity<>();
        UpdateMessageReadRequest request = new UpdateMessageReadRequest();
        request.setId(Id);
        requestEntity.setData(request);
        requestEntity.setBusinessCode("GetMessageDetailForApp");
        mPresenter.getMessageDetail(requestEntity, GET_DETAIL);
    }

    @Override
    public void onSuccess(Object result, int what) {
        if (what == GET_DETAIL) {
            // The detail response arrives as a single list item, the same type the message list
            // uses.
            GetJTTJMessageListResponse.ListBean listBean = (GetJTTJMessageListResponse.ListBean) result;
            IsRead = listBean.getIsRead();
            String content = listBean.getContent();
            String addTime = listBean.getAddTime();
            String senderName = listBean.getSenderName();
            if (!TextUtils.isEmpty(senderName)) {
                tvTitle.setText(senderName);
            }
            // Turns a timestamp shaped like yyyy-MM-ddTHH:mm:ss.SSS into yyyy-MM-dd HH:mm:ss by
            // swapping the T for a space and keeping the first 19 characters, so the string must
            // have at least 19.
            String time = addTime.replace("T", " ").substring(0, 19);
            tv_time.setText(time);
            tv_content.setText(content);
            click_type = listBean.getClick_type();
            param = listBean.getParam();
            url = listBean.getUrl();
            // Nulls become empty strings so that dealClickData and its click handler can call
            // equals, contains and replace without null checks.
            if (click_type == null) {
                click_type = "";
            }
            if (param == null) {
                param = "";
            }
            if (url == null) {
                url = "";
            }
            dealClickData();
            // The read update runs only after the detail confirms the message was unread; it shows
            // no progress dialog and its result is ignored.
            if (IsRead == 0) {
                RequestEntity<UpdateMessageReadRequest> requestEntity = new RequestEntity<>();
                UpdateMessageReadRequest request = new UpdateMessageReadRequest();
                request.setId(Id);
                requestEntity.setData(request);
                requestEntity.setBusinessCode("UpdateMessageReadForApp");
                mPresenter.requestWithToken(requestEntity, ISREAD, false);
            }

        }
    }

    @Override
    public void onError(String message, String code, int what) {
        toast(message);
    }

    /**
     * Only types 100, 101 and 104 get the arrow and a click handler on the main area; any other
     * type leaves the message without a tap action. The handler reads the fields at tap time.
     */
    private void dealClickData() {
        if (click_type.equals("100") || click_type.equals("101") || click_type.equals("104")) {
            iv_arrow.setVisibility(View.VISIBLE);
            rl_main.setOnClickListener(view -> {
                if (click_type.equals("100")) {
                    // Replaces the placeholder with the saved token, or with an empty string if
                    // none is saved; url is overwritten, so later taps find no placeholder.
                    if (url.contains("[token]")) {
                        String token = (String) SPUtils.get(NewsDetailActivity.this, "token", "");
                        url = url.replace("[token]", token);
                    }
                    Intent intentWeb = new Intent(mContext, BaseWebActivity.class);
                    intentWeb.putExtra("common_web_title", "消息详情");
                    intentWeb.putExtra("common_web_url", url);
                    mContext.startActivity(intentWeb);
                } else if (click_type.equals("101")) {
                    // The URL goes to whatever app handles ACTION_VIEW for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                } else if (click_type.equals("104")) {
                    // Drops the current entry from AppManager's stack and then asks the activity
                    // now reported as current to open the event detail, but only when that
                    // activity is a MainActivity.
                    AppManager.getInstance().removeCurrent();
                    Activity main = AppManager.getInstance().getCurrent();
                    if (main instanceof MainActivity) {
                        ((MainActivity) main).openActivityDetail(param);
                    }
                }
            });
        }
    }

    /**
     * Request body carrying only the message id; it is used for both the detail request and the
     * read update.
     */
    private class UpdateMessageReadRequest {

        /**
         * 消息ID
         */
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}

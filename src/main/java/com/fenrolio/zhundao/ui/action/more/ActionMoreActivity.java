/*
 * Menu screen for one activity received as the "bean" extra. Each row opens another screen with
 * the activity's id (and sometimes its title), opens a share sheet, or starts a copy task.
 * AsyncActionCopy is given the handler and the COPY code. The handler expects a message with that
 * code and a JSON string in obj. It shows the outcome and, on success, sets the saved
 * "updateAction" flag.
 */
package com.fenrolio.zhundao.ui.action.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.asynctask.action.AsyncActionCopy;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.ActionBean;
import com.fenrolio.zhundao.ui.action.ActionDetailsActivity;
import com.fenrolio.zhundao.ui.action.ActionEditActivity;
import com.fenrolio.zhundao.ui.action.statistic.BrowseStatisticActivity;
import com.fenrolio.zhundao.ui.action.statistic.IncomeStatisticActivity;
import com.fenrolio.zhundao.ui.action.statistic.RegistrationStatisticActivity;
import com.fenrolio.zhundao.ui.signin.ActionSignActivity;
import com.fenrolio.zhundao.ui.signup.SignListActivity;
import com.fenrolio.zhundao.utils.SPUtils;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * What can be done with one activity ("bean"): its detail, share, sign-ups, check-in, edit,
 * statistics and copy.
 */
public class ActionMoreActivity extends BaseRxAppCompatActivity {

    private static final int COPY = 1;

    private ActionBean bean;

    /**
     * Bound to the main looper, so the toasts below run on the UI thread whichever thread sends
     * the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COPY) {
                // obj must be JSON text with "res" and, on failure, "errmsg"; a null parse result
                // shows the generic network error.
                JSONObject json = JSON.parseObject((String) msg.obj);
                if (json != null && json.getBooleanValue("res")) {
                    // Only a successful copy writes this saved flag.
                    SPUtils.put(getApplicationContext(), "updateAction", true);
                    toast("复制成功");
                } else {
                    toast(json == null ? getString(R.string.net_error) : json.getString("errmsg"));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_more);
        // The "bean" extra is required; every click handler below reads it.
        bean = (ActionBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tvTitle)).setText(bean.getAct_title());
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // The detail screen gets the whole bean, not just the id, because it renders from the
        // bean's own fields.
        findViewById(R.id.llDetail).setOnClickListener(v -> {
            Intent intent = new Intent(this, ActionDetailsActivity.class);
            intent.putExtra("act_id", bean.getAct_id());
            intent.putExtra("act_title", bean.getAct_title());
            intent.putExtra("bean", bean);
            startActivity(intent);
        });
        findViewById(R.id.llShare).setOnClickListener(v -> share());
        findViewById(R.id.llSignList).setOnClickListener(v -> open(SignListActivity.class));
        findViewById(R.id.llSign).setOnClickListener(v -> {
            Intent intent = new Intent(this, ActionSignActivity.class);
            intent.putExtra("act_id", bean.getAct_id());
            intent.putExtra("act_title", bean.getAct_title());
            startActivity(intent);
        });
        findViewById(R.id.llEdit).setOnClickListener(v -> {
            Intent intent = new Intent(this, ActionEditActivity.class);
            // The edit screen takes an int, so act_id must be a decimal number or this throws
            // NumberFormatException.
            intent.putExtra("ACTIVITY_ID", Integer.parseInt(bean.getAct_id()));
            startActivity(intent);
        });
        findViewById(R.id.llRegistration).setOnClickListener(v -> open(RegistrationStatisticActivity.class));
        findViewById(R.id.llBrowse).setOnClickListener(v -> open(BrowseStatisticActivity.class));
        findViewById(R.id.llIncome).setOnClickListener(v -> open(IncomeStatisticActivity.class));
        // Each tap starts a new copy task with the handler and the COPY code.
        findViewById(R.id.llCopy).setOnClickListener(v -> new AsyncActionCopy(this, handler, COPY, bean.getAct_id()).execute());
    }

    /**
     * Used by the rows that need only the activity id, sent as "act_id".
     */
    private void open(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("act_id", bean.getAct_id());
        startActivity(intent);
    }

    /**
     * A bottom sheet with five icons, each mapped to one share platform.
     */
    private void share() {
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(v -> {
                    v.findViewById(R.id.iv_share_wechat_solid).setOnClickListener(view -> share(SHARE_MEDIA.WEIXIN));
                    v.findViewById(R.id.iv_share_weixin_friends_solid).setOnClickListener(view -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
                    v.findViewById(R.id.iv_share_weibo_solid).setOnClickListener(view -> share(SHARE_MEDIA.SINA));
                    v.findViewById(R.id.iv_share_qq_solid).setOnClickListener(view -> share(SHARE_MEDIA.QQ));
                    v.findViewById(R.id.iv_share_qqzone_solid).setOnClickListener(view -> share(SHARE_MEDIA.QZONE));
                })
                .setLayoutRes(R.layout.dialog_layout)
                .setDimAmount(0.2f)
                .setTag("BottomDialog")
                .show();
    }

    /**
     * Shares a web link built from the activity id, titled with the activity's title and using the
     * share image as thumbnail.
     */
    private void share(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb("https://m.events.example/event/" + bean.getAct_id());
        web.setTitle(bean.getAct_title());
        web.setDescription("赶快报名参加" + bean.getAct_title());
        web.setThumb(new UMImage(this, bean.getShareImg()));
        new ShareAction(this).setPlatform(platform).withMedia(web).share();
    }
}

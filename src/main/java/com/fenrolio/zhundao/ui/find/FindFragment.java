/*
 * Organizer tools tab: each row starts another screen, except the beacon row, which fetches a code
 * image first. The beacon request runs in AsyncGetBeaconMPCode, which is given the handler, a
 * progress dialog and GET_BEACON_CODE. The handler then opens BeaconQrcodeActivity with the
 * returned image URL, or shows the error.
 */
package com.fenrolio.zhundao.ui.find;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.asynctask.AsyncGetBeaconMPCode;
import com.fenrolio.zhundao.base.BaseFragment;
import com.fenrolio.zhundao.ui.businesscard.BusinessCardListActivity;
import com.fenrolio.zhundao.ui.find.invitation.InvitationManageActivity;
import com.fenrolio.zhundao.ui.find.option.ActivityOptionManageActivity;
import com.fenrolio.zhundao.ui.print.PrintActivity;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.ProgressDialogUtils;

/**
 * 发现: the organizer's tools.
 */
public class FindFragment extends BaseFragment {

    private static final int GET_BEACON_CODE = 1;

    /**
     * Main-looper handler, so starting the activity or showing a toast happens on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_BEACON_CODE) {
                // Expects JSON text whose "data" is the image URL on success and whose "errmsg"
                // holds the reason on failure. A null parse result shows the service error string.
                JSONObject json = JSON.parseObject((String) msg.obj);
                if (json != null && json.getBooleanValue("res")) {
                    Intent intent = new Intent(mContext, BeaconQrcodeActivity.class);
                    intent.putExtra("IMG_URL", json.getString("data"));
                    startActivity(intent);
                } else {
                    toast(json == null ? getString(R.string.app_serviceError) : json.getString("errmsg"));
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView(View view) {
        // The shop is a web page opened in ShopActivity through the common web extras, with
        // sharing turned on.
        view.findViewById(R.id.llShop).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ShopActivity.class);
            intent.putExtra("common_web_title", "严选商城");
            intent.putExtra("common_web_url", "https://app.example/shop/#!/market");
            intent.putExtra("common_web_need_share", true);
            startActivity(intent);
        });
        view.findViewById(R.id.llBeacon).setOnClickListener(v -> {
            // The dialog is shown before the task starts and is handed to it together with the
            // handler.
            ProgressDialog dialog = ProgressDialogUtils.showProgressDialog(mContext, getString(R.string.progress_title), getString(R.string.progress_message));
            new AsyncGetBeaconMPCode(mContext, handler, dialog, GET_BEACON_CODE).execute();
        });
        view.findViewById(R.id.llInvitation).setOnClickListener(v -> IntentUtils.startActivity(mContext, InvitationManageActivity.class));
        view.findViewById(R.id.llOption).setOnClickListener(v -> IntentUtils.startActivity(mContext, ActivityOptionManageActivity.class));
        view.findViewById(R.id.llPrint).setOnClickListener(v -> IntentUtils.startActivity(mContext, PrintActivity.class));
        view.findViewById(R.id.llBusinessCard).setOnClickListener(v -> IntentUtils.startActivity(mContext, BusinessCardListActivity.class));
    }

    /**
     * Nothing to load; initView builds the whole tab.
     */
    @Override
    protected void initData() {
    }
}

/*
 * Shows the SMS balance and sends taps on its controls, by view id, to buying, going back, the
 * help page and the template picker. The balance is requested in onResume, so it refreshes each
 * time the screen comes back, such as after a purchase. The picked template returns through
 * onActivityResult and is shown in tvTemplate. Replies from the balance request arrive in
 * onSuccess and onError.
 */
package com.fenrolio.zhundao.ui.mine.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.base.BaseWebActivity;
import com.fenrolio.zhundao.bean.MySMSInfo;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;

import java.util.List;

import butterknife.ButterKnife;

/**
 * 短信服务: the SMS balance, buying more, the templates and the help page.
 */
public class MyMsgActivity extends BaseRxAppCompatActivity implements HttpOnNextListener<Object> {

    /**
     * GET_SMS_INFO is a BaseApi tag and PICK_TEMPLATE an activity request code; they belong to
     * separate namespaces.
     */
    private static final int GET_SMS_INFO = 1;
    private static final int PICK_TEMPLATE = 2;

    TextView tvMsgNum;
    Button btnCharge;
    Button btnBack;
    TextView tvQuestion;
    TextView tvTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        // Must follow setContentView, since the binding looks views up in the layout that is
        // already set.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, so the balance shown is fetched anew each
        // time.
        new BaseApi<>(this, this, GET_SMS_INFO, false, RetrofitClient.getInstance().getApiServiceNew().getSMSInfo(Constant.getBaseMap())).sendRequest();
    }

    /**
     * An id not listed here does nothing.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:
                startActivity(new Intent(this, MsgBuyActivity.class));
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tvQuestion: {
                Intent intent = new Intent(this, BaseWebActivity.class);
                intent.putExtra("common_web_title", "常见问题");
                intent.putExtra("common_web_url", "https://www.eventapp.example/m/sms_help.html");
                startActivity(intent);
                break;
            }
            case R.id.tvTemplate:
                // MSGID 0: the templates of every kind of message
                startActivityForResult(new Intent(this, MsgTemplateActivity.class).putExtra("MSGID", 0), PICK_TEMPLATE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only a null data intent leaves the text unchanged.
        if (requestCode == PICK_TEMPLATE && data != null) {
            tvTemplate.setText(data.getStringExtra("TEMPLATE"));
        }
    }

    @Override
    public void onSuccess(Object object, int tag) {
        List<MySMSInfo> infos = (List<MySMSInfo>) object;
        // A null or empty list shows "0"; otherwise the first entry's count is shown, e.g.
        // [{sms_num:120}] gives "120".
        tvMsgNum.setText(infos == null || infos.isEmpty() ? "0" : String.valueOf(infos.get(0).getSms_num()));
    }

    @Override
    public void onError(String message, String code, int tag) {
        toast(message);
    }
}

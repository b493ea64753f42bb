/*
 * Runs the sub-account login screen: a button click validates the organisation ID, phone and
 * password fields plus the agreement toggle, then posts a login request. Both network calls report
 * back to this activity through onSuccess and onError, which tell them apart by the request code
 * passed when each was sent. A successful login stores the returned tokens and phone number, then
 * chains a user-info request that reads the stored token back. Its success saves the profile,
 * marks the session as a sub-account login and opens the sub-account main screen.
 */
package com.fenrolio.zhundao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.app.AppManager;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.base.BaseWebActivity;
import com.fenrolio.zhundao.bean.SimplifyUserInfoBean;
import com.fenrolio.zhundao.bean.SubLoginBean;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.CreateRequestBodyUtil;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.ui.main.SubMainActivity;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.NetworkUtils;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.utils.ToastUtil;

import java.util.Date;
import java.util.HashMap;

public class SubLoginActivity extends BaseRxAppCompatActivity implements HttpOnNextListener<Object> {
    /**
     * Request codes handed to BaseApi with each call and returned as resultCode, so onSuccess and
     * onError can tell the login reply from the user-info reply; they must stay distinct.
     */
    private final int SUB_LOGIN = 1;        //登录
    private final int GET_USERINFO = 2;     //用户信息
    private EditText etPhone;
    /**
     * Captured on each login click and reused in onSuccess to store the phone number, so it holds
     * the value typed when the request was sent.
     */
    private String mmobile;
    private EditText etPassword;
    private String mpassWord;
    private EditText etCorpId;
    private String mCorpId;
    private ImageView ivSelectState;        //是否选中协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_login);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("子账号登录");
        ivBack.setOnClickListener(v -> finish());
        initView();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        etPhone = findViewById(R.id.etPhone);
        etPassword = findViewById(R.id.etPassword);
        etCorpId = findViewById(R.id.etCorpId);
        Button btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(v -> {
            // When the network check fails, nothing is read or validated; only the service-error
            // toast is shown.
            if (NetworkUtils.checkNetState(this)) {
                mmobile = etPhone.getText().toString();
                mpassWord = etPassword.getText().toString();
                mCorpId = etCorpId.getText().toString();
                // Checks run in a fixed order (organisation ID, phone, password, agreement), and
                // the first failure shows its message and returns, so at most one message appears
                // per click.
                if (TextUtils.isEmpty(mCorpId)) {
                    ToastUtil.makeText(this, "机构ID不可以为空");
                    return;
                }
                if (TextUtils.isEmpty(mmobile)) {
                    ToastUtil.makeText(this, "手机号不可以为空");
                    return;
                }
                if (TextUtils.isEmpty(mpassWord)) {
                    ToastUtil.makeText(this, "密码不可以为空");
                    return;
                }
                // ivSelectState is assigned further down in initView, after this listener is
                // registered; it is read only at click time, by which point it is set.
                if (!ivSelectState.isSelected()) {
                    CommonUtil.toast("请先勾选同意后再登录");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("corp_id", mCorpId);
                // The same phone value is sent as both the login name and the phone field.
                map.put("login_name", mmobile);
                map.put("phone", mmobile);
                map.put("login_pwd", mpassWord);
                map.put("verify_code", "");
                // Passing SUB_LOGIN routes the reply to the first branch of onSuccess, or to the
                // plain message branch of onError.
                new BaseApi<>(this, mContext, SUB_LOGIN, true,
                        RetrofitClient.getInstance().getApiServiceCorp().
                                subLogin(CreateRequestBodyUtil.createRequestBody(map))).
                        sendRequest();
            } else
                ToastUtil.makeText(this, R.string.app_serviceError);
        });
        ivSelectState = findViewById(R.id.ivSelectState);
        LinearLayout llSelectState = findViewById(R.id.llSelectState);
        // Tapping anywhere on the row flips the selected state of the checkbox image, which the
        // login click reads as agreement.
        llSelectState.setOnClickListener(v -> ivSelectState.setSelected(!ivSelectState.isSelected()));
        TextView tvProtocol = findViewById(R.id.tv_user_protocol);
        // Both protocol links open the shared web screen, passing its title and address as extras.
        tvProtocol.setOnClickListener(v -> {
            Intent intent = new Intent(this, BaseWebActivity.class);
            intent.putExtra("common_web_title", "服务协议");
            intent.putExtra("common_web_url", "https://www.vendor.example/platform_service.html");
            startActivity(intent);
        });
        TextView tvProtocol1 = findViewById(R.id.tv_user_protocol_1);
        tvProtocol1.setOnClickListener(v -> {
            Intent intent = new Intent(this, BaseWebActivity.class);
            intent.putExtra("common_web_title", "隐私政策");
            intent.putExtra("common_web_url", "https://www.vendor.example/platform_privacy.html");
            startActivity(intent);
        });
    }

    /**
     * 获取用户基本信息
     */
    private void getUserInf() {
        // Reads the token written by the SUB_LOGIN branch of onSuccess, so this must run after
        // that write; if no token is stored, the fallback given here is sent instead.
        String token = (String) SPUtils.get(this, "token", "");
        new BaseApi<>(this, this,
                GET_USERINFO, true,
                RetrofitClient.getInstance().getApiService().getSimplifyUserInf(token)).
                sendRequest();
    }

    @Override
    public void onSuccess(Object o, int resultCode) {
        if (resultCode == SUB_LOGIN) {
            SubLoginBean bean = (SubLoginBean) o;
            // The key "token" receives the super token and "sub_token" the plain token; both are
            // saved before getUserInf runs, because it reads "token" back from storage.
            SPUtils.put(mContext, "token", bean.getSuper_toekn());
            SPUtils.put(mContext, "sub_token", bean.getToken());
            SPUtils.put(mContext, "mmobile", mmobile);
            SPUtils.put(mContext, "login_phone", mmobile);
            getUserInf();
        } else if (resultCode == GET_USERINFO) {
            SimplifyUserInfoBean bean = (SimplifyUserInfoBean) o;
            // The user ID is turned into a string by concatenation before being stored.
            String userId = bean.getUser_id() + "";
            String nickName = bean.getNickname();
            String headImgUrl = bean.getHead_img_url();
            int vip = bean.getGrade_id();
            SPUtils.put(this, "UserId", userId);
            // A null nickname or avatar leaves any previously stored value in place rather than
            // overwriting it.
            if (nickName != null) {
                SPUtils.put(this, "NickName", nickName);
            }
            if (headImgUrl != null) {
                SPUtils.put(this, "HeadImgurl", headImgUrl);
            }
            SPUtils.put(this, "vip", vip);
            toast("登录成功");
            // is_sub_login and login_time are written only here, after both requests succeed, so a
            // failed user-info call leaves the tokens saved but this flag unchanged.
            SPUtils.put(this, "is_sub_login", true);
            // Stored as milliseconds since the epoch.
            SPUtils.put(this, "login_time", new Date().getTime());
            AppManager.getInstance().clear();
            IntentUtils.startActivity(mContext, SubMainActivity.class);
        }
    }

    @Override
    public void onError(String errorMsg, String errorCode, int resultCode) {
        // A failed user-info call gets a prefixed message so it can be told apart from a login
        // failure; the tokens saved by the login step stay stored.
        if (resultCode == GET_USERINFO) {
            toast("获取用户信息失败\n" + errorMsg);
        } else
            toast(errorMsg);
    }
}

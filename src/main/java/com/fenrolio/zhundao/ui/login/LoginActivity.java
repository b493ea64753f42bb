/*
 * Logs an organizer in with two chained requests: the login call, whose result is taken as the
 * token, then a user-info call made with that token. Both replies arrive in onSuccess and are told
 * apart by their tag. After the second reply the profile and the session flags are stored in
 * SPUtils, the activity stack is handed to AppManager.clear, and MainActivity opens. The last
 * account typed is remembered and filled in on the next visit.
 */
package com.fenrolio.zhundao.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.app.AppManager;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.UserInfoBean;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.CreateRequestBodyUtil;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.ui.main.MainActivity;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.utils.ToastUtil;

import java.util.Date;
import java.util.HashMap;

/**
 * Organizer login with account and password: saves the token and the user, then opens
 * MainActivity. A link leads to the sub-account login.
 */
public class LoginActivity extends BaseRxAppCompatActivity implements HttpOnNextListener<Object> {

    /**
     * Request tags passed to BaseApi and handed back in onSuccess and onError; they must differ
     * for the two branches to be told apart.
     */
    private final int LOGIN = 1;            //登录
    private final int GET_USERINFO = 2;     //用户信息
    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etAccount = findViewById(R.id.etAccount);
        etPassword = findViewById(R.id.etPassword);
        // Prefills the account that login() saved before its last request.
        etAccount.setText((String) SPUtils.get(this, "login_phone", ""));
        Button btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(v -> login());
        TextView tvSubLogin = findViewById(R.id.tvSubLogin);
        tvSubLogin.setOnClickListener(v -> IntentUtils.startActivity(this, SubLoginActivity.class));
    }

    /**
     * An empty account or password only shows a toast and sends nothing; the account is saved
     * before the request, so even a failed attempt is remembered.
     */
    private void login() {
        String account = etAccount.getText().toString();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.makeText(this, "账号不可以为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.makeText(this, "密码不可以为空");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        SPUtils.put(this, "login_phone", account);
        new BaseApi<>(this, this, LOGIN, true,
                RetrofitClient.getInstance().getApiService().login(CreateRequestBodyUtil.createRequestBody(map)))
                .sendRequest();
    }

    @Override
    public void onSuccess(Object o, int tag) {
        if (tag == LOGIN) {
            // The login reply's payload is used as the token and stored under both "token" and
            // "accessKey".
            String token = (String) o;
            SPUtils.put(this, "token", token);
            SPUtils.put(this, "accessKey", token);
            new BaseApi<>(this, this, GET_USERINFO, true,
                    RetrofitClient.getInstance().getApiService().getUserInf(token)).sendRequest();
        } else if (tag == GET_USERINFO) {
            UserInfoBean bean = (UserInfoBean) o;
            // The numeric id is stored as text, e.g. 42 becomes "42"; GroupId 0 and is_sub_login
            // false record that this was a main-account login, and login_time is in epoch
            // milliseconds.
            SPUtils.put(this, "UserId", bean.getId() + "");
            SPUtils.put(this, "NickName", bean.getNickName());
            SPUtils.put(this, "HeadImgurl", bean.getHeadImgUrl());
            SPUtils.put(this, "vip", bean.getGradeId());
            SPUtils.put(this, "GroupId", 0);
            SPUtils.put(this, "islogin", true);
            SPUtils.put(this, "is_sub_login", false);
            SPUtils.put(this, "login_time", new Date().getTime());
            toast("登录成功");
            AppManager.getInstance().clear();
            IntentUtils.startActivity(this, MainActivity.class);
        }
    }

    @Override
    public void onError(String errorMsg, String errorCode, int tag) {
        // A failure at either step only shows its message; a token already saved by the first step
        // stays stored if the user-info call fails.
        toast(errorMsg);
    }
}

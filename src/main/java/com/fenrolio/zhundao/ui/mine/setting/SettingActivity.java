/*
 * Runs the settings screen: shows the installed version name, checks for updates on tap and logs
 * out. The update check runs AsyncUpdateVersion, which posts its result string to the main-looper
 * handler. The handler passes it to onVersion, which parses it, compares version codes and offers
 * an upgrade dialog. Accepting stores the APK's URL and name in SPUtils, then starts
 * UpdateService. Logout empties four local tables, the preferences, except two keys, and the
 * WebView cookies, then returns to the login screen.
 */
package com.fenrolio.zhundao.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.app.AppManager;
import com.fenrolio.zhundao.asynctask.AsyncUpdateVersion;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.CheckUpdateResponse;
import com.fenrolio.zhundao.dao.MyAccountDao;
import com.fenrolio.zhundao.dao.MyContactsDao;
import com.fenrolio.zhundao.dao.MyGroupDao;
import com.fenrolio.zhundao.dao.MySignupListDao;
import com.fenrolio.zhundao.service.UpdateService;
import com.fenrolio.zhundao.ui.login.LoginActivity;
import com.fenrolio.zhundao.utils.DialogUtil;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.SPUtils;

/**
 * Settings: the version, the update check and log-out.
 */
public class SettingActivity extends BaseRxAppCompatActivity {

    /**
     * Message.what the handler expects from AsyncUpdateVersion.
     */
    private static final int CHECK_VERSION = 1;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CHECK_VERSION) {
                onVersion((String) msg.obj);
            }
        }
    };

    /**
     * The version name of the app, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tvTitle)).setText("设置");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvVersion)).setText("当前版本 " + getVersion(this));
        // Each tap starts a new task; its result reaches onVersion through the handler.
        findViewById(R.id.llUpdate).setOnClickListener(v -> new AsyncUpdateVersion(this, handler, CHECK_VERSION).execute());
        findViewById(R.id.tvLogout).setOnClickListener(v -> logout());
    }

    private void onVersion(String result) {
        CheckUpdateResponse.CheckUpdateBean info;
        int serverVersion;
        int curVersion;
        try {
            // The reply is a JSON object whose "data" field is itself a JSON-encoded string, so it
            // is parsed twice; a null reply, a missing field or a non-numeric version code all end
            // in the single catch below.
            String data = new Gson().fromJson(result, JsonObject.class).get("data").getAsString();
            info = new Gson().fromJson(data, CheckUpdateResponse.CheckUpdateBean.class);
            // The server sends the version code as text, which is parsed to an int to compare with
            // the installed versionCode.
            serverVersion = Integer.parseInt(info.getVersionCode());
            curVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            toast("检查更新失败");
            return;
        }
        // Equal codes count as current: server 12 against installed 12 shows "已是最新版本", while 13
        // opens the dialog.
        if (serverVersion <= curVersion) {
            toast("已是最新版本");
            return;
        }
        DialogUtil dialog = new DialogUtil(this);
        dialog.setMessage(R.string.app_updateApp_message);
        dialog.setMessage2(info.getDescription());
        dialog.setTwoCancelBtn("取消", v -> dialog.dismiss());
        dialog.setTwoConfirmBtn("升级", v -> {
            dialog.dismiss();
            toast("已在后台下载");
            // The service is started with no extras, so these two preferences are the only values
            // this screen passes to it; they are written before startService.
            SPUtils.put(getApplicationContext(), "ApkUrl", info.getUrl());
            SPUtils.put(getApplicationContext(), "ApkName", info.getApkName());
            startService(new Intent(this, UpdateService.class));
        });
        dialog.show();
    }

    /**
     * Clears the local tables and settings (keeping the consent and the last account), then
     * opens the login.
     */
    private void logout() {
        // The tables are emptied before the preferences so every DAO still runs with a valid
        // context and state.
        new MyGroupDao(this).deleteTable();
        new MyContactsDao(this).deleteTable();
        new MySignupListDao(this).deleteTable();
        new MyAccountDao(this).deleteTable();
        // Read before clear() wipes it, then restored with "isagree" set to true, so the login
        // screen can prefill the account.
        String loginPhone = (String) SPUtils.get(this, "login_phone", "");
        SPUtils.clear(this);
        SPUtils.put(this, "isagree", true);
        SPUtils.put(this, "login_phone", loginPhone);
        // Removes web sessions kept by WebView pages; the null means no completion callback is
        // wanted.
        CookieManager.getInstance().removeAllCookies(null);
        AppManager.getInstance().clear();
        IntentUtils.startActivity(this, LoginActivity.class);
    }
}

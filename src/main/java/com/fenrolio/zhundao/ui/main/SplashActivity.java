/*
 * Decides where the app goes at launch: it first migrates a stored server address, then asks the
 * server for version info, and only after that check succeeds, fails or leads to a choice in the
 * update dialog does it route the user. Routing goes through StartApp, which shows the consent
 * dialog until the user has agreed and otherwise runs isLogin. isLogin opens the main screen for
 * the stored login type, or the login screen when there is no login or it is older than seven
 * days, and then finishes the splash screen. SDK setup runs on a worker thread after the consent
 * dialog is confirmed.
 */
package com.fenrolio.zhundao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.app.AppExecutors;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.CheckUpdateResponse;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.service.UpdateService;
import com.fenrolio.zhundao.ui.login.LoginActivity;
import com.fenrolio.zhundao.utils.DialogUtil;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.utils.ToastUtil;

import java.util.Date;

public class SplashActivity extends BaseRxAppCompatActivity implements HttpOnNextListener<Object> {

    /**
     * Request tag that lets onSuccess and onError tell the version-check response apart from other
     * requests reporting to this listener.
     */
    private final static int CHECKUPDATE_TAG = 0x01;

    private CheckUpdateResponse.CheckUpdateBean mVersionInfo;
    private int curVersion = 0;// 当前版本号
    private int serverVersion = 0;// 服务器版本号

    @Override
    protected void initImmersionBar(){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //旧的服务器地址替换为新地址
        String old_http = (String) SPUtils.get(this, "HOST", "");
        // Only a stored value equal to the old host is rewritten; any other stored host is kept as
        // it is.
        if (old_http.equals(Constant.HOST_OLD)) {
            SPUtils.put(this, "HOST", Constant.HOST);
        }
        checkUpdate();  //检查版本
    }

    /**
     * 判断启动那个页面
     */
    private void StartApp() {
        // The flag becomes true when the consent dialog is confirmed, so every launch before that
        // shows the dialog again.
        Boolean isagree = (Boolean) SPUtils.get(getApplicationContext(), "isagree", false);
        if (isagree) {
            isLogin();
        } else {
            dialog();
        }
    }

    /**
     * 判断是否登录过期
     */
    private void isLogin() {
        Boolean islogin = (Boolean) SPUtils.get(this, "islogin", false);
        Boolean is_sub_login = (Boolean) SPUtils.get(this, "is_sub_login", false);
        long login_time = (long) SPUtils.get(this, "login_time", 0L);
        long current_time = new Date().getTime();
        // The staff flag wins when both are set. A login lasts 7 days: 86400 * 1000 * 7 =
        // 604,800,000 ms, which still fits in an int. A missing login_time defaults to 0, so the
        // elapsed time is huge and a stored login without a timestamp counts as expired.
        if (islogin || is_sub_login) {
            //进入过一次主界面
            if (current_time - login_time < 86400 * 1000 * 7) {
                //我方人员
                if (islogin) {
                    IntentUtils.startActivity(this, MainActivity.class);
                } else if (is_sub_login) {
                    //分会人员
                    IntentUtils.startActivity(this, SubMainActivity.class);
                }
            } else {
                ToastUtil.makeText(this, "您的登录已过期，请重新登录");
                // Both flags are cleared so the next launch goes straight to the login screen
                // instead of checking the expired session again.
                SPUtils.put(this, "islogin", false);
                SPUtils.put(this, "is_sub_login", false);
                IntentUtils.startActivity(this, LoginActivity.class);
            }
        } else {
            IntentUtils.startActivity(this, LoginActivity.class);
        }
        // Reached on every branch, so the splash screen is closed whichever screen was started.
        finish();
    }

    /**
     * 权限声明弹出框
     */
    private void dialog() {
        // The dialog's decline button finishes this activity, so declining ends the launch;
        // confirming runs the listener below.
        PermissionDialog inviteDialog = new PermissionDialog(this);

        inviteDialog.show();

        inviteDialog.setOneConfirmBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogin starts the next screen and finishes this activity before the SDKs are
                // set up and the agreement is saved; both still run because finish() only
                // schedules the activity's end.
                inviteDialog.dismiss();
                isLogin();
                initOnAgree();
                SPUtils.put(getApplicationContext(), "isagree", true);
            }
        });
    }

    /**
     * 检查版本信息
     */
    private void checkUpdate() {
        // Routing waits on this request: each outcome below ends in StartApp or in finishing the
        // activity.
        BaseApi baseApi = new BaseApi<Object>(this, this, CHECKUPDATE_TAG, false, RetrofitClient.getInstance().getApiService().checkUpdate());
        baseApi.sendRequestInDestroy();
    }

    @Override
    public void onSuccess(Object object, int tag) {
        switch (tag) {
            case CHECKUPDATE_TAG:
                try {
                    // A response that is not the expected JSON leaves mVersionInfo null, which
                    // falls through to StartApp below.
                    mVersionInfo = new Gson().fromJson((String) object, CheckUpdateResponse.CheckUpdateBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mVersionInfo != null) {
                    try {
                        curVersion = getPackageManager().getPackageInfo(
                                getPackageName(), 0).versionCode;
                        // Both reads share one try block, so if reading the installed version
                        // fails the server code is not parsed either; a value that can't be
                        // obtained stays 0, and since 0 is not greater than a positive installed
                        // version, the app then starts without offering an update.
                        serverVersion = Integer.parseInt(mVersionInfo
                                .getVersionCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // synccode 0 skips the update offer entirely; any other value offers an update
                    // only when the server's version code is higher, e.g. server 12 against
                    // installed 11.
                    if (mVersionInfo.getSynccode() == 0) {
                        //不用版本更新
                        StartApp();
                    } else if (serverVersion > curVersion) {
                        //需要更新版本
                        final DialogUtil dialog = new DialogUtil(this);
                        dialog.setMessage(R.string.app_updateApp_message);
                        dialog.setMessage2(mVersionInfo.getDescription());
                        dialog.setTwoCancelBtn("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Only synccode 1 lets the user continue after cancelling; StartApp
                                // closes the splash screen itself once it routes. Any other nonzero
                                // value just closes the splash screen.
                                if (mVersionInfo.getSynccode() == 1)
                                {
                                    StartApp();
                                } else {
                                    finish();
                                }
                            }
                        });
                        dialog.setTwoConfirmBtn("升级", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                toast("已在后台下载");
                                // The download address and file name are saved to preferences
                                // under ApkUrl and ApkName before UpdateService starts; launch
                                // continues at once instead of waiting for the download.
                                SPUtils.put(getApplicationContext(), "ApkUrl", mVersionInfo.getUrl());
                                SPUtils.put(getApplicationContext(), "ApkName", mVersionInfo.getApkName());

                                Intent intent = new Intent(SplashActivity.this, UpdateService.class);
                                startService(intent);
                                StartApp();
                            }
                        });
                        dialog.show();
                    } else {
                        StartApp();
                    }
                } else {
                    StartApp();
                }

                break;
        }
    }

    @Override
    public void onError(String message, String code, int tag) {
        switch (tag) {
            case CHECKUPDATE_TAG:
                // A failed version check still routes the app onward, so an unreachable server
                // does not block launch.
                StartApp();
                break;
            default:
                toast(message);
                break;
        }
    }

    private void initOnAgree() {
        // Runs the analytics setup, the Tencent login permission flag and the push setup off the
        // main thread; in this activity it is called only after the consent dialog is confirmed.
        AppExecutors.getInstance().workThread().execute(() -> {//线程池工作线程
            //友盟初始化
            UMConfigure.init(SplashActivity.this, Constant.UM_AppKey, "", UMConfigure.DEVICE_TYPE_PHONE, null);
            //腾讯联合登录使用
            Tencent.setIsPermissionGranted(true);

            //个推初始化
            PushManager.getInstance().initialize(SplashActivity.this);
        });
    }

    @Override
    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}

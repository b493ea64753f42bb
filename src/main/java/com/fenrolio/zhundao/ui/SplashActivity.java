/*
 * Decides where the app goes on launch. Until the user has accepted the consent dialog, it shows
 * PermissionDialog. After that, it routes to HomeActivity or LoginActivity based on the stored
 * login flag and login time. Acceptance is stored under "isagree", so later launches skip the
 * dialog.
 */
package com.fenrolio.zhundao.ui;

import android.os.Bundle;
import android.view.View;

import com.fenrolio.app.utils.IntentUtils;
import com.fenrolio.app.utils.SPUtils;
import com.fenrolio.app.utils.ToastUtil;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseAppCompatActivity;
import com.fenrolio.zhundao.ui.home.HomeActivity;
import com.fenrolio.zhundao.ui.login.LoginActivity;

import java.util.Date;

public class SplashActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The default false means a first launch with nothing stored shows the dialog.
        Boolean isagree=(Boolean) SPUtils.get(getApplicationContext(),"isagree",false);
        if(isagree)
            isLogin();
        else
           dialog();
    }

    private void isLogin(){
        Boolean isLogin = (Boolean) SPUtils.get(this, "islogin", false);
        long login_time = (long) SPUtils.get(this, "login_time", 0l);
        long now = (new Date()).getTime();
        if (isLogin) {
            //显示7天免登陆
            if (now - login_time < 1000 * 60 * 60 * 24 * 7) {
                IntentUtils.startActivity(this, HomeActivity.class);
            } else {
                ToastUtil.makeText(this, "您的登录已过期，请重新登录");
                // Clears the flag so the next launch goes straight to login without checking the
                // time again.
                SPUtils.put(getApplicationContext(), "islogin", false);
                IntentUtils.startActivity(this, LoginActivity.class);
            }
        } else {
            IntentUtils.startActivity(this, LoginActivity.class);
        }
        // The splash screen is finished in every branch, so pressing back on the next screen does
        // not return here.
        finish();
    }
   private void dialog(){
       PermissionDialog dialog = new PermissionDialog(this);
       dialog.show();
       dialog.setOneConfirmBtn(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Accepting runs the same routing as a returning user would get, then records
               // agreement so the dialog is not shown again.
               dialog.dismiss();
               isLogin();
               SPUtils.put(getApplicationContext(), "isagree", true);
           }
       });
   }


}

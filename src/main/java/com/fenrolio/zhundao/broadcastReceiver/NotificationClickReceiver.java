/*
 * Handles a notification click broadcast by choosing a screen from the extras and starting it with
 * those same extras.
 */
package com.fenrolio.zhundao.broadcastReceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenrolio.zhundao.app.AppManager;
import com.fenrolio.zhundao.ui.login.LoginActivity;
import com.fenrolio.zhundao.ui.main.MainActivity;
import com.fenrolio.zhundao.ui.main.SplashActivity;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without extras there is nothing to route on, so the click is ignored.
        if (bundle == null) {
            return;
        }
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        String clickType = bundle.getString("click_type");
        String clickParam = bundle.getString("param");
        String url = bundle.getString("url");

        Activity currentActivity = AppManager.getInstance().getCurrent();
        Intent isu;
        // Type 101 opens the url extra with whatever handles ACTION_VIEW instead of an app screen.
        if ("101".equals(clickType)) { //跳转到到打开网页
            isu = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            // Any other type goes to LoginActivity when the foreground activity is the splash or
            // login screen, otherwise to MainActivity.
            if (currentActivity instanceof SplashActivity || currentActivity instanceof LoginActivity) { //在启动页或者登录页点击通知不需要跳转app
                isu = new Intent(context, LoginActivity.class);
            } else {
                isu = new Intent(context, MainActivity.class);
            }
        }
        isu.putExtras(bundle);
        // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP reuses an
        // existing instance and finishes activities above it.
        isu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(isu);
    }
}

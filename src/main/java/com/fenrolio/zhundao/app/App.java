package com.fenrolio.zhundao.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The application: keeps the context for the static helpers and creates the notification channel
 * that the push service posts on.
 */
public class App extends Application {

    public static final String NOTICE_CHANNEL_ID = "notice";

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(AppManager.getInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTICE_CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public static Context getContext() {
        return context;
    }
}

/*
 * Receives push callbacks from the GeTui SDK. Pass-through payloads arrive in onReceiveMessageData
 * as JSON, which is checked first. If the main screen is in front, the payload refreshes its news
 * list or bumps its unread count. The payload is then shown as a system notification, and tapping
 * it delivers the payload fields to NotificationClickReceiver as extras. The client id from
 * onReceiveClientId is kept in shared preferences, and the other SDK callbacks do nothing.
 */
package com.fenrolio.zhundao.service;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.app.App;
import com.fenrolio.zhundao.app.AppManager;
import com.fenrolio.zhundao.broadcastReceiver.NotificationClickReceiver;
import com.fenrolio.zhundao.ui.main.MainActivity;
import com.fenrolio.zhundao.ui.news.NewsListFragment;
import com.fenrolio.zhundao.utils.LogUtil;
import com.fenrolio.zhundao.utils.SPUtils;

/**
 * 继承 GTIntentService 接收来自个推的消息
 * onReceiveMessageData 处理透传消息 \ onReceiveClientId 接收 cid
 */
public class GeTuiIntentService extends GTIntentService {

    /**
     * Left empty, as are the online-state, command-result and SDK-notification callbacks below;
     * only pass-through data and the client id are acted on.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();

        // A message without a payload is dropped before any UI or notification work.
        if (payload == null) {
            return;
        }

        // The bytes are decoded with the platform default charset and parsed as a JSON object; a
        // null result stops processing.
        JSONObject jsonObject = JSON.parseObject(new String(payload));

        if (jsonObject == null) {
            return;
        }

        String title = jsonObject.getString("title");
        String content = jsonObject.getString("content");
        String click_type = jsonObject.getString("click_type");
        String param = jsonObject.getString("param");
        String url = jsonObject.getString("url");
        // Title is the only required field: without it nothing is refreshed and no notification
        // appears. The other four fields fall back to empty strings, so the extras handed to the
        // receiver are never null.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (content == null) {
            content = "";
        }

        if (click_type == null) {
            click_type = "";
        }

        if (param == null) {
            param = "";
        }

        if (url == null) {
            url = "";
        }

        // The in-app state changes only when MainActivity is the current activity: on the news tab
        // the list requests its data again, otherwise the unread counter goes up. The notification
        // below is posted in every case.
        Activity currentActivity = AppManager.getInstance().getCurrent();
        if (currentActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) currentActivity;
            if (mainActivity.isSelectNewsListFragment()) {
                //如果在消息界面直接刷新数据
                NewsListFragment newsListFragment = (NewsListFragment) mainActivity.newsListFragment;
                newsListFragment.request();
            } else {
                mainActivity.addUnReadNum();
            }
        }
        //给通知栏传递信息
        Intent intent = new Intent(GeTuiIntentService.this, NotificationClickReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("click_type", click_type);
        bundle.putString("param", param);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        // Whole seconds since the epoch serve as both the notification id and the PendingIntent
        // request code, so messages in different seconds keep separate notifications and extras.
        // Two messages in the same second share the id: FLAG_UPDATE_CURRENT overwrites the earlier
        // extras, and the later notification replaces the earlier one.
        int notificationId = (int) (System.currentTimeMillis() / 1000);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // 创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(GeTuiIntentService.this, App.NOTICE_CHANNEL_ID)
                .setSmallIcon(R.drawable.push)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // 显示通知
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(GeTuiIntentService.this);
        notificationManager.notify(notificationId, builder.build());

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Each new id overwrites the one stored under "GTClientId".
        SPUtils.put(context, "GTClientId", clientid);
        LogUtil.d("GTClientId: " + clientid);

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }
}

/*
 * Drives the 消息 tab of MainActivity under Robolectric against the records in StandIn.SERVER.store,
 * whose "messages" list each test reads back to see what the screen changed. Setup resets the
 * store, logs in, copies the first message into a second one with Id 6002 and click type 100, then
 * opens the tab and lays the list out so its rows exist. The tests cover opening a message and its
 * page, paging, deleting and marking all read. The last test feeds a push payload to
 * GeTuiIntentService and sends its notification's click through NotificationClickReceiver.
 */
package com.fenrolio.zhundao.ui.news;

import static com.fenrolio.zhundao.StandIn.tapInDialog;
import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.app.App;
import com.fenrolio.zhundao.broadcastReceiver.NotificationClickReceiver;
import com.fenrolio.zhundao.service.GeTuiIntentService;
import com.fenrolio.zhundao.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The 消息 tab (list, detail, delete, all read) and a push message with its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Application context, used for SPUtils reads and for the notification manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private com.yanzhenjie.recyclerview.SwipeRecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Reset comes first so every test starts from the same store and saved state; the login
        // then saves the token that the test on 86 reads back.
        StandIn.reset();
        StandIn.login("13800000000", false);
        // The copy goes into a new LinkedHashMap so the edits below change only the new record,
        // leaving message 6001 as it was; it must be added before the activity is built, since the
        // list is fetched when the tab opens.
        Map<String, Object> second = new LinkedHashMap<>(StandIn.SERVER.store.list("messages").get(0));
        second.put("Id", 6002L);
        second.put("Content", "有新的报名");
        second.put("Click_type", "100");
        // The [token] part of this URL is what the first test expects to be replaced by the saved
        // token.
        second.put("Url", "https://www.eventapp.example/m/list.html?token=[token]");
        StandIn.SERVER.store.list("messages").add(second);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(1);
        // Counts are read from getOriginAdapter, the adapter the tab set, rather than from
        // getAdapter, which the scroll on 99 uses.
        list = main.findViewById(R.id.rv_common_list);
        // Loading is asynchronous, so this waits until both messages are in; before that,
        // findViewHolderForAdapterPosition would return null.
        waitFor(() -> list.getOriginAdapter() != null && list.getOriginAdapter().getItemCount() == 2);
        // Robolectric does not lay views out by itself; measuring and laying out at 1080 by 1920
        // binds the rows the tests click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns null once the record is gone, which the delete test waits for; the Number cast
     * accepts any numeric type the store holds for Id.
     */
    private static Map<String, Object> message(long id) {
        return StandIn.SERVER.store.find("messages", m -> ((Number) m.get("Id")).longValue() == id);
    }

    @Test
    public void openingAMessageShowsItAndMarksItRead() {
        // Position 1 holds message 6001 (checked on 76), so the list shows the newer copy 6002 at
        // position 0.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(6001L, detail.getLongExtra("Id", 0));
        // Robolectric only records the started intent, so the detail screen is built from it by
        // hand.
        NewsDetailActivity screen = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        waitFor(() -> "您的活动已通过审核".equals(((TextView) screen.findViewById(R.id.tv_content)).getText().toString()));
        // The store's IsRead turns from unread to 1 only after the detail screen has reported the
        // message as read.
        waitFor(() -> ((Number) message(6001).get("IsRead")).intValue() == 1);

        // a message of click type 100 opens its page with the saved token in it
        StandIn.row(list, 0).performClick();
        // Row 0 is message 6002, the one with click type 100.
        NewsDetailActivity web = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> "有新的报名".equals(((TextView) web.findViewById(R.id.tv_content)).getText().toString()));
        // Tapping rl_main opens the page of a click-type-100 message.
        web.findViewById(R.id.rl_main).performClick();
        // The expected URL is the one set on 58 with its placeholder replaced by the token SPUtils
        // holds.
        assertEquals("https://www.eventapp.example/m/list.html?token=" + SPUtils.get(context, "token", ""),
                shadowOf(web).getNextStartedActivity().getStringExtra("common_web_url"));
    }

    @Test
    public void theListLoadsFifteenAPageAndMoreAtTheEnd() {
        // Fifteen more copies of 6001, with Ids 6100 to 6114, make 17 messages, two more than one
        // page of 15.
        for (int i = 0; i < 15; i++) {
            Map<String, Object> more = new LinkedHashMap<>(message(6001));
            more.put("Id", 6100L + i);
            StandIn.SERVER.store.list("messages").add(more);
        }
        // The test expects this click to reload the first page, so 15 of the 17 rows show.
        main.findViewById(R.id.tvClearMessage).performClick();
        waitFor(() -> list.getOriginAdapter().getItemCount() == 15);
        // Scrolling to the last row loads the next page, which adds the remaining 2 for 17.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getOriginAdapter().getItemCount() == 17);
    }

    @Test
    public void longPressDeletesAndClearMarksAllRead() {
        // Position 0 is message 6002, the one the wait below expects to disappear.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        tapInDialog("删除");
        waitFor(() -> message(6002) == null);
        main.findViewById(R.id.tvClearMessage).performClick();
        // Marking all read reaches message 6001 in the store.
        waitFor(() -> ((Number) message(6001).get("IsRead")).intValue() == 1);
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensTheApp() {
        // The payload is JSON with title, content and click_type, passed as UTF-8 bytes in the
        // "payload" extra.
        String payload = "{\"title\":\"报名提醒\",\"content\":\"张三报名了\",\"click_type\":\"102\"}";
        Intent push = new Intent(context, GeTuiIntentService.class).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        // create followed by startCommand with flags 0 and start id 1 runs the service's handling
        // of the intent once.
        Robolectric.buildService(GeTuiIntentService.class, push).create().startCommand(0, 1);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(App.NOTICE_CHANNEL_ID, shown.get(0).getChannelId());
        assertEquals("报名提醒", shadowOf(shown.get(0)).getContentTitle());

        // getSavedIntent gives the intent wrapped by the PendingIntent, which is passed to the
        // receiver directly, in place of a tap.
        Intent click = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        new NotificationClickReceiver().onReceive(context, click);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The click type from the payload travels through the notification into the activity it
        // opens.
        assertEquals("102", opened.getStringExtra("click_type"));

        // on the log-in screen the click opens the log-in
        Robolectric.buildActivity(com.fenrolio.zhundao.ui.login.LoginActivity.class).setup();
        new NotificationClickReceiver().onReceive(context, click);
        assertEquals(com.fenrolio.zhundao.ui.login.LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

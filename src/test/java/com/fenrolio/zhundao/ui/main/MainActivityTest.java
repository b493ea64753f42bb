/*
 * Builds the organizer shell and the sub-account shell and checks what they show and start. For
 * the organizer it covers the five tabs, the unread badge and the calls made as the shell starts.
 * It also covers the rebuilt tab bar after each pick in the role dialog, and routing from
 * notification extras to a detail or web screen. Roles are chosen through pick, which clicks a
 * dialog choice by its label. The server's request log is cleared between steps so that
 * StandIn.served only sees later requests.
 */
package com.fenrolio.zhundao.ui.main;

import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.igexin.sdk.PushManager;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.ui.login.LoginActivity;
import com.fenrolio.zhundao.ui.news.NewsDetailActivity;
import com.fenrolio.zhundao.ui.role.CorpIndexFragment;
import com.fenrolio.zhundao.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The organizer's shell (tabs, badge, device, notification routing, role switch) and the
 * sub-account's shell.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
    }

    /**
     * Joins all menu item titles with single spaces; the trim drops the trailing space, so five
     * items give one string such as "活动 消息 发布 发现 我的".
     */
    private static String titles(Menu menu) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            out.append(menu.getItem(i).getTitle()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void organizerShellHasItsTabsBadgeAndDevice() {
        StandIn.login("13800000000", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals("活动 消息 发布 发现 我的", titles(navigation.getMenu()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPublish).getVisibility());
        // The push SDK is set up as the shell starts, before any wait.
        assertTrue(PushManager.getInstance().initialized);
        // Both requests go out after setup returns, so they are polled rather than asserted.
        waitFor(() -> StandIn.served("POST /jinTaData") && StandIn.served("POST /api/v2/extra/RefreshUserDevice"));
        // The unread count arrives later; badges gathers the badge texts from the whole navigation
        // view.
        waitFor(() -> badges(navigation).contains("1"));
    }

    @Test
    public void switchingRoleRebuildsTheTabs() {
        StandIn.login("13800000000", false);
        // The account gets an avatar address on the same server, so a later avatar download
        // appears in its request log.
        StandIn.SERVER.store.list("accounts").get(0).put("headImgUrl", StandIn.SERVER.url() + "/avatar/1001.png");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);

        activity.changeRoleDialog();
        // Position 1 is the second role. It rebuilds the bar to three tabs, saves GroupId 1, hides
        // the publish button and loads the web home page with the saved token in its query.
        pick(1);
        assertEquals("首页 消息 我的", titles(navigation.getMenu()));
        assertEquals(1, (int) SPUtils.get(context, "GroupId", 0));
        assertEquals(View.GONE, activity.findViewById(R.id.llPublish).getVisibility());
        android.webkit.WebView home = activity.findViewById(R.id.webView);
        assertEquals("https://app.eventhost.example/event/home/index.html?token=" + SPUtils.get(context, "token", ""),
                shadowOf(home).getLastLoadedUrl());

        // The shell saves the avatar address as it starts; waiting for that keeps its requests out
        // of the log cleared next.
        waitFor(() -> !((String) SPUtils.get(context, "HeadImgurl", "")).isEmpty());
        // The log is shared with the server's threads, so it is cleared while holding its lock.
        synchronized (StandIn.SERVER.log) {
            StandIn.SERVER.log.clear();
        }
        activity.changeRoleDialog();
        pick(2);
        waitFor(() -> (int) SPUtils.get(context, "GroupId", 0) == 2);
        // Position 2 fetches a separate corp token and the company name from the server.
        assertFalse(((String) SPUtils.get(context, "corp_token", "")).isEmpty());
        assertEquals("示例会务公司", SPUtils.get(context, "corp_name", ""));
        // the corp mine tab shows the avatar of the user record the shell saved as it started
        navigation.setSelectedItemId(navigation.getMenu().getItem(2).getItemId());
        waitFor(() -> StandIn.served("GET /avatar/1001.png"));

        activity.changeRoleDialog();
        pick(3);
        waitFor(() -> (int) SPUtils.get(context, "GroupId", 0) == 3);
        navigation.setSelectedItemId(navigation.getMenu().getItem(2).getItemId());
        // The company view is looked up again on each poll because it only exists once the third
        // tab has been shown and loaded.
        waitFor(() -> activity.findViewById(R.id.tv_company) != null
                && "示例供应商".equals(((TextView) activity.findViewById(R.id.tv_company)).getText().toString()));
    }

    /** The texts of the unread badges shown on the tabs. */
    private static String badges(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden view is skipped together with all its children, so only visible badges are
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Only the badge view's own text is read; other views are walked but add nothing.
        if (view.getId() == R.id.tv_msg_count) {
            out.append(((TextView) view).getText());
        }
        // Children are visited depth first in order, and their texts are appended one after
        // another with no separator.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(badges(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps the choice of the selection dialog on top. */
    private static void pick(int position) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The label is taken from this fixed list by index, so position 0 is 主办方 and 3 is 供应商; the
        // first view in the latest dialog showing that text is clicked.
        String[] roles = {"主办方", "参与者", "会务公司", "供应商"};
        root.findViewsWithText(found, roles[position], View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void notificationOfAMessageOpensItsDetail() {
        StandIn.login("13800000000", false);
        Intent intent = new Intent(context, MainActivity.class);
        // click_type 103 with param 6001 opens the message detail, and the id is passed on as the
        // long 6001.
        intent.putExtra("click_type", "103");
        intent.putExtra("param", "6001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6001L, next.getLongExtra("Id", 0));

        // a web notification without its address still opens the web page
        Intent web = new Intent(context, MainActivity.class).putExtra("click_type", "100").putExtra("title", "活动通知");
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, web).setup().get();
        // The title extra becomes the web page's title extra.
        assertEquals("活动通知", shadowOf(shell).getNextStartedActivity().getStringExtra("common_web_title"));
    }

    @Test
    public void subAccountShellLogsOutToLogin() {
        StandIn.login("13900000001", true);
        SubMainActivity activity = Robolectric.buildActivity(SubMainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals("活动 我的", titles(navigation.getMenu()));
        // The argument is a menu item id, not a position, so this selects the item whose id is 1.
        navigation.setSelectedItemId(1);
        waitFor(() -> {
            TextView name = activity.findViewById(R.id.tv_min_name);
            return name != null && "分会签到员".equals(name.getText().toString());
        });
        activity.findViewById(R.id.tvLogout).performClick();
        assertFalse((Boolean) SPUtils.get(context, "is_sub_login", false));
        // Logging out clears the sub-login flag but keeps the agreement flag, so consent is not
        // asked again.
        assertTrue((Boolean) SPUtils.get(context, "isagree", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

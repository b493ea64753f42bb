/*
 * Exercises the 我的 tab of the organizer shell and the screens it leads to. It covers the profile
 * with its ad and notices, the SMS balance, purchase and templates, the partner centre with
 * totals, coin list and notices, and settings with log-out. Each screen is built with Robolectric
 * for the organizer logged in before every test. Results are read from the views, from SPUtils and
 * from the server store, whose first account record account returns. failedRefreshThenMore checks
 * that a failed refresh of a paged list keeps its loaded rows, and that load-more still follows on
 * from them.
 */
package com.fenrolio.zhundao.ui.mine;

import static com.fenrolio.zhundao.StandIn.row;
import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.ui.login.LoginActivity;
import com.fenrolio.zhundao.ui.main.MainActivity;
import com.fenrolio.zhundao.ui.mine.msg.MsgBuyActivity;
import com.fenrolio.zhundao.ui.mine.msg.MsgTemplateActivity;
import com.fenrolio.zhundao.ui.mine.msg.MyMsgActivity;
import com.fenrolio.zhundao.ui.mine.partner.view.NoticeDetailActivity;
import com.fenrolio.zhundao.ui.mine.partner.view.NoticeListActivity;
import com.fenrolio.zhundao.ui.mine.partner.view.PartnerActivity;
import com.fenrolio.zhundao.ui.mine.partner.view.PartnerCoinListActivity;
import com.fenrolio.zhundao.ui.mine.setting.SettingActivity;
import com.fenrolio.zhundao.utils.SPUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * 我的: the profile and its tools — SMS, partner centre, settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        StandIn.login("13800000000", false);
    }

    private static Map<String, Object> account() {
        // This is the logged-in account; writing to it changes what the server reports in later
        // replies.
        return StandIn.SERVER.store.list("accounts").get(0);
    }

    /** Pulls a shown list down while its setting is broken, then up for more: load-more goes on after the rows shown. */
    private static void failedRefreshThenMore(com.scwang.smart.refresh.layout.api.RefreshLayout refresh, RecyclerView.Adapter<?> rows, String key, String broken) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Any earlier refresh must end first, so the row count taken next is stable.
        waitFor(() -> refresh.getState() == RefreshState.None);
        int shown = rows.getItemCount();
        // The current value of the setting is kept, with the server address as the fallback, and
        // written back after the failing refresh.
        String kept = (String) SPUtils.get(app, key, StandIn.SERVER.url());
        SPUtils.put(app, key, broken);
        // Toasts are reset so that the next wait only sees the toast raised by the failed refresh.
        ShadowToast.reset();
        refresh.autoRefresh();
        // The refresh counts as failed once a toast has shown and the layout is idle again.
        waitFor(() -> ShadowToast.shownToastCount() > 0 && refresh.getState() == RefreshState.None);
        SPUtils.put(app, key, kept);
        // With the setting restored, load-more reaches the end of the data and says so. The count
        // must match the rows shown before, so the failed refresh neither cleared nor repeated
        // them.
        refresh.autoLoadMore();
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, rows.getItemCount());
    }

    @Test
    public void tabShowsTheUserAndOpensEachTool() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(4);
        // The loop keeps the last MineFragment among the shell's fragments; it is assumed to be
        // present once item id 4 is selected.
        Fragment mine = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            mine = fragment instanceof MineFragment ? fragment : mine;
        }
        View tab = mine.getView();
        waitFor(() -> "示例主办方".equals(((TextView) tab.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("免费版", ((TextView) tab.findViewById(R.id.tv_grade)).getText().toString());
        RecyclerView notices = tab.findViewById(R.id.rvNotice);
        waitFor(() -> notices.getAdapter().getItemCount() == 1);

        // the ad of the day, and its tap counted
        StandIn.dialogWith(R.id.ivAds).findViewById(R.id.ivAds).performClick();
        waitFor(() -> StandIn.SERVER.store.list("adClicks").size() == 1);
        // The ad tap starts a screen; taking it from the queue here keeps it from being read as
        // the first tool's screen below.
        shadowOf(main).getNextStartedActivity();

        RecyclerView tools = tab.findViewById(R.id.rvFunction);
        // The first four tool rows open these screens in this order, and each started intent is
        // taken in turn.
        Class<?>[] screens = {MyMsgActivity.class, PartnerActivity.class, UpgradedActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(tools, i).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void smsBalanceBuyingAndTemplates() {
        MyMsgActivity sms = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        waitFor(() -> "50".equals(((TextView) sms.findViewById(R.id.tv_msg_num)).getText().toString()));

        MsgBuyActivity buy = Robolectric.buildActivity(MsgBuyActivity.class).setup().get();
        waitFor(() -> "100.0".equals(((TextView) buy.findViewById(R.id.tvBalance)).getText().toString()));
        // The first package adds 100 messages for 8 coins: the balance of 50 becomes 150 and 100.0
        // coins become 92.0, checked after the confirm dialog.
        buy.findViewById(R.id.rb_msg_type1).performClick();
        buy.findViewById(R.id.btnConfirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> ((Number) account().get("sms")).longValue() == 150);
        assertEquals(92.0, ((Number) account().get("coin")).doubleValue(), 0.001);

        // With one coin left, the same purchase is refused by the server with a toast.
        account().put("coin", 1.0);
        buy.findViewById(R.id.btnConfirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> "准币余额不足".equals(ShadowToast.getTextOfLatestToast()));

        // a custom count longer than an int is refused and asked again
        buy.findViewById(R.id.rb_msg_type4).performClick();
        android.app.AlertDialog count = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) shadowOf(count).getView()).setText("99999999999");
        count.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "短信包数量过大！当前：99999999999".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() != count && ShadowDialog.getLatestDialog().isShowing());

        // a template picked from the system's list comes back to the SMS screen
        sms.findViewById(R.id.tvTemplate).performClick();
        // The template screen is opened for a result, and the result it sets is handed back to the
        // SMS screen by hand.
        Intent pickIntent = shadowOf(sms).getNextStartedActivityForResult().intent;
        MsgTemplateActivity pick = Robolectric.buildActivity(MsgTemplateActivity.class, pickIntent).setup().get();
        RecyclerView defaults = pick.findViewById(R.id.rv_common_list);
        waitFor(() -> defaults.getAdapter() != null && defaults.getAdapter().getItemCount() >= 1);
        // The token is replaced by an invalid value for the refresh so that the request fails, and
        // it is restored before loading more.
        failedRefreshThenMore(pick.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.refresh_common_list),
                defaults.getAdapter(), "token", "expired");
        row(defaults, 0).performClick();
        shadowOf(sms).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(((TextView) sms.findViewById(R.id.tvTemplate)).getText().toString().startsWith("【活动助手】您报名的活动即将开始"));

        // an own template is deleted from its tab
        ((androidx.viewpager.widget.ViewPager) pick.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The second page holds the account's own templates; its list is a swipe list, so its rows
        // are counted through the origin adapter.
        Fragment own = pick.getSupportFragmentManager().getFragments().get(1);
        com.yanzhenjie.recyclerview.SwipeRecyclerView ownList = own.getView().findViewById(R.id.rv_common_list);
        waitFor(() -> ownList.getOriginAdapter().getItemCount() == 1);
        failedRefreshThenMore(own.getView().findViewById(R.id.refresh_common_list), ownList.getOriginAdapter(), "token", "expired");
        java.util.ArrayList<View> delete = new java.util.ArrayList<>();
        row(ownList, 0).findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        ((View) delete.get(0).getParent()).performClick();
        // Deleting asks for confirmation, and the store's template list empties once the request
        // is done.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> StandIn.SERVER.store.list("smsTemplates").isEmpty());
    }

    @Test
    public void partnerCentreShowsTotalsListsAndNotices() throws Exception {
        // the avatar of the user record, saved by the shell as it starts
        account().put("headImgUrl", StandIn.SERVER.url() + "/avatar/1001.png");
        // Building the shell saves the avatar address that the partner centre loads its avatar
        // from.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !((String) SPUtils.get(RuntimeEnvironment.getApplication(), "HeadImgurl", "")).isEmpty());
        synchronized (StandIn.SERVER.log) {
            StandIn.SERVER.log.clear();
        }
        PartnerActivity partner = Robolectric.buildActivity(PartnerActivity.class).setup().get();
        // The coin total is shown as a double, hence 78.0.
        waitFor(() -> "78.0".equals(((TextView) partner.findViewById(R.id.tv_all_coin)).getText().toString()));
        waitFor(() -> StandIn.served("GET /avatar/1001.png"));
        // pulling the page asks again
        synchronized (StandIn.SERVER.log) {
            StandIn.SERVER.log.clear();
        }
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) partner.findViewById(R.id.refresh)).autoRefresh();
        // A pulled refresh requests the home data again; the user and order totals are read once
        // that request has been served.
        waitFor(() -> StandIn.served("GET /api/v2/extra/getPartnerHomeData"));
        assertEquals("3", ((TextView) partner.findViewById(R.id.tv_all_user)).getText().toString());
        assertEquals("2", ((TextView) partner.findViewById(R.id.tv_all_order)).getText().toString());

        PartnerCoinListActivity coins = Robolectric.buildActivity(PartnerCoinListActivity.class).setup().get();
        RecyclerView list = coins.findViewById(R.id.rv_common_list);
        // The first page holds ten rows, and load-more adds the remaining two, giving 12.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) coins.findViewById(R.id.refresh_common_list)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        RecyclerView noticeRows = notices.findViewById(R.id.rv_common_list);
        waitFor(() -> noticeRows.getAdapter().getItemCount() == 2);
        String closed;
        // A loopback port is bound and then closed at once, so its address refuses connections;
        // HOST is pointed there to make the notice refresh fail.
        try (java.net.ServerSocket port = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closed = "http://" + port.getInetAddress().getHostAddress() + ":" + port.getLocalPort();
        }
        failedRefreshThenMore(notices.findViewById(R.id.refresh_common_list), noticeRows.getAdapter(), "HOST", closed);

        Intent notice = new Intent().putExtra("intent_notice_Id", "8300");
        // The notice id is passed as a string extra, and opening the detail requests that notice.
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, notice).setup().get();
        waitFor(() -> StandIn.served("GET /api/v2/extra/getPartnerNoticeDetail"));
    }

    @Test
    public void settingsShowTheVersionAndLogOut() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version row shows the app's version name after a fixed prefix.
        assertEquals("当前版本 1.0", ((TextView) settings.findViewById(R.id.tvVersion)).getText().toString());
        java.util.ArrayList<View> word = new java.util.ArrayList<>();
        settings.findViewById(R.id.llUpdate).findViewsWithText(word, "检查更新", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, word.size());
        settings.findViewById(R.id.tvLogout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Log-out clears the saved token and returns to the login screen.
        assertTrue(((String) SPUtils.get(settings, "token", "")).isEmpty());
    }
}

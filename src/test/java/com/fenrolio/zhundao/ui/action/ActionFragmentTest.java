/*
 * Drives the activity tab of MainActivity under Robolectric against the StandIn server. Each test
 * resets the server, logs in, builds MainActivity and takes the ActionFragment from its fragment
 * manager. The first test checks three things: the three view-pager pages filter the server's
 * activities by state, a failed refresh and a load-more leave the rows as they were, and a title
 * search reaches every page. The second follows a row into ActionMoreActivity and checks where
 * each hub entry leads, then checks the copy action. waitFor polls until the asynchronous loads
 * settle.
 */
package com.fenrolio.zhundao.ui.action;

import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.bean.ActionBean;
import com.fenrolio.zhundao.ui.action.more.ActionMoreActivity;
import com.fenrolio.zhundao.ui.action.statistic.IncomeStatisticActivity;
import com.fenrolio.zhundao.ui.main.MainActivity;
import com.fenrolio.zhundao.ui.signin.ActionSignActivity;
import com.fenrolio.zhundao.ui.signup.SignListActivity;
import com.fenrolio.zhundao.utils.SPUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * The 活动 tab: all / going on / ended, the title search, and one activity's hub.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Reset runs before login so each test starts from the same seeded records, and the login
        // then holds for every screen the test builds.
        StandIn.reset();
        StandIn.login("13800000000", false);
    }

    /**
     * The fragment must already have its view, or getView returns null and this throws.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /**
     * setup takes MainActivity through create, start and resume, so its tab fragments are attached
     * before they are searched; the first ActionFragment found is returned.
     */
    private static ActionFragment open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActionFragment) {
                return (ActionFragment) fragment;
            }
        }
        throw new AssertionError("no 活动 tab");
    }

    @Test
    public void tabsListTheActivitiesByStateAndTitle() {
        ActionFragment tab = open();
        RecyclerView all = list(tab.fragments.get(0));
        // The list is read through waitFor because the first page of activities arrives
        // asynchronously; the all page shows both seeded activities.
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        // a pull that fails keeps the rows, and pulling up asks for the page after them
        com.scwang.smart.refresh.layout.api.RefreshLayout pull = tab.fragments.get(0).getView().findViewById(R.id.refreshLayout);
        // The first load must finish so the autoRefresh below starts from the idle state.
        waitFor(() -> pull.getState() == RefreshState.None);
        // The current token is saved and swapped for an unknown one, so the server rejects the
        // refresh and the screen shows its session-expired toast.
        String token = (String) SPUtils.get(tab.getActivity(), "token", "");
        SPUtils.put(tab.getActivity(), "token", "expired");
        pull.autoRefresh();
        waitFor(() -> "登录已失效，请重新登录".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) && pull.getState() == RefreshState.None);
        // The token is restored and the request log emptied, so the served check below can only
        // match the load-more request; the log is locked because the server may write to it from
        // its own thread.
        SPUtils.put(tab.getActivity(), "token", token);
        synchronized (StandIn.SERVER.log) {
            StandIn.SERVER.log.clear();
        }
        pull.autoLoadMore();
        waitFor(() -> StandIn.served("POST /api/v2/activity/getActivities") && pull.getState() == RefreshState.None);
        // Still two rows: the failed refresh cleared nothing and the page after them added none.
        assertEquals(2, all.getAdapter().getItemCount());

        // Page 1 holds the activities still going on and page 2 the ended ones; each page loads
        // when it is first shown, so its list is taken after setCurrentItem.
        tab.m_ViewPager.setCurrentItem(1);
        RecyclerView going = list(tab.fragments.get(1));
        waitFor(() -> going.getAdapter().getItemCount() == 1);
        tab.m_ViewPager.setCurrentItem(2);
        RecyclerView ended = list(tab.fragments.get(2));
        waitFor(() -> ended.getAdapter().getItemCount() == 1);
        // The adapter is cast to the project's base adapter to reach its data list; the one ended
        // activity is the seeded one with this title.
        assertEquals("春季读书会", ((ActionBean) ((com.fenrolio.zhundao.base.BaseRecyclerAdapter<?>) ended.getAdapter()).getData().get(0)).getAct_title());

        // Back on the all page, the title filter is typed and confirmed, and only one seeded title
        // contains the search text.
        tab.m_ViewPager.setCurrentItem(0);
        ((EditText) tab.getView().findViewById(R.id.tv_title_filter)).setText("峰会");
        tab.getView().findViewById(R.id.tv_title_ok).performClick();
        waitFor(() -> all.getAdapter().getItemCount() == 1);
        ActionBean bean = (ActionBean) ((com.fenrolio.zhundao.base.BaseRecyclerAdapter<?>) all.getAdapter()).getData().get(0);
        // Sign-up count and user limit are joined as the row shows them: 2 of 200 for the matching
        // activity.
        assertEquals("2/200", bean.getAct_sign_num() + "/" + bean.getUserLimit());
        // the other tabs load with the search when they are entered
        tab.m_ViewPager.setCurrentItem(2);
        // The matching activity is not ended, so the ended page empties, while the going-on page
        // keeps its one row.
        waitFor(() -> ended.getAdapter().getItemCount() == 0);
        tab.m_ViewPager.setCurrentItem(1);
        waitFor(() -> going.getAdapter().getItemCount() == 1);
    }

    @Test
    public void rowOpensTheHubWhichOpensEachTool() {
        ActionFragment tab = open();
        RecyclerView all = list(tab.fragments.get(0));
        // The rows are counted before layout because the list needs its data first.
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list creates its view holders; without them
        // findViewHolderForAdapterPosition returns null.
        all.measure(0, 0);
        all.layout(0, 0, 1080, 1920);
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click starts the hub and passes the row's ActionBean as the serializable extra
        // "bean".
        Intent hubIntent = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ActionMoreActivity.class.getName(), hubIntent.getComponent().getClassName());

        // The hub is built from that same intent so it reads the same bean and id.
        ActionMoreActivity hub = Robolectric.buildActivity(ActionMoreActivity.class, hubIntent).setup().get();
        String id = ((ActionBean) hubIntent.getSerializableExtra("bean")).getAct_id();
        // Entries and target screens are paired by index: sign-up list, sign-in, income statistics
        // and edit.
        int[] entries = {R.id.llSignList, R.id.llSign, R.id.llIncome, R.id.llEdit};
        Class<?>[] screens = {SignListActivity.class, ActionSignActivity.class, IncomeStatisticActivity.class, ActionEditActivity.class};
        for (int i = 0; i < entries.length; i++) {
            hub.findViewById(entries[i]).performClick();
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The screens take the id in different forms, some as the string act_id and others as
            // the int ACTIVITY_ID, so either match passes; parseInt expects a numeric id.
            assertTrue(id.equals(next.getStringExtra("act_id")) || Integer.parseInt(id) == next.getIntExtra("ACTIVITY_ID", 0));
        }

        // Copying adds a third activity to the server store, titled as the first one plus the copy
        // suffix.
        hub.findViewById(R.id.llCopy).performClick();
        List<Map<String, Object>> activities = StandIn.SERVER.store.list("activities");
        waitFor(() -> activities.size() == 3);
        assertEquals(activities.get(0).get("Title") + "(复制)", activities.get(2).get("Title"));
    }
}

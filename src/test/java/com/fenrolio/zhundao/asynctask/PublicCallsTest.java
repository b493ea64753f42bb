/*
 * Calls the app's background request classes directly against the test server and checks both
 * their answers and the server's stored data. Each call gets a Handler on the main looper and its
 * own what code. handleMessage copies every message into answers, and answer(what) runs the looper
 * until the matching message arrives, removes it and parses its obj as JSON. Each test starts from
 * a reset server and a saved log-in of account 13800000000.
 */
package com.fenrolio.zhundao.asynctask;

import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.asynctask.action.AsyncActionBannerConfig;
import com.fenrolio.zhundao.asynctask.contacts.AsyncDeletePeople;
import com.fenrolio.zhundao.asynctask.contacts.AsyncGetGroup;
import com.fenrolio.zhundao.asynctask.contacts.AsyncUpdateGroup;
import com.fenrolio.zhundao.asynctask.contacts.AsyncUpdatePeople;
import com.fenrolio.zhundao.asynctask.login.AsyncBondPhone;
import com.fenrolio.zhundao.asynctask.login.AsyncGetCodeWithToken;
import com.fenrolio.zhundao.bean.dao.AppDatabase;
import com.fenrolio.zhundao.bean.dao.MyInvitationLabelBean;
import com.fenrolio.zhundao.dao.MyInvitationLabelDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls that no screen starts, made as their callers would: each reaches the stand-in and
 * hands its answer to the Handler.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Message> answers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a message once handleMessage returns, so a copy is kept; keeping
            // msg itself would later read cleared fields.
            answers.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        // Saves the token, access key and user id in preferences, as a real log-in of this account
        // would, for the requests to read.
        StandIn.login("13800000000", false);
    }

    private JSONObject answer(int what) {
        // Answers reach the Handler only while the main looper runs, and waitFor is what runs it.
        waitFor(() -> answers.stream().anyMatch(m -> m.what == what));
        for (Message m : answers) {
            if (m.what == what) {
                // Removing the matched message means it is never read twice and its what code can
                // be reused. Changing the list inside the for-each is harmless only because the
                // method returns at once.
                answers.remove(m);
                // The answer body must be a String in obj; any other type would throw
                // ClassCastException here.
                return JSON.parseObject((String) m.obj);
            }
        }
        throw new AssertionError();
    }

    @Test
    public void contactsAreAddedListedAndDeleted() {
        new AsyncUpdateGroup(context, handler, 1, "ID=0&Name=客户").execute();
        assertTrue(answer(1).getBooleanValue("res"));
        new AsyncGetGroup(context, handler, 2).execute();
        // The group created just before is expected to be the first entry of the list.
        assertEquals("客户", answer(2).getJSONArray("data").getJSONObject(0).getString("Name"));
        new AsyncUpdatePeople(context, handler, 3, "ID=0&TrueName=孙七&Mobile=13300000007").execute();
        // The new contact's id comes back in data and is passed to the delete below.
        String id = answer(3).getString("data");
        assertEquals(1, StandIn.SERVER.store.list("contacts").size());
        new AsyncDeletePeople(context, handler, 4, id).execute();
        assertTrue(answer(4).getBooleanValue("res"));
        assertTrue(StandIn.SERVER.store.list("contacts").isEmpty());
    }

    @Test
    public void phoneIsBoundWithTheCodeSentToIt() {
        new AsyncGetCodeWithToken(context, handler, null, 1, "13311112222").execute();
        assertTrue(answer(1).getBooleanValue("res"));
        // A wrong code comes first and must be refused with 验证码错误; only 1234, the code this test
        // treats as the one sent, binds the number to the first account.
        new AsyncBondPhone(context, handler, null, 2, "13311112222", "0000").execute();
        assertEquals("验证码错误", answer(2).getString("errmsg"));
        new AsyncBondPhone(context, handler, null, 3, "13311112222", "1234").execute();
        assertTrue(answer(3).getBooleanValue("res"));
        assertEquals("13311112222", StandIn.SERVER.store.list("accounts").get(0).get("phone"));
    }

    @Test
    public void accountLogsAndOptionQueriesReachTheServer() {
        new AsyncGetAuthInf(context, handler, 1).execute();
        assertEquals("示例主办方", answer(1).getJSONObject("data").getString("Name"));
        // The log upload's answer is never awaited with answer(); the wait on the logs list below
        // covers it.
        new AsyncUploadLog(context, handler, 2, "{\"Log\":\"crash\"}").execute();
        new GetToAllInf(context, handler, 3, "{\"Action\":\"ping\"}").execute();
        // This wait runs the looper for both posts, but the upload may be stored later, hence the
        // separate wait on the logs list.
        answer(3);
        waitFor(() -> StandIn.SERVER.store.list("logs").size() == 1);
        assertEquals("crash", StandIn.SERVER.store.list("logs").get(0).get("Log"));
        assertEquals("ping", StandIn.SERVER.store.list("requests").get(0).get("Action"));

        Map<String, Object> option = new LinkedHashMap<>();
        option.put("id", "9001");
        option.put("userId", 1001L);
        option.put("title", "职务");
        // The option is put straight into the store, and the query for activity 3001 must then
        // return it with its title.
        StandIn.SERVER.store.list("options").add(option);
        new AsyncGetActivityOption(context, handler, 4, "3001").execute();
        assertEquals("职务", answer(4).getJSONArray("data").getJSONObject(0).getString("title"));

        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("category", "商务");
        banner.put("list", List.of(Map.of("link", "https://assets.eventsite.example/img/bg/2.jpg")));
        StandIn.SERVER.store.list("banners").add(banner);
        new AsyncActionBannerConfig(context, handler, 5).execute();
        // The banner answer is checked only by its raw text, read from the latest message
        // received.
        waitFor(() -> answers.stream().anyMatch(m -> m.what == 5));
        assertTrue(((String) answers.get(answers.size() - 1).obj).contains("商务"));
    }

    @Test
    public void invitationLabelsAreStored() throws Exception {
        // Each DAO call runs on its own thread and is joined before the next step, so the insert
        // finishes before the load, and the load finishes before the asserts.
        MyInvitationLabelDao labels = AppDatabase.getInstance().myInvitationLabelDao();
        MyInvitationLabelBean label = new MyInvitationLabelBean();
        label.setSrcType(4);
        label.setText("活动名称");
        label.setScale(1.5f);
        label.setDrawBackground(true);
        Thread worker = new Thread(() -> labels.insert(label));
        worker.start();
        worker.join();
        List<MyInvitationLabelBean> stored = new ArrayList<>();
        worker = new Thread(() -> stored.addAll(labels.loadAll()));
        worker.start();
        worker.join();
        // join also makes the list filled on the worker visible here; one row is expected because
        // the database holds only this insert.
        assertEquals(1, stored.size());
        assertEquals("活动名称", stored.get(0).getText());
        assertTrue(stored.get(0).isDrawBackground());
        // The tolerance allows for the float scale being converted on its way through storage.
        assertEquals(1.5f, stored.get(0).getScale(), 0.001f);
    }
}

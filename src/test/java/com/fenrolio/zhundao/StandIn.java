package com.fenrolio.zhundao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fenrolio.zhundao.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The stand-in server for the tests: one on loopback for the whole run, the app's hosts pointed at
 * it (zhundao.host), back to its seed before each test.
 */
public final class StandIn {

    public static final StandInServer SERVER;

    static {
        try {
            SERVER = StandInServer.start(0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("zhundao.host", SERVER.url());
    }

    public static void reset() throws Exception {
        SERVER.store.reset();
        synchronized (SERVER.log) {
            SERVER.log.clear();
        }
    }

    /** Saves what a log-in of the seed account leaves behind, as the organizer or as a sub-account. */
    public static void login(String account, boolean sub) {
        Context context = RuntimeEnvironment.getApplication();
        java.util.Map<String, Object> user = SERVER.store.find("accounts", a -> a.get("account").equals(account));
        SPUtils.put(context, "isagree", true);
        String token = SERVER.store.issueToken(user);
        SPUtils.put(context, "token", token);
        SPUtils.put(context, "accessKey", token);
        SPUtils.put(context, sub ? "sub_token" : "UserId", sub ? SERVER.store.issueToken(user) : String.valueOf(user.get("id")));
        SPUtils.put(context, sub ? "is_sub_login" : "islogin", true);
        SPUtils.put(context, "login_time", System.currentTimeMillis());
    }

    /** Taps the row of a list. */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** The view of a row of a list, laid out. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view showing the text in the dialog on top. */
    public static void tapInDialog(String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Waits for the dialog on top to be showing and to hold the view, and gives that dialog. */
    public static android.app.Dialog dialogWith(int id) {
        waitFor(() -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
        });
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper, its clock going on with real time, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether the server has served the request ("METHOD path"). */
    public static boolean served(String request) {
        synchronized (SERVER.log) {
            return SERVER.log.contains(request);
        }
    }
}

/*
 * Checks the organizer and sub-account log-in screens against the accounts on the StandIn server.
 * The organizer case tries a wrong password and then the right one. The sub-account case is held
 * back until the agreement row is tapped. Success is judged by what SPUtils has saved (login flag,
 * token, time, nickname or user id) and by which activity is started next. That activity is read
 * through Robolectric's shadow of the screen that launched it.
 */
package com.fenrolio.zhundao.ui.login;

import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.ui.main.MainActivity;
import com.fenrolio.zhundao.ui.main.SubMainActivity;
import com.fenrolio.zhundao.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Log-in of the organizer and of a sub-account, against the stand-in's accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The application context reads the same SPUtils preferences that the screens write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
    }

    /**
     * Returns the class of the next activity the given one started, or null if it started none.
     * Each call removes that intent from Robolectric's queue of started activities.
     */
    private static Class<?> next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etAccount)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.etPassword)).setText("bad");
        activity.findViewById(R.id.btnLogin).performClick();
        // The error text comes from the server's reply, so the test waits for the toast instead of
        // reading it straight after the click.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused log-in leaves the login flag unset.
        assertFalse((Boolean) SPUtils.get(context, "islogin", false));
    }

    @Test
    public void loginSavesTokenAndTimeThenOpensMain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etAccount)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.etPassword)).setText("123456");
        // The time is taken before the click, so the saved login_time must be equal to or later
        // than it.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> (Boolean) SPUtils.get(context, "islogin", false));
        // A successful log-in saves a non-empty token, the login time and the nickname before it
        // opens the main screen.
        assertFalse(((String) SPUtils.get(context, "token", "")).isEmpty());
        assertTrue((long) SPUtils.get(context, "login_time", 0L) >= before);
        assertEquals("示例主办方", SPUtils.get(context, "NickName", ""));
        assertEquals(MainActivity.class, next(activity));
    }

    @Test
    public void subAccountLoginNeedsTheAgreementAndSavesIsSubLogin() {
        SubLoginActivity activity = Robolectric.buildActivity(SubLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etCorpId)).setText("8001");
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13900000001");
        ((EditText) activity.findViewById(R.id.etPassword)).setText("123456");
        activity.findViewById(R.id.btnLogin).performClick();
        // Without the agreement ticked, the screen refuses at once with a toast, before any
        // request.
        assertEquals("请先勾选同意后再登录", ShadowToast.getTextOfLatestToast());
        // Tapping the agreement row ticks it, so the second try goes to the server and saves the
        // sub-login flag and the user id.
        activity.findViewById(R.id.llSelectState).performClick();
        activity.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> (Boolean) SPUtils.get(context, "is_sub_login", false));
        assertEquals("2001", SPUtils.get(context, "UserId", ""));
        assertEquals(SubMainActivity.class, next(activity));
    }
}

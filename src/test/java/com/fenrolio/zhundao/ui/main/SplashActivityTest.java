/*
 * Starts the splash screen under different saved flags and server config, then checks which dialog
 * it shows or which screen it opens. config writes the version and sync code of the Android-App
 * entry before a launch. launch waits for the config request and then for the splash either to
 * finish or to show a dialog, so each test inspects a settled state. The cases cover consent on
 * first launch, the update dialog and its download, a zero sync code skipping the update,
 * cancelling an update, and the age of a saved login.
 */
package com.fenrolio.zhundao.ui.main;

import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.ui.login.LoginActivity;
import com.fenrolio.zhundao.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The start: update check, consent, and routing by the saved login.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
    }

    @SuppressWarnings("unchecked")
    private void config(String versionCode, int synccode) {
        Map<String, Object> config = (Map<String, Object>) StandIn.SERVER.store.map("configs").get("Android-App");
        config.put("versionCode", versionCode);
        config.put("synccode", (long) synccode);
    }

    private SplashActivity launch() {
        // The splash only acts after the config reply. It then either finishes after starting a
        // screen or stops at a dialog, and the second wait covers both outcomes.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> StandIn.served("GET /api/v2/extra/getZdConfig"));
        waitFor(() -> controller.get().isFinishing() || ShadowDialog.getLatestDialog() != null);
        return controller.get();
    }

    /**
     * Returns the class of the next started activity, or null, and removes it from the queue.
     */
    private Class<?> next(SplashActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    @Test
    public void firstLaunchAsksConsentThenOpensLogin() {
        SplashActivity activity = launch();
        Dialog dialog = StandIn.dialogWith(R.id.yes);
        assertTrue(dialog instanceof PermissionDialog);
        // "yes" without the tick keeps the dialog
        dialog.findViewById(R.id.yes).performClick();
        // Without the checkbox ticked, the yes button leaves the agreement flag false.
        assertFalse((Boolean) SPUtils.get(context, "isagree", false));
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.yes).performClick();
        assertTrue((Boolean) SPUtils.get(context, "isagree", false));
        assertEquals(LoginActivity.class, next(activity));
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() {
        SPUtils.put(context, "isagree", true);
        // Version code 99 is treated as newer than the app's, and a nonzero sync code lets the
        // update dialog show its message.
        config("99", 1);
        launch();
        Dialog dialog = StandIn.dialogWith(R.id.tvMessage2);
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tvMessage2)).getText().toString());

        // 升级 downloads the package in the background and hands it to the installer
        SplashActivity activity = (SplashActivity) dialog.getOwnerActivity();
        dialog.findViewById(R.id.btnConfirm).performClick();
        // Confirming saves the package path and starts UpdateService. The service is then built
        // and started by hand because Robolectric only records started services.
        assertEquals("/download/app.apk", SPUtils.get(context, "ApkUrl", ""));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(com.fenrolio.zhundao.service.UpdateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(com.fenrolio.zhundao.service.UpdateService.class, service).create().startCommand(0, 1);
        // The download completes after startCommand returns, so the test waits for the install
        // intent, recognised by the package-archive MIME type.
        waitFor(() -> {
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        });
    }

    @Test
    public void synccodeZeroSkipsTheUpdate() {
        SPUtils.put(context, "isagree", true);
        config("99", 0);
        SplashActivity activity = launch();
        // With synccode 0 no dialog appears even for a newer version; with nothing saved, the
        // splash goes on to login.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class, next(activity));
    }

    @Test
    public void cancellingAnOptionalUpdateStillStartsTheApp() {
        // isagree is not set here, so cancelling the update leads to the consent dialog on a
        // splash that stays open.
        config("99", 1);
        SplashActivity activity = launch();
        StandIn.dialogWith(R.id.btnCancel).findViewById(R.id.btnCancel).performClick();
        // consent is asked next, on a splash screen that is still open
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void recentLoginOpensMainAndOldLoginIsCleared() {
        SPUtils.put(context, "isagree", true);
        SPUtils.put(context, "islogin", true);
        // 86400000 ms is one day. A login one day old opens the main screen, while one eight days
        // old is cleared and sends the user to login, so the limit lies between these two ages.
        SPUtils.put(context, "login_time", System.currentTimeMillis() - 86400000L);
        assertEquals(MainActivity.class, next(launch()));

        SPUtils.put(context, "login_time", System.currentTimeMillis() - 8 * 86400000L);
        assertEquals(LoginActivity.class, next(launch()));
        assertFalse((Boolean) SPUtils.get(context, "islogin", true));
    }
}

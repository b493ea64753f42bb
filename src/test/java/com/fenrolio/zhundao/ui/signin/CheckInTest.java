/*
 * Opens ActionSignActivity for activity 3001, whose ListView lists its check-in points, and waits
 * until its one row is shown. The tests go from that row to SigninListActivity and the scan
 * screen, where check-ins are first kept in MySignupListDao and only reach the store's
 * "checkinRecords" after ActionSignActivity is paused and resumed. Other tests use the row's menu
 * dialog to open staff, mail the list and delete the point, rename it, close it, show its QR code,
 * and add and remove staff. The controller and list fields are shared by setup, row() and every
 * test.
 */
package com.fenrolio.zhundao.ui.signin;

import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.dao.MySignupListDao;
import com.fenrolio.zhundao.ui.signin.admin.ActionSignAdminDetailActivity;
import com.fenrolio.zhundao.ui.signin.admin.ActionSignAdminListActivity;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.zxing.ZxingCaptureSignUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The check-ins of an activity and checking people in, offline first.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    /**
     * The controller is kept so tests can pause and resume the activity, which sends the offline
     * check-ins.
     */
    private ActivityController<ActionSignActivity> controller;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        StandIn.login("13800000000", false);
        // act_id selects the activity whose check-in points are loaded.
        Intent intent = new Intent().putExtra("act_id", "3001").putExtra("act_title", "年度行业峰会");
        controller = Robolectric.buildActivity(ActionSignActivity.class, intent).setup();
        list = controller.get().findViewById(R.id.lv_signon);
        // Waits for the asynchronous load to show exactly one check-in point.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Without a measure and layout the ListView has no children and row() would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Index 0 is the only row, given the single check-in point setup waits for.
     */
    private View row() {
        return list.getChildAt(0);
    }

    @Test
    public void checkInListShowsTheCounts() {
        assertEquals("峰会签到", ((TextView) row().findViewById(R.id.tv_sign_title)).getText().toString());
        assertEquals("1", ((TextView) row().findViewById(R.id.tv_sign_num)).getText().toString());
        assertEquals("0.0%", ((TextView) row().findViewById(R.id.tv_signed_percent)).getText().toString());
    }

    /** Opens the scan screen from the list of a check-in, lets it read a code or take a phone number, and hands its answer back. */
    private static void scan(SigninListActivity people, String code, String phone) {
        people.findViewById(R.id.ivRight).performClick();
        // The intent is kept so the scan screen's answer can be handed back with it on 373.
        Intent intent = shadowOf(people).getNextStartedActivityForResult().intent;
        assertEquals(ZxingCaptureSignUpActivity.class.getName(), intent.getComponent().getClassName());
        ZxingCaptureSignUpActivity scan = Robolectric.buildActivity(ZxingCaptureSignUpActivity.class, intent).setup().get();
        if (code != null) {
            // The code is passed straight to onScanResult, without camera input.
            scan.onScanResult(code);
        } else {
            // Tapping llPhone must reveal the phone entry panel before the number can be typed.
            scan.findViewById(R.id.llPhone).performClick();
            assertEquals(View.VISIBLE, scan.findViewById(R.id.llSignPhone).getVisibility());
            ((TextView) scan.findViewById(R.id.edtSignPhone)).setText(phone);
            scan.findViewById(R.id.btnSignPhone).performClick();
        }
        // Both paths finish the scan screen, which the result below depends on.
        assertTrue(scan.isFinishing());
        shadowOf(people).receiveResult(intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    @Test
    public void scanAndPhoneCheckInsAreKeptOfflineThenUploaded() {
        // Status 1 is set on the v4002 sign-up before any list loads, so they all see the changed
        // record.
        StandIn.SERVER.store.find("signups", s -> "v4002".equals(s.get("VCode"))).put("Status", 1L);
        row().findViewById(R.id.ll_bottom).performClick();
        // The list screen is started asynchronously, so this peeks without taking the intent off
        // the queue.
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent listIntent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SigninListActivity.class.getName(), listIntent.getComponent().getClassName());
        SigninListActivity people = Robolectric.buildActivity(SigninListActivity.class, listIntent).setup().get();
        TextView count = people.findViewById(R.id.tvCount);
        assertEquals("已签到 0 / 2", count.getText().toString());
        // This is the store's live list, so the waits below see records as they are added.
        List<Map<String, Object>> records = StandIn.SERVER.store.list("checkinRecords");

        scan(people, "v4001", null);
        assertEquals("已签到 1 / 2", count.getText().toString());
        // The check-in is held locally as one record awaiting upload, while the count already
        // shows it.
        assertEquals(1, new MySignupListDao(people).queryUpdateStatus().size());
        // back on the check-in list, the offline check-in goes up
        controller.pause().resume();
        waitFor(() -> records.size() == 1 && new MySignupListDao(people).queryUpdateStatus().isEmpty());
        assertEquals("v4001", records.get(0).get("VCode"));

        // The phone-number path checks in the second person, v4002.
        scan(people, null, "13700000002");
        assertEquals("已签到 2 / 2", count.getText().toString());
        controller.pause().resume();
        waitFor(() -> records.size() == 2);
        assertEquals("v4002", records.get(1).get("VCode"));

        // A code with no matching sign-up gives this toast and leaves the count unchanged.
        scan(people, "v9999", null);
        assertEquals("未找到此人，请确认是否报名", ShadowToast.getTextOfLatestToast());
        assertEquals("已签到 2 / 2", count.getText().toString());
    }

    @Test
    public void rowMenuDeletesSendsByMailAndOpensStaff() {
        // The saved vip level is set to 3 before the menu is opened.
        SPUtils.put(controller.get(), "vip", 3);
        row().findViewById(R.id.iv_sign_right2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_admin).performClick();
        Intent admin = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ActionSignAdminListActivity.class.getName(), admin.getComponent().getClassName());
        // The staff screen gets the id of the check-in point, 5001, in its checkInId extra.
        assertEquals("5001", admin.getStringExtra("checkInId"));

        row().findViewById(R.id.iv_sign_right2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_email).performClick();
        androidx.appcompat.app.AlertDialog mail = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) mail.findViewById(R.id.et_dialog_password)).setText("boss@example.com");
        mail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<Map<String, Object>> mails = StandIn.SERVER.store.list("mails");
        // Sending adds one entry to the store's "mails" list, addressed to the typed address.
        waitFor(() -> mails.size() == 1);
        assertEquals("boss@example.com", mails.get(0).get("to"));

        row().findViewById(R.id.iv_sign_right2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The point is removed from the store, then from the list, and the empty-list hint is
        // shown.
        waitFor(() -> StandIn.SERVER.store.list("checkins").isEmpty());
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(controller.get().findViewById(R.id.tv_signon_suggest).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pointIsRenamedClosedShownAsCodeAndGetsStaff() {
        row().findViewById(R.id.iv_sign_right2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_edit).performClick();
        ActionSignEditActivity edit = Robolectric.buildActivity(ActionSignEditActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        ((TextView) edit.findViewById(R.id.et_signlist_user_name)).setText("上午签到 A&B+1");
        edit.findViewById(R.id.btn_people_add).performClick();
        // point is the live store record, so the waits below see the edits as they land.
        Map<String, Object> point = StandIn.SERVER.store.list("checkins").get(0);
        waitFor(() -> "上午签到 A&B+1".equals(point.get("Name")));

        // Toggling the switch closes the point, setting its Status to false in the store.
        row().findViewById(R.id.sw_sign_status).performClick();
        waitFor(() -> Boolean.FALSE.equals(point.get("Status")));

        row().findViewById(R.id.iv_sign_right2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_qcode).performClick();
        android.widget.ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_qrcode_sign);
        // The dialog's image holds the drawn QR code only once it has been made.
        assertTrue(code.getDrawable() != null);

        // getStartIntent builds the intent for check-in point 5001.
        ActionSignAdminListActivity staff = Robolectric.buildActivity(ActionSignAdminListActivity.class,
                ActionSignAdminListActivity.getStartIntent(controller.get(), "5001")).setup().get();
        // The right-hand icon starts the screen for adding a staff member.
        staff.findViewById(R.id.ivRight).performClick();
        ActionSignAdminDetailActivity add = Robolectric.buildActivity(com.fenrolio.zhundao.ui.signin.admin.ActionSignAdminDetailActivity.class,
                shadowOf(staff).getNextStartedActivity()).setup().get();
        ((TextView) add.findViewById(R.id.etName)).setText("前台");
        ((TextView) add.findViewById(R.id.etMobile)).setText("13200000002");
        ((TextView) add.findViewById(R.id.etPwd)).setText("888888");
        ((TextView) add.findViewById(R.id.etArea)).setText("A区");
        // Submitting adds one staff record to "checkinAdmins".
        add.findViewById(R.id.btnOk).performClick();
        List<Map<String, Object>> admins = StandIn.SERVER.store.list("checkinAdmins");
        waitFor(() -> admins.size() == 1);

        // A fresh list screen loads the staff member just added.
        ActionSignAdminListActivity listed = Robolectric.buildActivity(ActionSignAdminListActivity.class,
                ActionSignAdminListActivity.getStartIntent(controller.get(), "5001")).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = listed.findViewById(R.id.rv_common_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Deleting needs the confirm button in the dialog.
        StandIn.row(rows, 0).findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // Deletion only sets isDeleted to true; the record stays in the store.
        waitFor(() -> Boolean.TRUE.equals(admins.get(0).get("isDeleted")));
    }
}

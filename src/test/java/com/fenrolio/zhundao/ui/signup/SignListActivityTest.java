/*
 * Opens SignListActivity for activity 3001, whose RecyclerView shows its two sign-ups, and checks
 * each change it makes against the store's "signups" records. Rows are acted on through
 * StandIn.tapRow and the options tapInDialog picks from the row's dialog. Adding, editing and
 * remarks run in separate activities started for a result; each is built from the captured intent
 * and its answer is handed back by hand. The last test also adds, renames and deletes guest types
 * in the store's "groups" list.
 */
package com.fenrolio.zhundao.ui.signup;

import static com.fenrolio.zhundao.StandIn.tapInDialog;
import static com.fenrolio.zhundao.StandIn.tapRow;
import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.ui.signup.guest.GuestTypeAddEditActivity;
import com.fenrolio.zhundao.ui.signup.guest.GuestTypeManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

/**
 * The sign-up list of an activity: filter, review, delete, add, edit, remark and guest types.
 */
@RunWith(RobolectricTestRunner.class)
public class SignListActivityTest {

    private SignListActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        StandIn.login("13800000000", false);
        // act_id selects the activity whose sign-ups are listed.
        screen = Robolectric.buildActivity(SignListActivity.class, new Intent().putExtra("act_id", "3001")).setup().get();
        list = screen.findViewById(R.id.rvSignList);
        // The list loads asynchronously; setup waits for both sign-ups.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * Finds a sign-up by its ID field; the result is null if none matches.
     */
    private static Map<String, Object> signup(long id) {
        return StandIn.SERVER.store.find("signups", r -> ((Number) r.get("ID")).longValue() == id);
    }

    @Test
    public void listFiltersByReviewStateAndReviews() {
        screen.findViewById(R.id.tvStatusFilter).performClick();
        // The filter entry shows the number of sign-ups awaiting review, 1 here.
        tapInDialog("待审核(1)");
        assertEquals(1, list.getAdapter().getItemCount());
        // Row 0 is the only sign-up left under the filter.
        tapRow(list, 0);
        tapInDialog("审核通过");
        // Approving sets Status to 1, which moves the person out of the pending filter and empties
        // the list.
        waitFor(() -> ((Number) signup(4002).get("Status")).intValue() == 1);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("共 0 人", ((TextView) screen.findViewById(R.id.tvCount)).getText().toString());
    }

    @Test
    public void deleteRemovesThePerson() {
        // Row 1 is sign-up 4002, the one checked below.
        tapRow(list, 1);
        tapInDialog("删除");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Deletion only sets IsDeleted to true; the record stays in the store.
        assertEquals(true, signup(4002).get("IsDeleted"));
    }

    @Test
    public void addAndEditPeople() {
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.ivRight).performClick();
        Intent addIntent = shadow.getNextStartedActivityForResult().intent;
        SignListUserAddActivity add = Robolectric.buildActivity(SignListUserAddActivity.class, addIntent).setup().get();
        // The form's fields are read straight from the activity's fields.
        add.etSignlistUserName.setText("王五");
        add.etSignlistUserPhone.setText("13700000003");
        add.btnSignlistUserSumbit.performClick();
        // Saving is asynchronous, and the screen finishes only after it succeeds.
        waitFor(add::isFinishing);
        // Only the result code is passed back, with no data, which is enough for the list to
        // reload.
        shadow.receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        // The list reloads with the new person, 3 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        tapRow(list, 0);
        tapInDialog("编辑");
        Intent editIntent = shadow.getNextStartedActivityForResult().intent;
        SignListUserEditActivity edit = Robolectric.buildActivity(SignListUserEditActivity.class, editIntent).setup().get();
        // The edit screen is filled in from row 0, sign-up 4001.
        assertEquals("张三", edit.etSignlistUserName.getText().toString());
        edit.etSignlistUserUnit.setText("新单位");
        edit.btnSignlistUserSumbit.performClick();
        waitFor(() -> "新单位".equals(signup(4001).get("Company")));
    }

    @Test
    public void remarkAndGuestType() {
        // Map.of gives an unmodifiable map, so it is copied into a LinkedHashMap before it goes
        // into the store, where records are changed.
        StandIn.SERVER.store.list("groups").add(new java.util.LinkedHashMap<>(Map.of("id", "7001", "activityID", "3001", "title", "嘉宾", "orderBy", "1")));
        ShadowActivity shadow = shadowOf(screen);
        tapRow(list, 0);
        tapInDialog("备注与嘉宾类型");
        Intent remarkIntent = shadow.getNextStartedActivityForResult().intent;
        // Built from the captured intent, the remark screen edits sign-up 4001 from row 0.
        SignListUserRemarkEditActivity remark = Robolectric.buildActivity(SignListUserRemarkEditActivity.class, remarkIntent).setup().get();
        ((EditText) remark.findViewById(R.id.et_signlist_user_remark)).setText("VIP & 50% off");
        ((EditText) remark.findViewById(R.id.et_signlist_room)).setText("301");
        remark.findViewById(R.id.btn_signlist_user_sumbit).performClick();
        // Both the remark, with its & and %, and the room must reach the store unchanged.
        waitFor(() -> "VIP & 50% off".equals(signup(4001).get("AdminRemark")) && "301".equals(signup(4001).get("Room")));

        // a new guest type, from the guest-type screen the remark screen opens
        GuestTypeAddEditActivity addType = Robolectric.buildActivity(GuestTypeAddEditActivity.class,
                new Intent().putExtra("act_id", "3001").putExtra("isAdd", true)).setup().get();
        ((EditText) addType.findViewById(R.id.edtName)).setText("媒体");
        ((EditText) addType.findViewById(R.id.edtOrder)).setText("2");
        addType.findViewById(R.id.btnAdd).performClick();
        List<Map<String, Object>> groups = StandIn.SERVER.store.list("groups");
        // The new type joins the one added at the start of the test, making 2.
        waitFor(() -> groups.size() == 2);

        // the guest-type screen renames it through its swipe menu and deletes it
        GuestTypeManageActivity types = Robolectric.buildActivity(GuestTypeManageActivity.class,
                new Intent().putExtra("act_id", "3001")).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = types.findViewById(R.id.rl_sign_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Drains the intents started so far, so the next one read is the one the edit item starts.
        while (shadowOf(types).getNextStartedActivity() != null) {
            // the screens started before
        }
        // Row 1 is the guest type just added.
        swipeMenu(rows, 1, "编辑");
        GuestTypeAddEditActivity editType = Robolectric.buildActivity(GuestTypeAddEditActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        ((EditText) editType.findViewById(R.id.edtName)).setText("记者");
        editType.findViewById(R.id.btnAdd).performClick();
        // Renaming changes the same record in place, so groups keeps its size.
        waitFor(() -> "记者".equals(groups.get(1).get("title")));
        swipeMenu(rows, 1, "删除");
        // Deleting a guest type needs the confirm button.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> groups.size() == 1);
    }

    /** Taps the swipe-menu item (the layout around the text) with the text on the row. */
    private static void swipeMenu(androidx.recyclerview.widget.RecyclerView rows, int position, String text) {
        // Only the first match is used; with no match, get(0) throws IndexOutOfBoundsException.
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        StandIn.row(rows, position).findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) found.get(0).getParent()).performClick();
    }
}

/*
 * Drives the custom sign-up field screens end to end against the data that StandIn.SERVER.store
 * holds. The manage screen's add button yields an intent, and that intent builds the add/edit
 * form. The form is submitted first with no name and then with a name, a type picked in the
 * spinner and two choices. The saved record is read back from the store. A fresh manage list then
 * reaches the same record through a row tap for editing, and its delete action is confirmed. Most
 * checks use waitFor because the requests complete after the click returns.
 */
package com.fenrolio.zhundao.ui.find.option;

import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;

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
 * Custom sign-up fields: add with a type and choices, edit, list and delete; a nameless one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityOptionTest {

    /**
     * Each test starts from a reset store with the organizer account logged in; MainActivityTest
     * passes false for this account and true for a sub-account.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        StandIn.login("13800000000", false);
    }

    /**
     * Types the given texts into the first values.length rows of the choices list. The list is
     * measured and laid out at 1080 by 1920 first because getChildAt only returns rows that have
     * been laid out. So only as many choices as fit in that size can be filled.
     */
    private static void choices(ActivityOptionAddEditActivity form, String... values) {
        ListView options = form.findViewById(R.id.lvMultiOption);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 1920);
        for (int i = 0; i < values.length; i++) {
            ((EditText) options.getChildAt(i).findViewById(R.id.edtOption)).setText(values[i]);
        }
    }

    @Test
    public void fieldIsAddedEditedListedAndDeleted() {
        ActivityOptionManageActivity manage = Robolectric.buildActivity(ActivityOptionManageActivity.class).setup().get();
        manage.findViewById(R.id.ivRight).performClick();
        // The add button starts the form as a new activity, so the started intent is taken from
        // the queue and used to build the form with its extras.
        Intent addIntent = shadowOf(manage).getNextStartedActivity();

        ActivityOptionAddEditActivity add = Robolectric.buildActivity(ActivityOptionAddEditActivity.class, addIntent).setup().get();
        // A nameless submit is refused with a toast as soon as it is clicked, so the toast text is
        // asserted at once without waiting.
        add.findViewById(R.id.btnAdd).performClick();
        assertEquals("请输入自定义选项名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_find_custom_name)).setText("午餐");
        // the choices show for a choice type, the levels for the linked-levels type (8)
        View choices = add.findViewById(R.id.lvMultiOption), levels = add.findViewById(R.id.edtMultiLevel);
        // At the default spinner position neither the choices list nor the levels field is shown.
        waitFor(() -> !choices.isShown() && !levels.isShown());
        ((Spinner) add.findViewById(R.id.sp_find_custom_type)).setSelection(8);
        waitFor(() -> levels.isShown() && !choices.isShown());
        ((Spinner) add.findViewById(R.id.sp_find_custom_type)).setSelection(2);
        waitFor(() -> choices.isShown() && !levels.isShown());
        choices(add, "要", "不要");
        add.findViewById(R.id.btnAdd).performClick();
        // The list is read once and then polled. Its size and entries change as the server handles
        // the add, edit and delete, so this one reference serves all three checks.
        List<Map<String, Object>> options = StandIn.SERVER.store.list("options");
        waitFor(() -> options.size() == 1);
        // Spinner position 2 is saved as inputType "2", and the choices are joined with a bar in
        // row order: "要" and "不要" give "要|不要".
        assertEquals("2", options.get(0).get("inputType"));
        assertEquals("要|不要", options.get(0).get("option"));

        // A new manage screen is built so that its list loads from the server and holds the one
        // stored field.
        ActivityController<ActivityOptionManageActivity> again = Robolectric.buildActivity(ActivityOptionManageActivity.class).setup();
        SwipeRecyclerView list = again.get().findViewById(R.id.rl_custom);
        waitFor(() -> list.getOriginAdapter().getItemCount() == 1);
        StandIn.tapRow(list, 0);
        Intent editIntent = shadowOf(again.get()).getNextStartedActivity();
        ActivityOptionAddEditActivity edit = Robolectric.buildActivity(ActivityOptionAddEditActivity.class, editIntent).setup().get();
        // The edit form is filled from the record it was opened for, so the saved name comes back.
        assertEquals("午餐", ((EditText) edit.findViewById(R.id.et_find_custom_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_find_custom_name)).setText("晚餐");
        choices(edit, "要", "不要");
        edit.findViewById(R.id.btnAdd).performClick();
        // The edit changes the existing record rather than adding one, so entry 0 of the same list
        // carries the new title.
        waitFor(() -> "晚餐".equals(options.get(0).get("title")));

        // The delete action is found in the first row by its visible text; its parent is the
        // clickable item, and the dialog's positive button confirms.
        java.util.ArrayList<View> delete = new java.util.ArrayList<>();
        StandIn.row(list, 0).findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        ((View) delete.get(0).getParent()).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(options::isEmpty);
    }
}

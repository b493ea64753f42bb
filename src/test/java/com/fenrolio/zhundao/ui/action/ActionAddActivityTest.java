package com.fenrolio.zhundao.ui.action;

import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * Publishing an activity with its rich-text detail, and editing one.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionAddActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        StandIn.login("13800000000", false);
    }

    /** Writes the detail in the rich-text editor and hands it back, as its 完成 button does. */
    private static void writeDetail(Activity screen, String text) {
        screen.findViewById(R.id.tv_detail_msg).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent editorIntent = shadow.getNextStartedActivityForResult().intent;
        ActionDetailEditActivity editor = Robolectric.buildActivity(ActionDetailEditActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.arEditText)).setText(text);
        editor.findViewById(R.id.tvRight).performClick();
        shadow.receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void publishingSendsTheActivityToTheServer() {
        ActionAddActivity screen = Robolectric.buildActivity(ActionAddActivity.class).setup().get();
        waitFor(() -> StandIn.served("GET /api/v2/user/checkAddActivityPermission"));
        ((EditText) screen.findViewById(R.id.edt_name)).setText("秋季开放日");
        ((TextView) screen.findViewById(R.id.tv_time_end)).setText("2031-10-01 18:00");
        ((TextView) screen.findViewById(R.id.tv_start_time)).setText("2031-09-01 08:00");
        ((EditText) screen.findViewById(R.id.edt_address)).setText("示例市科技园");
        writeDetail(screen, "欢迎参观");
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        screen.findViewById(R.id.btn_publish).performClick();

        List<Map<String, Object>> activities = StandIn.SERVER.store.list("activities");
        waitFor(() -> activities.size() == 3);
        Map<String, Object> made = activities.get(2);
        assertEquals("秋季开放日", made.get("Title"));
        assertEquals("示例市科技园", made.get("Address"));
        assertTrue(android.text.Html.fromHtml(String.valueOf(made.get("Content")), 0).toString().contains("欢迎参观"));
        waitFor(screen::isFinishing);
        assertTrue((Boolean) SPUtils.get(screen, "updateAction", false));
    }

    @Test
    public void aFreeAccountAtItsLimitIsOfferedTheUpgrade() {
        for (int i = 0; i < 2; i++) {
            Map<String, Object> copy = new java.util.LinkedHashMap<>(StandIn.SERVER.store.list("activities").get(0));
            copy.put("ID", 3100L + i);
            StandIn.SERVER.store.list("activities").add(copy);
        }
        Robolectric.buildActivity(ActionAddActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("升级会员", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm)).getText().toString());
    }

    @Test
    public void editingChangesTheStoredActivity() {
        Intent intent = new Intent().putExtra("ACTIVITY_ID", 3001);
        ActionEditActivity screen = Robolectric.buildActivity(ActionEditActivity.class, intent).setup().get();
        EditText name = screen.findViewById(R.id.edt_name);
        waitFor(() -> "年度行业峰会".equals(name.getText().toString()));
        name.setText("年度行业峰会（改期）");
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        screen.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> "年度行业峰会（改期）".equals(StandIn.SERVER.store.list("activities").get(0).get("Title")));
    }
}

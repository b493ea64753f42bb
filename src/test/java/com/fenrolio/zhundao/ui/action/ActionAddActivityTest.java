/*
 * Drives the publish and edit screens for activities end to end under Robolectric. Each child
 * screen (rich-text editor, map picker, cover grid, more options, fee list) is reached by a click.
 * It is built from the intent the parent asked to start, operated, and its result code and intent
 * are fed back through receiveResult, as the system would on return. Each test then waits for the
 * server's stored activities to change and checks their fields. setUp resets the server and logs
 * in as the organizer.
 */
package com.fenrolio.zhundao.ui.action;

import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.bean.ActivityDetailConfig;
import com.fenrolio.zhundao.utils.SPUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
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
        // getNextStartedActivityForResult takes the intent the click asked to start; passing that
        // same intent to receiveResult lets Robolectric match it to the pending request.
        Intent editorIntent = shadow.getNextStartedActivityForResult().intent;
        ActionDetailEditActivity editor = Robolectric.buildActivity(ActionDetailEditActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.arEditText)).setText(text);
        editor.findViewById(R.id.tvRight).performClick();
        // Without receiveResult the parent's onActivityResult never runs and the detail would stay
        // empty.
        shadow.receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Searches a place, centres the map on the first hit, lets go of the map and takes the address. */
    private static void pickPlace(Activity screen, String keyword) {
        screen.findViewById(R.id.btn_location).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent mapIntent = shadow.getNextStartedActivityForResult().intent;
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class, mapIntent).setup().get();
        ((EditText) map.findViewById(R.id.et_keyword)).setText(keyword);
        android.widget.ListView hits = map.findViewById(R.id.lv_search_result);
        // The search runs asynchronously, so the test waits; the keyword must give exactly one
        // hit.
        waitFor(() -> hits.getAdapter().getCount() == 1);
        android.view.View mapView = map.findViewById(R.id.mapView);
        // While hits are listed the map is hidden, and picking a hit swaps the two back.
        assertTrue(hits.isShown() && !mapView.isShown());
        hits.performItemClick(hits.getAdapter().getView(0, null, hits), 0, 0);
        assertTrue(mapView.isShown() && !hits.isShown());
        // the picked place's name stands in the box, for OK to hand back without touching the map
        assertEquals("示例会展中心", ((EditText) map.findViewById(R.id.et_keyword)).getText().toString());
        // A down and then an up event act as letting go of the map. The box then changes from the
        // place name to an address ending in 附近, which is what OK hands back.
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> ((EditText) map.findViewById(R.id.et_keyword)).getText().toString().endsWith("附近"));
        map.findViewById(R.id.btnOk).performClick();
        // The picked address and coordinates reach the publish screen only through this result.
        shadow.receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** Opens the cover screen; picks the grid's picture at the position, or uploads the bytes as a picture from the gallery. */
    private static void pickCover(Activity screen, int position, byte[] upload) throws Exception {
        screen.findViewById(R.id.btn_banner).performClick();
        Intent coverIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        BannerEditActivity covers = Robolectric.buildActivity(BannerEditActivity.class, coverIntent).setup().get();
        RecyclerView grid = covers.findViewById(R.id.rlv_banner);
        // The grid is filled by a request, so the test waits for five covers, the first in
        // category 商务.
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals("商务", ((TextView) StandIn.row(grid, 0).findViewById(R.id.tv_name)).getText().toString());
        if (upload == null) {
            StandIn.tapRow(grid, position);
            covers.findViewById(R.id.tvRight).performClick();
        } else {
            // The upload path reads storage, so the permission is granted first and no permission
            // prompt gets in the way.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            covers.findViewById(R.id.ll_upload).performClick();
            StandIn.tapInDialog("从相册选择");
            Intent gallery = shadowOf(covers).getNextStartedActivityForResult().intent;
            // The gallery answers with a file Uri, and the screen then starts a crop activity for
            // it.
            shadowOf(covers).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/cover.jpg")));
            Intent crop = shadowOf(covers).getNextStartedActivityForResult().intent;
            // The bytes are written to the file the crop intent names as its output before success
            // is reported, as a crop app would.
            Files.write(Paths.get(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), upload);
            shadowOf(covers).receiveResult(crop, Activity.RESULT_OK, null);
        }
        // The cover screen finishes on its own once the pick or the upload is done, and only then
        // is its result taken.
        waitFor(covers::isFinishing);
        shadowOf(screen).receiveResult(coverIntent, shadowOf(covers).getResultCode(), shadowOf(covers).getResultIntent());
    }

    @Test
    public void publishingSendsTheActivityToTheServer() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "vip", 1);
        ActionAddActivity screen = Robolectric.buildActivity(ActionAddActivity.class).setup().get();
        // The screen asks the server about the publishing permission on opening; waiting until
        // that request was served lets its answer apply before the checks below.
        waitFor(() -> StandIn.served("GET /api/v2/user/checkAddActivityPermission"));
        // On a fresh form both the start-time row and the longitude are hidden.
        assertFalse(screen.findViewById(R.id.tv_start_time).isShown());
        assertFalse(screen.findViewById(R.id.tv_location_lng).isShown());
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        screen.findViewById(R.id.btn_publish).performClick();
        // An empty name stops publishing with a toast before anything is sent.
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_name)).setText("秋季开放日");
        ((TextView) screen.findViewById(R.id.tv_time_end)).setText("2031-10-01 18:00");
        ((TextView) screen.findViewById(R.id.tv_start_time)).setText("2031-09-01 08:00");
        pickPlace(screen, "会展");
        String address = ((EditText) screen.findViewById(R.id.edt_address)).getText().toString();
        // The address is the text the map gave for the centre it was released at, and picking it
        // also reveals the coordinates.
        assertEquals("示例市 39.9100,116.3900 附近", address);
        assertTrue(screen.findViewById(R.id.tv_location_lng).isShown());
        writeDetail(screen, "欢迎参观");
        // Grid position 2 is the cover later stored as /banner/business2.png.
        pickCover(screen, 2, null);
        // more options: a hidden sign-up field, the voting model and an ad by link
        screen.findViewById(R.id.ll_more).performClick();
        Intent moreIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActionMoreEditActivity more = Robolectric.buildActivity(ActionMoreEditActivity.class, moreIntent).setup().get();
        android.view.View options = more.findViewById(R.id.rlv_option), genre = more.findViewById(R.id.spActivityGenre),
                adUrl = more.findViewById(R.id.edtAdUrl), adImg = more.findViewById(R.id.ivAdReplace),
                posterButton = more.findViewById(R.id.edtFissionPosterShareBtnName);
        // The optional fields start hidden; the wait covers the more-options screen finishing its
        // loading.
        waitFor(() -> !genre.isShown() && !adUrl.isShown() && !adImg.isShown() && !posterButton.isShown() && !options.isShown());
        more.findViewById(R.id.ll_option).performClick();
        // Tapping ll_option shows both option lists.
        assertTrue(options.isShown() && more.findViewById(R.id.rlv_option2).isShown());
        more.findViewById(R.id.swFissionPoster).performClick();
        assertTrue(posterButton.isShown() && more.findViewById(R.id.edtFissionPosterQueryBtnName).isShown());
        ((Spinner) more.findViewById(R.id.sp_sign_up_type)).setSelection(2);
        ((Spinner) more.findViewById(R.id.spJoinModel)).setSelection(2);
        ((Spinner) more.findViewById(R.id.spAdType)).setSelection(2);
        // After the three spinners move to index 2, the genre picker appears, and ad type 2 shows
        // the image picker rather than the link field.
        waitFor(() -> genre.isShown() && adImg.isShown() && !adUrl.isShown());
        ((Spinner) more.findViewById(R.id.spAdType)).setSelection(1);
        // Ad type 1 swaps back to the link field; the stored config later reads adtype 1.
        waitFor(() -> adUrl.isShown() && !adImg.isShown());
        ((EditText) more.findViewById(R.id.edtAdUrl)).setText("https://ad.example/spring");
        more.findViewById(R.id.tvRight).performClick();
        shadowOf(screen).receiveResult(moreIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        // Publishing again, now with the name, times, place, detail, cover and more options all
        // set.
        screen.findViewById(R.id.btn_publish).performClick();

        List<Map<String, Object>> activities = StandIn.SERVER.store.list("activities");
        // The store is seeded with two activities, so the new one is the third, at index 2.
        waitFor(() -> activities.size() == 3);
        Map<String, Object> made = activities.get(2);
        assertEquals("秋季开放日", made.get("Title"));
        assertEquals(address, made.get("Address"));
        assertEquals(39.91, Double.parseDouble(String.valueOf(made.get("Lat"))), 0.01);
        // Content is the editor's HTML; turned back into text it must contain what was written.
        assertTrue(android.text.Html.fromHtml(String.valueOf(made.get("Content")), 0).toString().contains("欢迎参观"));
        assertTrue(String.valueOf(made.get("BackImgurl")).endsWith("/banner/business2.png"));
        // The sign-up type picked at index 2 arrives as HideInfo 1.
        assertEquals("1", String.valueOf(made.get("HideInfo")));
        // Config travels as a JSON string inside the activity, so it is parsed again here to check
        // join model 2 and the ad.
        ActivityDetailConfig config = new Gson().fromJson(String.valueOf(made.get("Config")), ActivityDetailConfig.class);
        assertEquals(2, config.getJoinModel());
        assertEquals(1, config.getAd().getAdtype());
        assertEquals("https://ad.example/spring", config.getAd().getAdurl());
        waitFor(screen::isFinishing);
        // A successful publish finishes the screen and sets the updateAction preference to true.
        assertTrue((Boolean) SPUtils.get(screen, "updateAction", false));
    }

    @Test
    public void aFreeAccountAtItsLimitIsOfferedTheUpgrade() {
        // Two copies of the first activity with new IDs 3100 and 3101 give the organizer four, the
        // count at which this free account is expected to be stopped.
        for (int i = 0; i < 2; i++) {
            Map<String, Object> copy = new java.util.LinkedHashMap<>(StandIn.SERVER.store.list("activities").get(0));
            copy.put("ID", 3100L + i);
            StandIn.SERVER.store.list("activities").add(copy);
        }
        Robolectric.buildActivity(ActionAddActivity.class).setup();
        // Opening the add screen then shows a dialog whose confirm button reads 升级会员.
        assertEquals("升级会员", ((TextView) StandIn.dialogWith(R.id.btnConfirm).findViewById(R.id.btnConfirm)).getText().toString());
    }

    @Test
    public void anActivityWhoseDetailFailedIsNotSentWithoutIt() {
        // ID 9999 is not in the store, so loading the detail fails with 活动不存在.
        ActionEditActivity screen = Robolectric.buildActivity(ActionEditActivity.class,
                new Intent().putExtra("ACTIVITY_ID", 9999)).setup().get();
        waitFor(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Without a loaded detail the fee and more screens refuse to open; the toast is reset
        // between the clicks, so the second check proves the second click showed it too.
        screen.findViewById(R.id.ll_fee).performClick();
        assertEquals("活动详情未加载", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        screen.findViewById(R.id.ll_more).performClick();
        assertEquals("活动详情未加载", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        ((EditText) screen.findViewById(R.id.edt_name)).setText("新活动");
        ((EditText) screen.findViewById(R.id.edt_address)).setText("示例市会展中心");
        writeDetail(screen, "欢迎参观");
        ShadowToast.reset();
        // Even with the form filled, publishing is refused and the store keeps just its two seeded
        // activities.
        screen.findViewById(R.id.btn_publish).performClick();
        assertEquals("活动详情未加载", ShadowToast.getTextOfLatestToast());
        assertEquals(2, StandIn.SERVER.store.list("activities").size());
    }

    @Test
    public void editingChangesTheStoredActivity() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "vip", 3);
        Intent intent = new Intent().putExtra("ACTIVITY_ID", 3001);
        ActionEditActivity screen = Robolectric.buildActivity(ActionEditActivity.class, intent).setup().get();
        EditText name = screen.findViewById(R.id.edt_name);
        // The name shows the stored title once activity 3001 has loaded.
        waitFor(() -> "年度行业峰会".equals(name.getText().toString()));
        assertTrue(screen.findViewById(R.id.tv_start_time).isShown());
        // the loaded place's coordinates show until 清除
        assertTrue(screen.findViewById(R.id.tv_location_lat).isShown());
        // Clearing the place hides the coordinates, and the stored Lat later reads 0.
        screen.findViewById(R.id.btn_location_clear).performClick();
        assertFalse(screen.findViewById(R.id.tv_location_lat).isShown());
        name.setText("年度行业峰会（改期）");
        // without the direct link the fee editor is not opened but the link is offered; with it a fee is changed and one added
        screen.findViewById(R.id.ll_fee).performClick();
        // Confirming the dialog opens the web page whose URL names zhilian.
        StandIn.dialogWith(R.id.btnConfirm).findViewById(R.id.btnConfirm).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("common_web_url").contains("zhilian"));
        // Setting the account's zhilian flag in the store makes the next fee click open the
        // editor; the check happens on the server, so the test waits for a started activity.
        StandIn.SERVER.store.list("accounts").get(0).put("zhilian", true);
        screen.findViewById(R.id.ll_fee).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent feeIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActionFeeActivity fees = Robolectric.buildActivity(ActionFeeActivity.class, feeIntent).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = fees.findViewById(R.id.rlv_fee);
        ((EditText) StandIn.row(rows, 0).findViewById(R.id.tv_money)).setText("120");
        fees.findViewById(R.id.btn_add).performClick();
        fees.findViewById(R.id.btn_ok).performClick();
        // The blank row added just before makes OK fail with 请输入完整信息 until its fields are filled.
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        android.view.View added = StandIn.row(rows, 1);
        ((EditText) added.findViewById(R.id.tv_name)).setText("学生票");
        ((EditText) added.findViewById(R.id.tv_money)).setText("50");
        ((EditText) added.findViewById(R.id.tv_limit)).setText("20");
        ((EditText) added.findViewById(R.id.tv_sort)).setText("2");
        // three more rows, looked through in a list one fee high (its rows are recycled), then deleted
        for (int i = 0; i < 3; i++) {
            fees.findViewById(R.id.btn_add).performClick();
        }
        // Each pass lays out only the row at that position, so row views are reused for other
        // positions, and the typed values must survive that rebinding.
        for (int position = 0; position < 5; position++) {
            rows.scrollToPosition(position);
            rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 100);
        }
        // Deleting from the end, at positions 4, 3 and 2, leaves the two filled rows at 0 and 1
        // and never shifts a row still to be deleted.
        for (int position = 4; position > 1; position--) {
            StandIn.row(rows, position).findViewById(R.id.iv_del).performClick();
        }
        fees.findViewById(R.id.btn_ok).performClick();
        shadowOf(screen).receiveResult(feeIntent, shadowOf(fees).getResultCode(), shadowOf(fees).getResultIntent());
        // 3000 bytes in a computed pattern, so the uploaded cover can be compared byte for byte
        // when it is fetched back.
        byte[] picture = new byte[3000];
        for (int i = 0; i < picture.length; i++) {
            picture[i] = (byte) (i * 7 + i / 256);
        }
        // With bytes given, the position is not used and the cover goes through the gallery and
        // crop upload.
        pickCover(screen, 0, picture);
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        screen.findViewById(R.id.btn_publish).performClick();
        Map<String, Object> stored = StandIn.SERVER.store.list("activities").get(0);
        // Publishing is asynchronous; the changed title shows that the edit has reached the store.
        waitFor(() -> "年度行业峰会（改期）".equals(stored.get("Title")));
        List<Map<String, Object>> storedFees = (List<Map<String, Object>>) stored.get("ActivityFees");
        // Two fees remain: the first, with its amount changed to 120, and the added 学生票; the three
        // extra rows were deleted.
        assertEquals(2, storedFees.size());
        assertEquals(120.0, Double.parseDouble(String.valueOf(storedFees.get(0).get("Amount"))), 0);
        assertEquals("学生票", storedFees.get(1).get("Title"));
        assertEquals(0.0, Double.parseDouble(String.valueOf(stored.get("Lat"))), 0);
        String cover = String.valueOf(stored.get("BackImgurl"));
        assertTrue(cover.contains("/files/"));
        // Fetching the stored cover URL proves the server kept exactly the uploaded bytes.
        try (java.io.InputStream in = new java.net.URL(cover).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }
}

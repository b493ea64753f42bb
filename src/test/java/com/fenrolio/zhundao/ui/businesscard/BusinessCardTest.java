/*
 * Walks one business card through its life against the StandIn server. The add screen rejects an
 * empty name, then takes typed fields and a picture picked from the gallery and cropped, and saves
 * a card with the QR text read from that picture. A new list screen loads the card, filters it by
 * search text and opens it for editing. It then prints the card as a label through a Bluetooth
 * port, whose bytes BluetoothPort.printed keeps, and finally deletes it. Each step is confirmed on
 * the server's cards list.
 */
package com.fenrolio.zhundao.ui.businesscard;

import static com.fenrolio.zhundao.StandIn.tapInDialog;
import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.gprinter.io.BluetoothPort;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.print.Printer;
import com.fenrolio.zhundao.utils.ZXingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Business cards: add with a picture holding a QR code, search, edit, print a label, delete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessCardTest {

    /**
     * This is the server's cards list, kept from setUp; the waits below watch its size and fields
     * change as the screens save, edit and delete.
     */
    private List<Map<String, Object>> cards;

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        StandIn.login("13800000000", false);
        // The add screen reads the gallery picture, which needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Bytes from earlier tests are cleared so the printed-jobs count starts at zero.
        BluetoothPort.printed.clear();
        cards = StandIn.SERVER.store.list("cards");
    }

    /**
     * Finds the swipe-menu item with the given text in the first row and clicks the view that
     * contains it; it fails with an index error if no view shows that text.
     */
    private static void menu(SwipeRecyclerView list, String item) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        StandIn.row(list, 0).findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    /**
     * Firing the search editor action runs the query the same way the keyboard's search key does.
     */
    private static void search(BusinessCardListActivity screen, String text) {
        EditText box = screen.findViewById(R.id.etSearch);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void cardIsAddedFoundEditedPrintedAndDeleted() throws Exception {
        // The controllers are kept so both screens can be destroyed before a new list screen is
        // built.
        org.robolectric.android.controller.ActivityController<BusinessCardListActivity> first = Robolectric.buildActivity(BusinessCardListActivity.class).setup();
        BusinessCardListActivity list = first.get();
        list.findViewById(R.id.ivAdd).performClick();
        // The add screen is built from the intent the add button started.
        org.robolectric.android.controller.ActivityController<BusinessCardAddEditActivity> adding = Robolectric.buildActivity(BusinessCardAddEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        BusinessCardAddEditActivity add = adding.get();
        // Saving an empty form stops at the name check and shows its toast.
        add.findViewById(R.id.tvRight).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edtName)).setText("赵六");
        ((EditText) add.findViewById(R.id.edtPhone)).setText("13600000006");
        ((EditText) add.findViewById(R.id.edtCompany)).setText("示例科技");
        ((EditText) add.findViewById(R.id.edtDuty)).setText("经理");

        // the picture: a WeChat QR code picked from the gallery and cropped
        add.findViewById(R.id.ivPic).performClick();
        // The gallery option starts a pick for a result; returning a file uri from it makes the
        // screen start a crop request.
        tapInDialog("从相册选择");
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/qr.png")));
        Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
        // The crop request names its output file, and a QR picture is written there before the
        // crop result returns, so the screen reads it as the cropped image.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(cropped.getPath()))) {
            ZXingUtil.createQrBitmap("https://u.wechat.example/zhaoliu", 300, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(crop, android.app.Activity.RESULT_OK, null);
        // Returning from the crop uploads the picture; saving waits for this upload so the card
        // gets the stored file's url.
        waitFor(() -> StandIn.served("POST /web/UploadFileToOss"));
        add.findViewById(R.id.tvRight).performClick();
        waitFor(() -> cards.size() == 1);
        // The text decoded from the QR picture is stored with the card, and the picture field
        // points at the uploaded file.
        assertEquals("https://u.wechat.example/zhaoliu", cards.get(0).get("qrCodeStr"));
        assertTrue(String.valueOf(cards.get(0).get("weChatUrl")).contains("/files/"));

        // Destroying both screens leaves the next list screen as the only one, and it loads the
        // saved card from the server.
        adding.destroy();
        first.destroy();
        BusinessCardListActivity again = Robolectric.buildActivity(BusinessCardListActivity.class).setup().get();
        SwipeRecyclerView rows = again.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getOriginAdapter().getItemCount() == 1);
        // A text that matches no card empties the list, and part of the name brings the card back.
        search(again, "没有此人");
        waitFor(() -> rows.getOriginAdapter().getItemCount() == 0);
        search(again, "赵");
        waitFor(() -> rows.getOriginAdapter().getItemCount() == 1);

        // The edit item opens the add-edit screen with this card; only the duty field is changed
        // before saving.
        menu(rows, "修改");
        org.robolectric.android.controller.ActivityController<BusinessCardAddEditActivity> editing = Robolectric.buildActivity(BusinessCardAddEditActivity.class,
                shadowOf(again).getNextStartedActivity()).setup();
        BusinessCardAddEditActivity edit = editing.get();
        ((EditText) edit.findViewById(R.id.edtDuty)).setText("总监");
        edit.findViewById(R.id.tvRight).performClick();
        waitFor(() -> "总监".equals(cards.get(0).get("duty")));
        editing.destroy();

        // This connects a TSC-command printer at a fixed MAC, and the port manager exists once the
        // connection is made.
        Printer.connect(new com.gprinter.bean.PrinterDevices.Build().setContext(again)
                .setMacAddress("00:11:22:33:44:55").setCommand(com.gprinter.utils.Command.TSC).build());
        waitFor(() -> Printer.getPortManager() != null);
        StandIn.row(rows, 0).findViewById(R.id.tvPrint).performClick();
        waitFor(() -> BluetoothPort.printed.size() == 1);
        // the card is drawn 552 dots wide and as high as a 75 x 60 mm label keeps it
        java.util.regex.Matcher bitmap = java.util.regex.Pattern.compile("BITMAP 0,0,69,(\\d+),")
                .matcher(new String(BluetoothPort.printed.get(0), java.nio.charset.StandardCharsets.ISO_8859_1));
        // The TSC BITMAP command gives its width in bytes: 69 bytes is 552 dots at eight per byte.
        // ISO_8859_1 maps each byte to one char, so the command text can be searched among the raw
        // bitmap bytes.
        assertTrue(bitmap.find());
        // The height is expected at 552 * 60 / 75 = 441.6 dots, allowing 2 dots either way.
        assertEquals(552 * 60 / 75, Integer.parseInt(bitmap.group(1)), 2);
        // Closing the port leaves no open connection for later tests.
        Printer.close();

        menu(rows, "删除");
        // Delete asks for confirmation in a dialog, and the card leaves the server list only after
        // confirming.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor(cards::isEmpty);
    }
}

/*
 * Exercises the discovery tab and the screens behind it against the StandIn server. One test
 * selects the tab in MainActivity and checks that each of its six rows starts the matching screen,
 * and that the beacon screen gets a picture url on the server. The other tests build single
 * screens directly. They share the shop web page through its share panel, save the beacon code
 * picture, save a custom invitation and delete it from the template list, and draw a built-in
 * invitation into a saved picture whose pixels are checked.
 */
package com.fenrolio.zhundao.ui.find;

import static com.fenrolio.zhundao.StandIn.tapInDialog;
import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.umeng.socialize.ShareAction;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.ui.businesscard.BusinessCardListActivity;
import com.fenrolio.zhundao.ui.find.invitation.InvitationCustomActivity;
import com.fenrolio.zhundao.ui.find.invitation.InvitationManageActivity;
import com.fenrolio.zhundao.ui.find.invitation.InvitationNormalActivity;
import com.fenrolio.zhundao.ui.find.option.ActivityOptionManageActivity;
import com.fenrolio.zhundao.ui.main.MainActivity;
import com.fenrolio.zhundao.ui.print.PrintActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The 发现 tab: its entries, the shop page, the beacon code and the invitations.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        StandIn.login("13800000000", false);
        // Saving pictures to the public pictures folder needs write permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void tabOpensEachOfItsTools() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(3);
        Fragment find = null;
        // The loop keeps the last FindFragment found; if none is attached, find stays null and
        // getView throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            find = fragment instanceof FindFragment ? fragment : find;
        }
        View tab = find.getView();
        // Rows and screens are paired by index.
        int[] rows = {R.id.llShop, R.id.llInvitation, R.id.llOption, R.id.llPrint, R.id.llBusinessCard, R.id.llBeacon};
        Class<?>[] screens = {ShopActivity.class, InvitationManageActivity.class, ActivityOptionManageActivity.class,
                PrintActivity.class, BusinessCardListActivity.class, BeaconQrcodeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            // A row may start its screen only after an asynchronous step, so the test waits until
            // an intent is queued before taking it.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the last row, the beacon code, is checked for IMG_URL, which must lie under the
            // server's /beacon/1001 path.
            if (i == rows.length - 1) {
                assertTrue(next.getStringExtra("IMG_URL").startsWith(StandIn.SERVER.url() + "/beacon/1001"));
            }
        }
    }

    @Test
    public void shopShareOffersTheProductPicture() {
        // The extras give the page title, the page url and whether the share button shows.
        Intent intent = new Intent().putExtra("common_web_title", "严选商城")
                .putExtra("common_web_url", "https://app.example/shop/#!/market/detail/28").putExtra("common_web_need_share", true);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        // The web view loads the given url exactly as passed.
        assertEquals("https://app.example/shop/#!/market/detail/28", shadowOf((android.webkit.WebView) shop.findViewById(R.id.webView)).getLastLoadedUrl());
        shop.findViewById(R.id.ivShare).performClick();
        // Share first asks the server for the product's details.
        waitFor(() -> StandIn.served("POST /api/v2/shop/getProductDetail"));
        // The click is retried inside waitFor because the share dialog may not exist yet when the
        // details arrive. ShareAction.last holds the latest share, so its thumbnail source can be
        // compared with the product picture.
        waitFor(() -> {
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_qq_solid).performClick();
            return ShareAction.last != null && "https://app.example/shop/img/28.png".equals(ShareAction.last.web.thumb.source);
        });
    }

    @Test
    public void beaconCodeIsSavedToTheGallery() {
        // The image url points at a beacon picture the server serves.
        Intent intent = new Intent().putExtra("IMG_URL", StandIn.SERVER.url() + "/beacon/1001.png");
        BeaconQrcodeActivity screen = Robolectric.buildActivity(BeaconQrcodeActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_save).performClick();
        // The saved file name is fixed, so its presence in the public pictures folder shows the
        // save happened.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "准到Beacon小程序二维码.jpg");
        waitFor(saved::exists);
    }

    @Test
    public void customInvitationIsSavedListedAndDeleted() throws Exception {
        // A small JPEG in the cache folder serves as the picture the custom editor opens with.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        InvitationCustomActivity editor = Robolectric.buildActivity(InvitationCustomActivity.class,
                InvitationCustomActivity.getStartIntent(RuntimeEnvironment.getApplication(), picture.getPath())).setup().get();
        // Save asks for a name in a dialog, and confirming saves the invitation and finishes the
        // editor.
        editor.findViewById(R.id.tvSave).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtValue)).setText("年会邀请函");
        ShadowDialog.getLatestDialog().findViewById(R.id.only_confirm_btn).performClick();
        waitFor(editor::isFinishing);

        InvitationManageActivity templates = Robolectric.buildActivity(InvitationManageActivity.class).setup().get();
        // a card from a new photo asks the camera for it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // External storage is marked mounted before the camera option is chosen.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the file provider keeps the folders of the first test that used it; each test has its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The private static cache is reached by reflection and emptied, so this test's folders
        // are read again.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        templates.findViewById(R.id.llAddTemplate).performClick();
        tapInDialog("拍照");
        // Choosing the camera starts an image-capture request for a result, which is left
        // unanswered.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(templates).getNextStartedActivityForResult().intent.getAction());
        com.yanzhenjie.recyclerview.SwipeRecyclerView list = templates.findViewById(R.id.recyclerView);
        // The template list shows the one invitation saved above.
        waitFor(() -> list.getOriginAdapter().getItemCount() == 1);
        // Exact 1080 by 1920 specs lay out the list so its first view holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        java.util.ArrayList<View> delete = new java.util.ArrayList<>();
        // The delete item is found by its text in the swipe menu of the first row, and the view
        // containing it is clicked.
        list.findViewHolderForAdapterPosition(0).itemView.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        ((View) delete.get(0).getParent()).performClick();
        waitFor(() -> list.getOriginAdapter().getItemCount() == 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void builtInCardIsSavedAsAPicture() {
        InvitationManageActivity templates = Robolectric.buildActivity(InvitationManageActivity.class).setup().get();
        // The second built-in template opens the normal invitation screen with the intent checked
        // next.
        templates.findViewById(R.id.tvTemplate2).performClick();
        Intent card = shadowOf(templates).getNextStartedActivity();
        InvitationNormalActivity screen = Robolectric.buildActivity(InvitationNormalActivity.class, card).setup().get();
        View invitation = screen.findViewById(R.id.rl_invitation_person);
        // within the drawing cache's limit of the test screen (320 x 470)
        invitation.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        invitation.layout(0, 0, 300, 400);
        // Save opens a dialog, and its save option writes the card as a JPEG.
        screen.findViewById(R.id.iv_save).performClick();
        tapInDialog("保存");
        // The expected name is the one the screen builds for this template's guest.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "周先生(变量)邀请函.jpg");
        // the guest's name is drawn on the card: dark pixels in its row
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        View name = screen.findViewById(R.id.tv_name);
        int dark = 0;
        // Every pixel in the rows the name view covers is counted when its red channel is below
        // 100, and more than 10 such pixels means the name was drawn.
        for (int y = name.getTop(); y < name.getBottom(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                dark += Color.red(picture.getPixel(x, y)) < 100 ? 1 : 0;
            }
        }
        assertTrue(dark > 10);
    }
}

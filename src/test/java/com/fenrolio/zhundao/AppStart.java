/*
 * Runs the app's launcher under Robolectric and dumps what it shows. Once the splash activity
 * either finishes or opens a dialog, the code prints the visible texts of that window depth first.
 * It then lays the window out 1080 pixels wide with unbounded height and renders it to a PNG.
 * Native graphics mode is what lets the canvas produce real pixels.
 */
package com.fenrolio.zhundao;

import static com.fenrolio.zhundao.StandIn.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolio.zhundao.ui.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README), not one of the tests: starts the stand-in server, opens the launcher
 * inside Robolectric, prints the texts of the screen it opens and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + StandIn.SERVER.url());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Either outcome ends the wait; waitFor throws after ten seconds if neither happens.
        waitFor(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog, when present, is captured instead of the activity because it is the window on
        // top.
        View screen = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("== " + (dialog != null ? dialog.getClass().getSimpleName() : activity.getClass().getSimpleName()));
        print(screen);
        // Width is fixed at 1080 pixels, while UNSPECIFIED height lets the view take its full
        // content height instead of being cut at a screen size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
        // createBitmap rejects a zero height, which an empty view would measure, so the height is
        // kept at least 1.
        Bitmap bitmap = Bitmap.createBitmap(screen.getMeasuredWidth(), Math.max(1, screen.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill gives transparent areas of the window a visible background in the PNG.
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        // A relative path resolves against the working directory; the target folder must exist, or
        // opening the stream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Small app-wide helpers built on the application context from App: toasts, dp conversion, Gson
 * serialization, hiding the keyboard, and a permission gate that shows a DialogUtil prompt before
 * asking the system.
 */
package com.fenrolio.zhundao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.fenrolio.zhundao.app.App;

public class CommonUtil {

    /**
     * What runs once the permissions are granted.
     */
    public interface PermissionGranted {
        void onGranted();
    }

    /**
     * The application context from App, shared by every helper here.
     */
    public static Context getContext() {
        return App.getContext();
    }

    public static String GsonToJson(Object object) {
        return new Gson().toJson(object);
    }

    public static int dp2px(float dp) {
        return DensityUtil.dip2px(getContext(), dp);
    }

    /**
     * Must be called on the main thread; toastMain covers calls from other threads.
     */
    public static void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast from any thread.
     */
    public static void toastMain(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> toast(msg));
    }

    /**
     * The string is resolved on the calling thread before the toast is posted.
     */
    public static void toastMain(int resId) {
        toastMain(getContext().getString(resId));
    }

    /**
     * Needs the focused view for its window token; with nothing focused, the keyboard is left as
     * is.
     */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Runs the action when every permission is granted; otherwise tells the reason and asks for
     * them, and the action runs on the next try once they are granted.
     */
    public static void requestPermissionWithDialog(Context context, PermissionGranted granted, String reason, String... permissions) {
        // An empty permission list leaves all true and runs the action at once.
        boolean all = true;
        for (String permission : permissions) {
            all &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            granted.onGranted();
            return;
        }
        DialogUtil dialog = new DialogUtil(context);
        dialog.setTitle("权限申请");
        dialog.setMessage(reason);
        dialog.setTwoCancelBtn("取消", v -> dialog.dismiss());
        dialog.setTwoConfirmBtn("去授权", v -> {
            dialog.dismiss();
            // context must be an Activity whenever a permission is missing, or this cast throws.
            // Request code 0 is used and this method never sees the result. Choosing cancel only
            // closes the prompt without running the action.
            ActivityCompat.requestPermissions((Activity) context, permissions, 0);
        });
        dialog.show();
    }
}

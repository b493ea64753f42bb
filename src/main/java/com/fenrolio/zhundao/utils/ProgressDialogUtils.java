package com.fenrolio.zhundao.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {

    /**
     * Shows a spinner with a title and message and hands it back for dismissing.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}

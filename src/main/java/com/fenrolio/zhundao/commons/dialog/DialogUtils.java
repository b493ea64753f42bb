/*
 * Static helper that builds and shows an AlertDialog in one call.
 */
package com.fenrolio.zhundao.commons.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {

    /**
     * A plain message with an OK button.
     */
    public static void showDialog(Context context, int resId) {
        // The button's listener is null, so a press only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(resId)
                .setPositiveButton("确定", null)
                .show();
    }
}

/*
 * Thin wrappers that show a short toast from either a text or a string resource id, and write one
 * debug line to the log under the "zhundao" tag.
 */
package com.fenrolio.zhundao.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void makeText(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A line for the developer's log.
     */
    public static void print(String text) {
        Log.d("zhundao", text);
    }
}

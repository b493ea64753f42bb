/*
 * Writes debug messages to logcat under the single tag "zhundao".
 */
package com.fenrolio.zhundao.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String msg) {
        Log.d("zhundao", msg);
    }
}

package com.fenrolio.zhundao.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtil {

    /**
     * The name the user gave the device, or null.
     */
    public static String getUserDeviceName(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
    }

    /**
     * Maker and model.
     */
    public static String getMakerAndModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}

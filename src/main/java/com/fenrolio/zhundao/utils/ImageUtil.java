package com.fenrolio.zhundao.utils;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ImageUtil {

    /**
     * A uri for the file: a plain file uri, or one of the app's file provider to hand to another
     * app (the camera) when shared is false.
     */
    public static Uri getUriFromFile(File file, boolean plain) {
        if (plain) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(CommonUtil.getContext(), CommonUtil.getContext().getPackageName() + ".fileprovider", file);
    }
}

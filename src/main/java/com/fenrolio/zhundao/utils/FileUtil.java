/*
 * Resolves storage locations for the app: whether shared storage is mounted, files under its cache
 * and files folders, and a filesystem path for a file or content uri.
 */
package com.fenrolio.zhundao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class FileUtil {

    public static boolean checkSdCard() {
        // True only when storage is mounted for reading and writing; read-only storage gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A file in the app's external cache folder.
     */
    public static File getExternalCacheFile(String name) {
        // The external cache can be unavailable, and then the internal cache folder is used.
        File dir = CommonUtil.getContext().getExternalCacheDir();
        if (dir == null) {
            dir = CommonUtil.getContext().getCacheDir();
        }
        return new File(dir, name);
    }

    /**
     * A file in a folder of the app's external files.
     */
    public static File getExternalFile(String folder, String name) {
        File dir = new File(CommonUtil.getContext().getExternalFilesDir(null), folder);
        // The mkdirs result is not checked; a folder that already exists is fine.
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * The path of a file or content uri.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri with no scheme is treated like a file uri and its path is returned as is.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Asks the provider for the media DATA column; try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            path = null;
        }
        // Any failure, missing row or missing column falls back to the uri's own path.
        return path == null ? uri.getPath() : path;
    }
}

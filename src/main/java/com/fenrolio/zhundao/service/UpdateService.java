/*
 * Started service that downloads the APK at the saved "ApkUrl" through the main API service. It
 * writes the file into the app's external downloads directory under the saved "ApkName". It then
 * starts the package installer and stops itself. On any failure it shows a toast and stops.
 */
package com.fenrolio.zhundao.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.utils.ImageUtil;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads the new version from the saved ApkUrl into ApkName, then opens the installer.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = (String) SPUtils.get(this, "ApkUrl", "");
        String name = (String) SPUtils.get(this, "ApkName", "update.apk");
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        RetrofitClient.getInstance().getApiService().download(url)
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    // Both streams close even if copying throws, and the error then reaches the
                    // error callback. An existing file with the same name is overwritten.
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    return file;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apk -> {
                    Uri uri = ImageUtil.getUriFromFile(apk, false);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(uri, "application/vnd.android.package-archive");
                    // NEW_TASK is needed to start an activity from a service context; the read
                    // grant lets the installer open the URI.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(install);
                    stopSelf();
                }, error -> {
                    ToastUtil.makeText(this, "下载失败");
                    stopSelf();
                });
        // The service is not restarted if the system kills it during the download.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Turns text into a QR bitmap and writes a bitmap to the shared Pictures folder. createQrBitmap
 * asks ZXing for a bit matrix of exactly the requested size, then copies it pixel by pixel into an
 * ARGB_8888 bitmap. saveImageToGallery writes a JPEG and only then asks the media scanner to index
 * the file. The two methods share no state.
 */
package com.fenrolio.zhundao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ZXingUtil {

    /**
     * A black-on-white QR code of the text, or null when it cannot be made.
     */
    public static Bitmap createQrBitmap(String content, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text such as Chinese be encoded, and a margin of 1 keeps the
            // quiet zone narrower than ZXing's default.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The array is row-major: pixel (x, y) goes to index y * width + x. For example, x=3,
            // y=2 in a 100-wide image is index 203, and setPixels below reads it back with a
            // stride of width.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            // Any failure, whether from the encoder or from creating the bitmap, yields null, so
            // callers must check the result.
            return null;
        }
    }

    /**
     * Saves the picture as a JPEG under the name in the shared Pictures folder and has the media
     * scanner add it to the gallery.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // If the folder already exists this does nothing; if it cannot be made, opening the stream
        // below throws and the method returns without scanning.
        dir.mkdirs();
        // A file that already has this name is overwritten.
        File file = new File(dir, name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            // On a write failure nothing is scanned and the caller is not told.
            return;
        }
        // This runs only after try-with-resources has closed the stream, so the scanner sees the
        // whole file. Passing null MIME types leaves the type to the scanner, and no callback is
        // given.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}

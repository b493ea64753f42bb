// Stand-in for the RichText library (not served): shows HTML in a TextView.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

public class RichText {

    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    public static void initCacheDir(Context context) {
    }

    public static void recycle() {
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText cache(CacheType type) {
        return this;
    }

    /**
     * Img sources are never fetched here, unlike RichText, which loads images.
     */
    public void into(TextView textView) {
        textView.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}

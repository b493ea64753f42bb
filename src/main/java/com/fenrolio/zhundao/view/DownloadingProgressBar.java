/*
 * A ProgressBar built with the platform horizontal style in every case, so layouts using it need
 * no style attribute.
 */
package com.fenrolio.zhundao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal bar of the download dialog.
 */
public class DownloadingProgressBar extends ProgressBar {

    public DownloadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
    }
}

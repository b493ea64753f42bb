/*
 * Shows download progress in a dialog the user cannot cancel; setProgress takes byte counts, and
 * show resets the bar to 0 of 100.
 */
package com.fenrolio.zhundao.view;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.fenrolio.zhundao.R;

/**
 * 下载进度条弹出框
 * 
 */
public class DownloadingDialog extends AppCompatDialog {
	private DownloadingProgressBar mProgressBar;

	public DownloadingDialog(Context context) {
		super(context, R.style.dialog_common);
		setContentView(R.layout.dialog_downloading);
		mProgressBar = findViewById(R.id.pb_downloading_content);
		setCancelable(false);
	}

	public void setProgress(long size, long total) {
		int max;
		// Above 20,000,000 both values are divided by 100, keeping their ratio while shrinking
		// them; a 50,000,000 total becomes max 500,000.
		if (total > 20000000) {
			max = (int) (total / 100);
			size = size / 100;
		} else
			max = (int) total;
		int current = (int) size;
		mProgressBar.setMax(max);
		mProgressBar.setProgress(current);
	}

	@Override
	public void show() {
		super.show();
		// 置0
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);
	}
}

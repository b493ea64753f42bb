/*
 * Wraps a fixed layout in a Dialog that cannot be cancelled and offers setters that fill its views
 * and switch between the single-button and two-button arrangements. Callers set the text and
 * buttons, then call show. No button closes the dialog by itself, so each listener has to dismiss
 * it.
 */
package com.fenrolio.zhundao.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrolio.zhundao.R;

/**
 * The app's prompt: a title, one or two messages, and either one button or a cancel and a confirm
 * button.
 */
public class DialogUtil extends Dialog {

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvMessage2;
    private final Button btnOne;
    private final Button btnCancel;
    private final Button btnConfirm;

    public DialogUtil(Context context) {
        super(context, R.style.dialog_common);
        setContentView(R.layout.dialog_util);
        // Back presses and outside touches do not close it, so a button listener must.
        setCancelable(false);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        tvMessage2 = findViewById(R.id.tvMessage2);
        btnOne = findViewById(R.id.btnOne);
        btnCancel = findViewById(R.id.btnCancel);
        btnConfirm = findViewById(R.id.btnConfirm);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Unlike the title and the second message, this never changes visibility.
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setMessage(int resId) {
        tvMessage.setText(resId);
    }

    public void setMessage2(String message) {
        tvMessage2.setText(message);
        // Hidden when empty, so an unused second line takes no space.
        tvMessage2.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setOneConfirmBtn(String text, View.OnClickListener listener) {
        btnOne.setText(text);
        btnOne.setOnClickListener(listener);
        btnOne.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
    }

    /**
     * Hides the single button but leaves the cancel button as it is, so call setTwoCancelBtn as
     * well to get the pair.
     */
    public void setTwoConfirmBtn(String text, View.OnClickListener listener) {
        btnConfirm.setText(text);
        btnConfirm.setOnClickListener(listener);
        btnConfirm.setVisibility(View.VISIBLE);
        btnOne.setVisibility(View.GONE);
    }

    public void setTwoCancelBtn(String text, View.OnClickListener listener) {
        btnCancel.setText(text);
        btnCancel.setOnClickListener(listener);
        btnCancel.setVisibility(View.VISIBLE);
        btnOne.setVisibility(View.GONE);
    }
}

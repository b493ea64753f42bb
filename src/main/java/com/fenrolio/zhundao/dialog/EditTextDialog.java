/*
 * Shows a dialog with one text field and one confirm button, sized to 80% of the screen width.
 * Callers may set a title, then register a listener through setOneConfirmBtn. On each click the
 * listener gets the trimmed input, and the dialog does not dismiss itself.
 */
package com.fenrolio.zhundao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrolio.zhundao.R;

public class EditTextDialog extends Dialog {
    private Activity activity;
    private EditText edtValue;
    private TextView oneBtnView;

    private final View mView;

    public EditTextDialog(Activity context) {
        super(context, R.style.dialog_common);
        this.activity = context;
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edittext, null);
        edtValue = mView.findViewById(R.id.edtValue);
        oneBtnView = mView.findViewById(R.id.only_confirm_btn);
        setContentView(mView);
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Integer math keeps the 80% share: a 1080-pixel-wide screen gives 8 * 1080 / 10 = 864.
        setAlertDialogWidth(8 * widthPixels / 10);
    }

    public void setAlertDialogWidth(int widthPixels) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only the width changes; the window's current height is kept.
        getWindow().setLayout(widthPixels, params.height);
    }

    public void setTitle(String title) {
        TextView tvTitle = mView.findViewById(R.id.title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    /**
     * A null text keeps the label from the layout, and a second call replaces the earlier
     * listener.
     */
    public void setOneConfirmBtn(String text, OnClickListener mListener) {
        if (text != null) {
            oneBtnView.setText(text);
        }
        oneBtnView.setOnClickListener(v -> {
            // Whitespace-only input arrives as an empty string.
            mListener.onSave(edtValue.getText().toString().trim());
        });
    }

    public interface OnClickListener {
        void onSave(String value);
    }
}

/*
 * Shows a clear icon at the end of the field whenever it holds text, and wipes the text when the
 * icon is tapped. A text watcher toggles the icon on every change. onTouchEvent checks whether a
 * finger lifted over the end padding where the icon sits; if so it clears the text and calls the
 * optional listener registered through onClearTextListener.
 */
package com.fenrolio.zhundao.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An input with a clear button at its end, shown while it holds text; clearing tells the listener.
 */
public class ClearEditText extends AppCompatEditText {

    public interface OnClearListener {
        void onClear();
    }

    private final Drawable clearDrawable;
    private OnClearListener onClearListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws only drawables whose bounds are set; half the intrinsic size
        // draws the icon smaller than the system asset.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth() / 2, clearDrawable.getIntrinsicHeight() / 2);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also runs for the setText("") of a clear, which hides the icon again.
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The icon starts hidden; text applied by the super constructor before this watcher
        // existed will not show it until the next change.
        setClearIconVisible(false);
    }

    public void onClearTextListener(OnClearListener listener) {
        onClearListener = listener;
    }

    private void setClearIconVisible(boolean visible) {
        // All four compound drawables are replaced, so a start, top or bottom drawable set
        // elsewhere is removed.
        setCompoundDrawables(null, null, visible ? clearDrawable : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the end drawable, so a tap counts only while the icon is showing. The X test
        // accepts the whole right padding plus the icon: width 500 with total right padding 60
        // accepts x above 440.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            if (onClearListener != null) {
                onClearListener.onClear();
            }
            // Consuming the lift keeps the base class from handling it as an ordinary tap on the
            // text.
            return true;
        }
        return super.onTouchEvent(event);
    }
}

// Stand-in for the selector-dialog library (not served): a bottom list of choices with an
// optional title and cancel button, built in code.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class NormalSelectionDialog {

    private final Builder builder;
    private final Dialog dialog;
    private final LinearLayout items;

    private NormalSelectionDialog(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        float density = context.getResources().getDisplayMetrics().density;
        if (builder.titleVisible) {
            TextView title = text(context, builder.titleText, builder.titleTextSize, builder.titleTextColor, (int) (builder.titleHeight * density));
            root.addView(title);
        }
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        root.addView(items);
        if (builder.cancelText != null) {
            TextView cancel = text(context, builder.cancelText, builder.itemTextSize, 0, (int) (builder.itemHeight * density));
            cancel.setOnClickListener(v -> dismiss());
            root.addView(cancel);
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * builder.itemWidth);
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    private static TextView text(Context context, String text, int size, int colorRes, int height) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(size);
        if (colorRes != 0) {
            view.setTextColor(context.getResources().getColor(colorRes));
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public NormalSelectionDialog setDatas(List<String> datas) {
        items.removeAllViews();
        float density = builder.context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < datas.size(); i++) {
            TextView item = text(builder.context, datas.get(i), builder.itemTextSize, builder.itemTextColor, (int) (builder.itemHeight * density));
            int position = i;
            item.setOnClickListener(v -> {
                if (builder.listener != null) {
                    builder.listener.onItemClick(this, v, position);
                }
            });
            items.addView(item);
        }
        return this;
    }

    /**
     * The choices shown, for a run to pick from.
     */
    public LinearLayout getItems() {
        return items;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {

        private final Context context;
        private int itemHeight = 50;
        private int titleHeight = 45;
        private float itemWidth = 0.9f;
        private int itemTextColor;
        private int itemTextSize = 15;
        private int titleTextSize = 14;
        private int titleTextColor;
        private String titleText = "";
        private boolean titleVisible;
        private boolean canceledOnTouchOutside = true;
        private String cancelText;
        private DialogInterface.OnItemClickListener<NormalSelectionDialog> listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        public Builder setTitleHeight(int titleHeight) {
            this.titleHeight = titleHeight;
            return this;
        }

        public Builder setItemWidth(float itemWidth) {
            this.itemWidth = itemWidth;
            return this;
        }

        public Builder setItemTextColor(int itemTextColor) {
            this.itemTextColor = itemTextColor;
            return this;
        }

        public Builder setItemTextSize(int itemTextSize) {
            this.itemTextSize = itemTextSize;
            return this;
        }

        public Builder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setlTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancleButtonText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setOnItemListener(DialogInterface.OnItemClickListener<NormalSelectionDialog> listener) {
            this.listener = listener;
            return this;
        }

        public NormalSelectionDialog build() {
            return new NormalSelectionDialog(this);
        }
    }
}

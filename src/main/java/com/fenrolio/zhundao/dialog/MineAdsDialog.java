/*
 * Shows a popup with an ad image and a close icon, sized to 70% of the screen width. setData
 * stores the bean and loads its picture through Glide with rounded corners. Each way out dismisses
 * the popup first and then calls the listener: type 1 for a tap on the image, 0 for the close icon
 * or the back key. The stored bean is passed back unchanged, and it is null if setData was never
 * called.
 */
package com.fenrolio.zhundao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.bean.GetAdsPopResponse;

public class MineAdsDialog extends Dialog {
    private Context context;
    private View mView;
    private ImageView ivAds;
    private ImageView ivClose;
    private ClickListener clickListener;
    private GetAdsPopResponse.DataBean dataBean;

    public MineAdsDialog(Context context, ClickListener clickListener) {
        super(context, R.style.dialog_common);
        this.context = context;
        this.clickListener = clickListener;
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mine_ads, null);
        ivAds = mView.findViewById(R.id.ivAds);
        ivClose = mView.findViewById(R.id.ivClose);
        setContentView(mView);
        // Back no longer cancels the popup by default, so the key listener below handles back
        // itself and still reports type 0.
        setCancelable(false);
        initListener();
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // A 1080-pixel-wide screen gives 7 * 1080 / 10 = 756 pixels.
        setAlertDialogWidth(7 * widthPixels / 10);
    }

    public void setData(GetAdsPopResponse.DataBean dataBean) {
        this.dataBean = dataBean;
        // The radius of 20 is in pixels, as RoundedCorners takes it.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
        Glide.with(context).load(dataBean.getPicM()).apply(options).into(ivAds);
    }

    private void initListener() {
        ivAds.setOnClickListener(v -> {
            dismiss();
            clickListener.onClick(1, dataBean);
        });
        ivClose.setOnClickListener(v -> {
            dismiss();
            clickListener.onClick(0, dataBean);
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    clickListener.onClick(0, dataBean);
                    // Returning true consumes back, while other keys return false and keep their
                    // default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void setAlertDialogWidth(int widthPixels) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setLayout(widthPixels, params.height);
    }

    public interface ClickListener {
        void onClick(int type, GetAdsPopResponse.DataBean bean);
    }
}

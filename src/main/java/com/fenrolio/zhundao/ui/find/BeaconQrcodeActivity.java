/*
 * Shows a mini-program QR code image whose URL arrives in the "IMG_URL" intent extra, and lets the
 * user save it to the gallery. onCreate sets the title and back button, then runs initView and
 * initData. initData loads the image into the ImageView with Glide. The save button asks for
 * storage permission, downloads the same URL again as a Bitmap, and writes it to the gallery.
 */
package com.fenrolio.zhundao.ui.find;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.ToastUtil;
import com.fenrolio.zhundao.utils.ZXingUtil;

public class BeaconQrcodeActivity extends BaseRxAppCompatActivity {

    private ImageView ivQrcode;

    private Button btnSave;

    /**
     * Filled in by initData from the intent; when it is null or empty, the save button shows a
     * retry toast instead of downloading.
     */
    private String img_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon_qrcode);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);

        tvTitle.setText("小程序二维码");
        ivBack.setOnClickListener(view -> finish());
        // initView must run before initData, because initData loads into ivQrcode and initView is
        // where ivQrcode is looked up.
        initView();
        initData();

    }

    public void initView() {
        ivQrcode = findViewById(R.id.iv_qrcode);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(view -> {
            if (TextUtils.isEmpty(img_url)) {
                toast("获取图片异常请重试");
                return;
            }
            // The download starts only after write-storage permission is granted through the
            // helper's dialog; the text argument is the reason shown to the user.
            CommonUtil.requestPermissionWithDialog(mContext, () ->

                    Glide.with(BeaconQrcodeActivity.this)
                            .asBitmap()
                            .load(img_url)
                            .into(new SimpleTarget<Bitmap>() {

                                // On success the bitmap is stored in the gallery under the given
                                // title, then a success toast appears.
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    ZXingUtil.saveImageToGallery(getApplicationContext(), resource, "准到Beacon小程序二维码");
                                    ToastUtil.makeText(getApplicationContext(), "保存成功！");
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    toast("获取图片异常请重试");
                                }
                            })

            , "存储权限，用于保存图片到相册。", Manifest.permission.WRITE_EXTERNAL_STORAGE);

        });
    }

    public void initData() {
        // getString returns null when the key is absent, which leads the save button to its retry
        // toast.
        img_url = getIntent().getExtras().getString("IMG_URL");
        Glide.with(this).load(img_url).into(ivQrcode);
    }
}

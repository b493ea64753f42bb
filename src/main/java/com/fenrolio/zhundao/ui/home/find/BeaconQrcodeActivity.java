/*
 * Shows a QR code image whose address arrives in the IMG_URL extra, and lets the user save it to
 * the gallery. initView wires the save button before initData fills img_url, so the button checks
 * for an empty address when it is tapped. Saving first asks for storage permission, then downloads
 * the same address again into a target that writes the bitmap to the gallery and reports success.
 */
package com.fenrolio.zhundao.ui.home.find;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.yanzhenjie.permission.AndPermission;
import com.fenrolio.app.utils.PermissionUtils;
import com.fenrolio.app.utils.ToastUtil;
import com.fenrolio.app.utils.ZXingUtil;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.ui.ToolBarActivity;

/**
 * @description 小程序二维码
 */
public class BeaconQrcodeActivity extends ToolBarActivity {

  private ImageView ivQrcode;
  private Button btnSave;

  private String img_url;
  /**
   * Picasso holds a target only weakly, so the one that saves the image is kept here until it is done.
   */
  private Target saveTarget;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 标题
    initToolBarNew("小程序二维码", R.layout.activity_beacon_qrcode);
    initView();
    initData();
  }

  public void initView() {
    ivQrcode = findViewById(R.id.iv_qrcode);
    btnSave = findViewById(R.id.btn_save);
    btnSave.setOnClickListener(v -> {

      // Covers a missing extra, since the address is read from the intent without a fallback.
      if (TextUtils.isEmpty(img_url)) {
        toast("获取图片异常请重试");
        return;
      }

      AndPermission.with(this)
        .runtime()
        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
        .onGranted(permissions -> {
          // Each press creates a new target that replaces the previous one in the field.
          saveTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
              ZXingUtil.saveImageToGallery(getApplicationContext(), bitmap, "准到Beacon小程序二维码");
              ToastUtil.makeText(getApplicationContext(), "保存成功！");
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
              toast("获取图片异常请重试");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
          };
          Picasso.get().load(img_url).into(saveTarget);
        })
        .onDenied(permissions -> {
          // A plain denial ends silently; only a permanent denial opens the settings dialog.
          if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            PermissionUtils.showSettingDialog(this, permissions);
          }
        })
        .start();
    });
  }

  public void initData() {
    // Requires the launching intent to carry extras. IMG_URL is read from them and shown directly
    // in the image view.
    img_url = getIntent().getExtras().getString("IMG_URL");
    Picasso.get().load(img_url).into(ivQrcode);
  }

}

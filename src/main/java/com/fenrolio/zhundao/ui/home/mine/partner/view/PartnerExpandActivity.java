/*
 * Shows a QR code for a registration link built from the stored user id, and lets the user share
 * that link or save the code image. onCreate builds the toolbar layout, finds the views and wires
 * the clicks, then calls initData, which fills ShareUrl and bitmap. Both click handlers read those
 * two fields later. The WeChat row hands ShareUrl to an Umeng ShareAction, and the save row asks
 * for storage permission before writing bitmap to the gallery.
 */
package com.fenrolio.zhundao.ui.home.mine.partner.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.AndPermission;
import com.fenrolio.app.utils.PermissionUtils;
import com.fenrolio.app.utils.SPUtils;
import com.fenrolio.app.utils.ToastUtil;
import com.fenrolio.app.utils.ZXingUtil;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.ui.ToolBarActivity;
import com.fenrolio.zhundao.ui.ToolBarHelper;

public class PartnerExpandActivity extends ToolBarActivity implements View.OnClickListener {

    private View ll_wechat;
    private View ll_save_file;
    private ImageView iv_qrcode;
    private Bitmap bitmap;
    private String ShareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar("准到会员二维码注册", R.layout.activity_partner_expand);
        initView();
        initListener();
        initData();
    }

    private void initToolBar(String title, int layout) {
        ToolBarHelper toolBarHelper = new ToolBarHelper(this, layout);
        toolBarHelper.setTvTitle(title);
        super.setTitle("");
        setContentView(toolBarHelper.getContentView());
        toolbar = toolBarHelper.getToolBar();
        setSupportActionBar(toolbar);
    }

    private void initView() {
        iv_qrcode = findViewById(R.id.iv_qrcode);
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_save_file = findViewById(R.id.ll_save_file);
    }

    private void initListener() {
        ll_wechat.setOnClickListener(this);
        ll_save_file.setOnClickListener(this);

    }

    private void initData() {
        // A missing UserId falls back to an empty string, so the link then ends at its path prefix
        // with no id.
        String userId = (String) SPUtils.get(PartnerExpandActivity.this, "UserId", "");
        ShareUrl = "https://m.partner-app.example/regPartnerUser/" + userId;
        // The 500 by 500 bitmap is kept in a field because saveFile writes this same image instead
        // of encoding it again.
        bitmap = ZXingUtil.createQrBitmap(ShareUrl, 500, 500);
        iv_qrcode.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wechat:
                UmengShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_save_file:
                saveFile();
                break;
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE at runtime; only the granted callback saves the image and
     * shows the success toast.
     */
    private void saveFile() {
        AndPermission.with(PartnerExpandActivity.this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    ZXingUtil.saveImageToGallery(getApplicationContext(), bitmap, "准到会员二维码注册");
                    ToastUtil.makeText(getApplicationContext(), "保存成功！");

                })
                .onDenied(permissions -> {
                    // A plain denial does nothing; only when the user has chosen never to be asked
                    // again does it open the settings dialog, since the runtime prompt can no
                    // longer appear.
                    if (AndPermission.hasAlwaysDeniedPermission(PartnerExpandActivity.this, permissions)) {
                        PermissionUtils.showSettingDialog(PartnerExpandActivity.this, permissions);
                    }
                }).start();
    }

    /**
     * Only failures are reported, as a toast of the throwable's message; start, result and cancel
     * are ignored.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toast(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Sends a web card that points at ShareUrl to the given platform, with a fixed title and
     * description and the local logo as thumbnail; the outcome goes to mShareListener.
     */
    private void UmengShare(SHARE_MEDIA share_media) {
        UMWeb web = new UMWeb(ShareUrl);
        web.setTitle("准到会员注册");//标题
        web.setDescription("新用户可享优惠");//描述
        web.setThumb(new UMImage(PartnerExpandActivity.this, R.mipmap.logo_login));  //本地缩略图
        new ShareAction(this).setPlatform(share_media).withMedia(web).setCallback(mShareListener).share();
    }
}

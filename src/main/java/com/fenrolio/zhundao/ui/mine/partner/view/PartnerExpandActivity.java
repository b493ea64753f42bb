/*
 * Shows a QR code for a registration link built from the stored UserId, and lets the user save it
 * to the gallery or share the link to WeChat. initData builds ShareUrl and the bitmap once in
 * onCreate. saveFile and UmengShare both reuse those fields, so they rely on initData having run.
 * Clicks on the two action views reach onClick, which dispatches by view id.
 */
package com.fenrolio.zhundao.ui.mine.partner.view;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.utils.ToastUtil;
import com.fenrolio.zhundao.utils.ZXingUtil;

public class PartnerExpandActivity extends BaseRxAppCompatActivity implements View.OnClickListener{

    private ImageView iv_qrcode;
    private View ll_wechat;
    private View ll_save_file;

    /**
     * Built once in initData and used both for the QR image and for the shared web card, so the
     * scanned code and the shared link always match.
     */
    private String ShareUrl;
    /**
     * Kept so that saveFile writes exactly the image shown in iv_qrcode instead of regenerating
     * it.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_expand);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);

        tvTitle.setText("准到会员二维码注册");

        ivBack.setOnClickListener(v -> finish());

        initView();
        initListener();
        initData();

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

        //二维码
        ShareUrl = "https://m.app-host.example/regPartnerUser/" + (String) SPUtils.get(this, "UserId","");
        // The link is encoded as a 500 by 500 pixel QR bitmap.
        bitmap = ZXingUtil.createQrBitmap(ShareUrl,500,500);
        iv_qrcode.setImageBitmap(bitmap);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_save_file:
                saveFile();
                break;
            case R.id.ll_wechat:
                UmengShare(SHARE_MEDIA.WEIXIN);
                break;
        }

    }

    private void saveFile() {

        //请求存储权限
        String message = "存储权限，用于保存图片到相册。";
        // The gallery write and the success toast are handed to
        // CommonUtil.requestPermissionWithDialog as a callback. The explanation text and the
        // storage permission are passed along with it.
        CommonUtil.requestPermissionWithDialog(mContext, () -> {
            ZXingUtil.saveImageToGallery(this.getApplicationContext(), bitmap, "准到会员二维码注册");
            ToastUtil.makeText(getApplicationContext(), "保存成功！");
        }, message, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    //分享回调
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        //分享成功之后的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        //分享失败之后的回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toast(t.getMessage());
        }

        //分享取消之后的回调
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    //分享
    private void UmengShare(SHARE_MEDIA platform) {
        // Builds the card from the same registration link, with a fixed title, a fixed description
        // and the app logo as thumbnail.
        UMWeb web = new UMWeb(ShareUrl);
        web.setTitle("准到会员注册");//标题
        web.setDescription("新用户可享优惠");//描述
        web.setThumb(new UMImage(this, R.mipmap.logo_login));

        new ShareAction(this)
                .setPlatform(platform)//传入平台
                .withMedia(web)
                .setCallback(mShareListener)//回调监听器
                .share();

    }

}

/*
 * Hosts the partner spread page in a WebView with the stored UserId appended to its address. The
 * title bar's share icon opens a bottom dialog for WeChat, WeChat Moments, Weibo, QQ or Qzone. The
 * home tab closes the screen; the share tab is shown as selected. initData must run before
 * initView because initView loads url, which initData completes. UmengShare reads the WebView's
 * current address and title at click time, so the shared card follows any navigation inside the
 * page.
 */
package com.fenrolio.zhundao.ui.mine.partner.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.utils.SPUtils;

import me.shaohui.bottomdialog.BottomDialog;

public class PartnerShareActivity extends BaseRxAppCompatActivity implements View.OnClickListener {

    /**
     * Base address only; after initData it also holds the user id, and that full value is what
     * initView loads.
     */
    private String url = "https://www.app-host.example/spread/";

    private WebView webView;

    private ImageView iv_home;
    private TextView tv_home;
    private ImageView iv_share;
    private TextView tv_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_share);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);

        tvTitle.setText("分享");

        ivBack.setOnClickListener(v -> finish());

        ImageView ivRight = findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.ic_share);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(v -> showDialog());

        // Order matters: initView calls loadUrl with url, so the user id has to be appended first.
        initData();
        initView();

    }

    protected void initData() {
        String userId = (String) SPUtils.get(this, "UserId","");
        url = url + userId;
    }

    private void initView() {
        //首页
        tv_home = findViewById(R.id.tv_home);
        iv_home = findViewById(R.id.iv_home);
        tv_share = findViewById(R.id.tv_share);
        iv_share = findViewById(R.id.iv_share);

        // Marks the share tab as the current one in the bottom bar.
        tv_share.setSelected(true);
        iv_share.setSelected(true);

        tv_share.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_home.setOnClickListener(this);
        iv_home.setOnClickListener(this);

        webView = findViewById(R.id.webView);
        webView.loadUrl(url);
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();//获取焦点
        // Wide viewport together with overview mode scales the page to the screen width, while
        // zoom support is turned off.
        webView.getSettings().setUseWideViewPort(true);//支持view
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setSupportZoom(false); //支持缩放，默认为true。
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Every link the page opens is loaded back into this same WebView, and returning true
        // keeps navigation inside the activity. This is why webView.getUrl() in UmengShare
        // reflects the page the user reached.
        webView.setWebViewClient(new WebViewClient() {
            // 在开始加载网页时会回调
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The home icon and its label both just close this screen.
        switch (v.getId()) {
            case R.id.iv_home:
            case R.id.tv_home:
                finish();
                break;
        }
    }

    //弹窗
    private void showDialog() {
        // Inflates dialog_layout in a bottom sheet dimmed at 0.2. bindView attaches one listener
        // to the five platform icons, and that listener maps each icon id to a SHARE_MEDIA value
        // for UmengShare.
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {

                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.iv_share_wechat_solid:
                                        //微信好友分享
                                        UmengShare(SHARE_MEDIA.WEIXIN);
                                        break;
                                    case R.id.iv_share_weixin_friends_solid:
                                        //微信朋友圈分享
                                        UmengShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                                        break;
                                    case R.id.iv_share_weibo_solid:
                                        UmengShare(SHARE_MEDIA.SINA);
                                        break;
                                    case R.id.iv_share_qq_solid:
                                        UmengShare(SHARE_MEDIA.QQ);
                                        break;
                                    case R.id.iv_share_qqzone_solid:
                                        UmengShare(SHARE_MEDIA.QZONE);
                                        break;
                                }
                            }
                        };

                        ImageView iv_share_wechat_solid = v.findViewById(R.id.iv_share_wechat_solid);
                        ImageView iv_share_weixin_friends_solid = v.findViewById(R.id.iv_share_weixin_friends_solid);
                        ImageView iv_share_weibo_solid = v.findViewById(R.id.iv_share_weibo_solid);
                        ImageView iv_share_qq_solid = v.findViewById(R.id.iv_share_qq_solid);
                        ImageView iv_share_qqzone_solid = v.findViewById(R.id.iv_share_qqzone_solid);

                        iv_share_weixin_friends_solid.setOnClickListener(listener);
                        iv_share_wechat_solid.setOnClickListener(listener);
                        iv_share_weibo_solid.setOnClickListener(listener);
                        iv_share_qq_solid.setOnClickListener(listener);
                        iv_share_qqzone_solid.setOnClickListener(listener);

                    }
                })
                .setLayoutRes(R.layout.dialog_layout)
                .setDimAmount(0.2f)
                .setTag("BottomDialog")
                .show();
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

        // The current address is split at "?img=" when the marker appears after the first
        // character. The part before it becomes the shared link, and the part after the
        // 5-character marker becomes the thumbnail address. For example, "p?img=a.png" gives link
        // "p" and image "a.png". Without the marker the whole address is shared.
        String webUrl = webView.getUrl();
        String imgUrl = "";

        int i = webUrl.indexOf("?img=");
        if (i > 0) {
            webUrl = webView.getUrl().substring(0, i);
            imgUrl = webView.getUrl().substring(i+5);
        }

        UMImage image;
        // With no image address taken from the page, the thumbnail falls back to the app logo.
        if (TextUtils.isEmpty(imgUrl))
            image = new UMImage(this, R.mipmap.logo_login);
        else
            image = new UMImage(this, imgUrl);

        UMWeb web = new UMWeb(webUrl);
        // The title comes from the page currently shown, and the description is fixed to
        // whitespace.
        web.setTitle(webView.getTitle());//标题
        web.setDescription("   ");//描述
        web.setThumb(image);

        new ShareAction(this)
                .setPlatform(platform)//传入平台
                .withMedia(web)
                .setCallback(mShareListener)//回调监听器
                .share();

    }

}

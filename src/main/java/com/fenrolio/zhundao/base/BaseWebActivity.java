/*
 * Shows one web page under the app's title bar and can share it through Umeng. onCreate reads the
 * intent before building the view, because initView loads the address. Links open in the same
 * WebView, and Back steps through the page history first. After each page loads, the share button
 * shows only when sharing was requested and the address looks like a detail page. Sharing removes
 * the token and an image parameter from the current address.
 */
package com.fenrolio.zhundao.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.utils.SPUtils;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * A web page with a title bar. Extras: common_web_title, common_web_url (a literal @token in it
 * is replaced by the saved token) and common_web_need_share (a share button for detail pages).
 */
public class BaseWebActivity extends BaseRxAppCompatActivity {

    protected WebView webView;
    /**
     * 分享的图片地址
     */
    protected String shareImgUrl = "";
    private String url = "";
    /**
     * Only the intent sets this; when it is false, the share button stays hidden on every page.
     */
    private boolean needShare = false;
    private ImageView ivShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        // Must run before initView, which reads url to load the page.
        initData();
        initView();
    }

    protected void initData() {
        Intent intent = getIntent();
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(intent.getStringExtra("common_web_title"));
        url = intent.getStringExtra("common_web_url");
        needShare = intent.getBooleanExtra("common_web_need_share", false);
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        ivShare = findViewById(R.id.ivShare);
        ivShare.setOnClickListener(v -> showDialog());
        webView = findViewById(R.id.webView);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String webUrl) {
                // Any address containing /detail/ or id= counts as a detail page, so a query such
                // as pid=3 matches too.
                boolean detail = webUrl.contains("/detail/") || webUrl.contains("id=");
                ivShare.setVisibility(needShare && detail ? View.VISIBLE : View.GONE);
                super.onPageFinished(view, webUrl);
            }
        });
        if (url != null) {
            // Every literal @token is replaced, so ?token=@token becomes ?token= followed by the
            // saved token.
            webView.loadUrl(url.replace("@token", (String) SPUtils.get(this, "token", "")));
        }
    }

    @Override
    public void onBackPressed() {
        // Back only leaves the screen once the page has no history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    protected void showDialog() {
        // Cleared on each open, so UmengShare takes the image from the current address rather than
        // from an earlier share.
        shareImgUrl = "";
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(v -> {
                    v.findViewById(R.id.iv_share_wechat_solid).setOnClickListener(view -> UmengShare(SHARE_MEDIA.WEIXIN));
                    v.findViewById(R.id.iv_share_weixin_friends_solid).setOnClickListener(view -> UmengShare(SHARE_MEDIA.WEIXIN_CIRCLE));
                    v.findViewById(R.id.iv_share_weibo_solid).setOnClickListener(view -> UmengShare(SHARE_MEDIA.SINA));
                    v.findViewById(R.id.iv_share_qq_solid).setOnClickListener(view -> UmengShare(SHARE_MEDIA.QQ));
                    v.findViewById(R.id.iv_share_qqzone_solid).setOnClickListener(view -> UmengShare(SHARE_MEDIA.QZONE));
                })
                .setLayoutRes(R.layout.dialog_layout)
                .setDimAmount(0.2f)
                .setTag("BottomDialog")
                .show();
    }

    /**
     * Shares the page without its token, with the product image where the page names one.
     */
    protected void UmengShare(SHARE_MEDIA platform) {
        String webUrl = webView.getUrl();
        int tokenIndex = webUrl.indexOf("?token=");
        int hashIndex = webUrl.indexOf("#");
        // The token goes up to the '#' after it, or to the end of an address without one.
        if (tokenIndex > 0) {
            // For a.com/p?token=abc#/detail/9 this gives a.com/p#/detail/9. With no '#' after the
            // token, everything from ?token= onward is dropped, later parameters included.
            webUrl = webUrl.substring(0, tokenIndex) + (hashIndex > tokenIndex ? webUrl.substring(hashIndex) : "");
        }
        if (TextUtils.isEmpty(shareImgUrl)) {
            int imgIndex = webUrl.indexOf("?img=");
            if (imgIndex > 0) {
                // The image address is everything after the 5 characters of ?img=, so
                // a.com/d?img=b.com/x.png shares page a.com/d with image b.com/x.png.
                shareImgUrl = webUrl.substring(imgIndex + 5);
                webUrl = webUrl.substring(0, imgIndex);
            }
        }
        // Falls back to the launcher icon when no image address was found.
        UMImage image = TextUtils.isEmpty(shareImgUrl)
                ? new UMImage(this, R.mipmap.ic_launcher)
                : new UMImage(this, shareImgUrl);
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(webView.getTitle());
        web.setDescription("   ");
        web.setThumb(image);
        new ShareAction(this).setPlatform(platform).withMedia(web).share();
    }
}

/*
 * Hosts a web page whose address is a base URL plus the stored user id, and lets the user share
 * whatever page the WebView shows at the moment. onCreate runs initData first, which installs the
 * toolbar layout and completes url. Only then does initView run, which finds the views and loads
 * url; swapping the two calls would load the base address without the id. The toolbar's share item
 * opens a bottom dialog of platform icons, and each icon calls UmengShare with its SHARE_MEDIA
 * value. UmengShare reads the live URL and title from the WebView at click time, so pages reached
 * through in-page links are what get shared.
 */
package com.fenrolio.zhundao.ui.home.mine.partner.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenrolio.app.utils.SPUtils;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.ui.ToolBarActivity;
import com.fenrolio.zhundao.ui.ToolBarHelper;

import me.shaohui.bottomdialog.BottomDialog;

public class PartnerShareActivity extends ToolBarActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    private WebView webView;
    private TextView tv_home, tv_share;
    private ImageView iv_home, iv_share;
    /**
     * Base address that initData completes by appending the user id before initView loads it.
     */
    private String url = "https://www.partner-app.example/spread/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_share);
        initData();
        initView();

    }

    protected void initData() {
        initToolBar("分享", R.layout.activity_partner_share);
        // A missing UserId falls back to an empty string, which leaves url as the bare base
        // address.
        String userId = (String) SPUtils.get(PartnerShareActivity.this, "UserId", "");
        url = url + userId;

    }

    private void initView() {
        tv_home = (TextView) findViewById(R.id.tv_home);
        iv_home = (ImageView) findViewById(R.id.iv_home);
        tv_share = (TextView) findViewById(R.id.tv_share);
        iv_share = (ImageView) findViewById(R.id.iv_share);

        // Marks the share tab as the selected one in the bottom bar; onClick acts only on the home
        // tab.
        tv_share.setSelected(true);
        iv_share.setSelected(true);

        tv_share.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_home.setOnClickListener(this);
        iv_home.setOnClickListener(this);

        //获取webView对象
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(url);
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setHorizontalScrollBarEnabled(false); //水平不显示
        // DOM storage is turned on so pages that keep data in web storage can run in this view.
        webView.getSettings().setDomStorageEnabled(true);

        webView.requestFocus();//聚焦

        WebSettings settings = webView.getSettings();
        // A wide viewport together with overview mode lays the page out at its declared width and
        // then scales it to fit the screen.
        settings.setUseWideViewPort(true);//自适应屏幕
        // 通用设置
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setSaveFormData(false); //不保存表单数据

        // 设置支持javascript脚本
        settings.setJavaScriptEnabled(true);
        // A plain WebChromeClient lets the page's JavaScript dialogs and title and progress events
        // reach the view instead of being dropped.
        webView.setWebChromeClient(new WebChromeClient());
        // 网页内跳转在当前页中处理
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_partner_share, menu);
        // The listener is attached here because the menu exists only once inflated; toolbar is the
        // field that initToolBar filled during onCreate.
        toolbar.setOnMenuItemClickListener(this);
        return true;
    }


    /**
     * Wraps the layout in a ToolBarHelper, clears the default title so only the helper's title
     * view shows, and keeps the helper's toolbar in the inherited field as the support action bar.
     */
    private void initToolBar(String title, int layout) {
        ToolBarHelper toolBarHelper = new ToolBarHelper(this, layout);
        toolBarHelper.setTvTitle(title);
        super.setTitle("");
        setContentView(toolBarHelper.getContentView());
        toolbar = toolBarHelper.getToolBar();
        setSupportActionBar(toolbar);
    }

    @Override
    public void onClick(View v) {
        // Both home views close the activity; clicks on the share views match no case and do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_home:
            case R.id.tv_home:
                finish();
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            showDialog();
        }
        // Returns false to report the item as not consumed, after the dialog has already been
        // shown.
        return false;
    }

    private void showDialog() {

        // Builds a new dialog on each tap; bindView runs on the inflated dialog_layout and wires
        // five icons to one shared listener.
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Maps each icon id to its platform: WeChat moments, WeChat chat,
                                // Sina Weibo, QQ and QZone.
                                switch (view.getId()) {
                                    case R.id.iv_share_weixin_friends_solid:
                                        UmengShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                                        break;
                                    case R.id.iv_share_wechat_solid:
                                        UmengShare(SHARE_MEDIA.WEIXIN);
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
                        ImageView iv_share_wechat_solid = (ImageView) v.findViewById(R.id.iv_share_wechat_solid);
                        ImageView iv_share_weixin_friends_solid = (ImageView) v.findViewById(R.id.iv_share_weixin_friends_solid);
                        ImageView iv_share_weibo_solid = (ImageView) v.findViewById(R.id.iv_share_weibo_solid);
                        ImageView iv_share_qq_solid = (ImageView) v.findViewById(R.id.iv_share_qq_solid);
                        ImageView iv_share_qqzone_solid = (ImageView) v.findViewById(R.id.iv_share_qqzone_solid);

                        iv_share_weixin_friends_solid.setOnClickListener(clickListener);
                        iv_share_wechat_solid.setOnClickListener(clickListener);
                        iv_share_weibo_solid.setOnClickListener(clickListener);
                        iv_share_qq_solid.setOnClickListener(clickListener);
                        iv_share_qqzone_solid.setOnClickListener(clickListener);
                    }
                })
                .setLayoutRes(R.layout.dialog_layout)
                .setDimAmount(0.2f)
                .setTag("BottomDialog")
                .show();
    }


    /**
     * Only failures are reported, as a toast of the throwable's message.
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

    private void UmengShare(SHARE_MEDIA share_media) {
        // getUrl gives the page after any in-page navigation, not the url field set at start.
        String url = webView.getUrl();
        String img = "";
        // Splits off an image address carried after "?img=". For "page?img=pic.png" the index is
        // 4, so url becomes "page" and img becomes "pic.png", skipping the five marker characters.
        // No match, or a match at index 0, leaves the URL whole and img empty. Everything after
        // the marker, including any later parameters, goes into img.
        int i = url.indexOf("?img=");
        if (i > 0) {
            url = webView.getUrl().substring(0, i);
            img = webView.getUrl().substring(i + 5);
        }

        UMImage image;
        // With no image in the URL the local logo becomes the thumbnail; otherwise UMImage is
        // built from the image address string.
        if (TextUtils.isEmpty(img)) {
            image = new UMImage(PartnerShareActivity.this, R.mipmap.logo_login);
        } else {
            image = new UMImage(PartnerShareActivity.this, img);
        }


        UMWeb web = new UMWeb(url);
        // The current page title becomes the card title, and the description is three spaces
        // rather than an empty string.
        web.setTitle(webView.getTitle()); //标题
        web.setDescription("   "); //描述
        web.setThumb(image);  //缩略图
        new ShareAction(this).setPlatform(share_media).withMedia(web).setCallback(mShareListener).share();
    }


}

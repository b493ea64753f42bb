/*
 * Shows a web page in a WebView under a toolbar, with the title, address and two flags read from
 * the launching intent, and can offer a share button. initData must run before initView because it
 * fills the address and flags that initView loads and applies. After each page finishes loading,
 * its address decides whether the share item shows. Tapping that item opens a bottom dialog of
 * five platforms. The chosen platform receives the current page address with its token and image
 * parameters removed, and a thumbnail taken from shareImgUrl, an "?img=" parameter or the app
 * logo.
 */
package com.fenrolio.zhundao.ui.home.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenrolio.app.utils.SPUtils;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.ui.ToolBarActivity;
import com.fenrolio.zhundao.ui.ToolBarHelper;

import me.shaohui.bottomdialog.BottomDialog;

public class BaseWebActivity extends ToolBarActivity {

  /**
   * Protected so subclasses can read the page currently shown, as ShopActivity does when sharing.
   */
  protected WebView webView;
  private String url = "";
  /**
   * 分享的图片地址
   */
  protected String shareImgUrl = "";
  /**
   * Set from the intent in initData. When true, the stored token is appended to the address as it
   * stands: an address ending in "?token=" with stored token "abc" loads "...?token=abc", which is
   * the form UmengShare later strips.
   */
  private boolean needToken = false;
  /**
   * When false, the activity adds no menu items, so the share button never appears whatever page
   * is loaded.
   */
  private boolean needShare = false;
  /**
   * Starts false, so the share item is hidden at first. onPageFinished keeps it in step with the
   * page address, and onPrepareOptionsMenu applies it.
   */
  private boolean isShareVisible = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_base_web);
    // initData must come first because it swaps in the toolbar-wrapped content view and fills url
    // and the flags that initView uses.
    initData();
    initView();
  }

  protected void initData() {
    Intent intent = getIntent();
    String title = intent.getStringExtra("common_web_title");
    url = intent.getStringExtra("common_web_url");
    needToken = intent.getBooleanExtra("common_web_need_token", false);
    needShare = intent.getBooleanExtra("common_web_need_share", false);

    // Builds the toolbar around the same layout and makes that the content view, replacing the one
    // set in onCreate.
    initToolBar(title, R.layout.activity_base_web);
  }

  private void initView() {

    webView = findViewById(R.id.webView);

    String tip = "";

    // Without the flag, tip stays empty and the address loads unchanged.
    if (needToken) {
      tip = (String) SPUtils.get(this, "token", "");
    }

    webView.loadUrl(url + tip);

    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.getSettings().setDomStorageEnabled(true);

    // 设置可以支持缩放
    webView.requestFocus();
    // A wide viewport with overview mode fits the page width to the screen, and the zoom settings
    // below let the user pinch to zoom.
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setLoadWithOverviewMode(true);

    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setSaveFormData(false);

    // 设置支持javascript脚本
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebChromeClient(new WebChromeClient());
    // Links open inside this WebView rather than leaving the app, because shouldOverrideUrlLoading
    // loads them here and returns true.
    webView.setWebViewClient(new WebViewClient() {
      @Override // 在当前webview进行加载访问的URL
      public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
      }

      @Override
      public void onPageFinished(WebView view, String webUrl) {
        // Product detail pages and addresses with an id parameter count as shareable. For example,
        // ".../detail/42" gives true; if the item was hidden, the flag flips to true and the menu
        // is rebuilt so the item appears.
        boolean bl = webUrl.contains("/detail/") || webUrl.contains("id=");
        // The menu is rebuilt only when shareability changes, so moving between pages of the same
        // kind does not redraw it.
        if (isShareVisible != bl) {
          isShareVisible = !isShareVisible;
          supportInvalidateOptionsMenu();
        }
        super.onPageFinished(view, webUrl);
      }
    });
  }

  private void initToolBar(String title, int res) {
    ToolBarHelper toolBarHelper = new ToolBarHelper(this,res);
    toolBarHelper.setTvTitle(title);
    // Clears the default action-bar title so only the helper's title text shows.
    super.setTitle("");
    setContentView(toolBarHelper.getContentView());
    // toolbar is inherited from the base class, and onCreateOptionsMenu attaches the share click
    // listener to it.
    toolbar = toolBarHelper.getToolBar();
    setSupportActionBar(toolbar);
  }

  // 创建Menu回调，获取菜单文件
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (needShare == false) {
      return super.onCreateOptionsMenu(menu);
    }

    // Share clicks go through the toolbar's own listener, which returns false and so marks the
    // click as not consumed.
    getMenuInflater().inflate(R.menu.toolbar_menu_partner_share, menu);
    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.menu_share:
            showDialog();
            break;
          default:
            break;
        }
        return false;
      }
    });
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    if (needShare == false) {
      return super.onPrepareOptionsMenu(menu);
    }

    // Runs after each supportInvalidateOptionsMenu call, so the item follows the latest finished
    // page.
    menu.findItem(R.id.menu_share).setVisible(isShareVisible);
    return true;
  }

  protected void showDialog() {
    // Cleared on every share so an image from an earlier share cannot carry over. ShopActivity
    // refills it after calling this method; otherwise UmengShare works it out again.
    shareImgUrl = "";

    BottomDialog.create(getSupportFragmentManager())
            .setViewListener(new BottomDialog.ViewListener() {
              @Override
              public void bindView(View v) {

                // One listener serves all five icons and maps each icon id to its platform.
                View.OnClickListener listener = new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    switch (v.getId()) {
                      case R.id.iv_share_wechat_solid:
                        UmengShare(SHARE_MEDIA.WEIXIN);
                        break;
                      case R.id.iv_share_weixin_friends_solid:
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
                      default:
                        break;
                    }
                  }
                };

                ImageView ivWechat = v.findViewById(R.id.iv_share_wechat_solid);
                ImageView ivWechatFriends = v.findViewById(R.id.iv_share_weixin_friends_solid);
                ImageView ivWeibo = v.findViewById(R.id.iv_share_weibo_solid);
                ImageView ivQq = v.findViewById(R.id.iv_share_qq_solid);
                ImageView ivQzone = v.findViewById(R.id.iv_share_qqzone_solid);

                ivWechatFriends.setOnClickListener(listener);
                ivWechat.setOnClickListener(listener);
                ivWeibo.setOnClickListener(listener);
                ivQq.setOnClickListener(listener);
                ivQzone.setOnClickListener(listener);
              }
            })
            .setLayoutRes(R.layout.dialog_layout)
            .setDimAmount(0.2f)
            .setTag("BottomDialog")
            .show();
  }

  /**
   * Shares the page currently shown, not the one first loaded, because it reads webView.getUrl().
   */
  protected void UmengShare(SHARE_MEDIA platform) {
    String webUrl = webView.getUrl();

    int tokenIndex = webUrl.indexOf("?token=");
    int jingHaoIndex = webUrl.indexOf("#");

    // The token goes up to the '#' after it, or to the end of an address without one.
    if (tokenIndex > 0) {
      // Example: "h/a?token=abc#/detail/5" keeps "h/a" and "#/detail/5", giving "h/a#/detail/5".
      // For "h/#/p?token=abc" the '#' comes before the token, so only "h/#/p" remains. A token at
      // index 0 is not stripped because the check is > 0.
      String url1 = webUrl.substring(0, tokenIndex);
      String url2 = jingHaoIndex > tokenIndex ? webUrl.substring(jingHaoIndex) : "";

      webUrl = url1 + url2;
    }

    if (TextUtils.isEmpty(shareImgUrl)) {
      // Runs only when no image is set yet. Everything after "?img=" (five characters, hence +5)
      // becomes the image address and is cut from the shared link: "h/p?img=x.png" shares "h/p"
      // with image "x.png".
      int imgIndex = webUrl.indexOf("?img=");
      if (imgIndex > 0) {
        shareImgUrl = webUrl.substring(imgIndex + 5);
        webUrl = webUrl.substring(0, imgIndex);
      }
    }

    UMImage image = null;
    if (TextUtils.isEmpty(shareImgUrl)) {
      // With no image address from either source, the app logo becomes the thumbnail.
      image = new UMImage(BaseWebActivity.this, R.mipmap.logo_login);
    } else {
      image = new UMImage(BaseWebActivity.this, shareImgUrl);
    }
    UMWeb web = new UMWeb(webUrl);
    web.setTitle(webView.getTitle());
    web.setDescription("   ");

    web.setThumb(image);

    // No result callback is registered, so whether the share succeeds or fails is not reported
    // here.
    new ShareAction(BaseWebActivity.this)
            .setPlatform(platform)
            .withMedia(web)
            .share();
  }
}

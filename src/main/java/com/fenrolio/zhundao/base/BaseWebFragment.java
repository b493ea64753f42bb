package com.fenrolio.zhundao.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.utils.SPUtils;

/**
 * A tab that shows a web page; a literal @token in its URL is replaced by the saved token.
 */
public abstract class BaseWebFragment extends BaseFragment {

    protected WebView webView;
    private String url = "";

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void initView(View view) {
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(url.replace("@token", (String) SPUtils.get(mContext, "token", "")));
    }

    /**
     * Goes back in the page's history; false when there is none.
     */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}

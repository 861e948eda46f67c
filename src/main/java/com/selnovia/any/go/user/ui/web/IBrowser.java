/*
 * Shows one server page in a pull-to-refresh WebView, taking its path, its title and an optional
 * toolbar-hiding flag from the launching Intent. The WebView client shows the view's progress when
 * a page starts loading. When the page finishes, it hides that progress along with the refresh
 * spinner. Results from other activities are passed on to the share SDK, whose listener is held in
 * the public shareListener.
 */
package com.selnovia.any.go.user.ui.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;
import com.selnovia.any.go.user.view.BGARefresh.BGANormalRefreshViewHolder;
import com.selnovia.any.go.user.view.webview.CustomWebChromeClient;
import com.selnovia.any.go.user.view.webview.CustomWebView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

public class IBrowser extends Base implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public CustomWebView webView;
    BGARefreshLayout refreshLayout;
    String title = "", url = "";
    boolean hideToolbar = false;
    /**
     * Built with this activity and held as a public field.
     */
    public UMShareListener shareListener = new BrowserShareListener(this);

    @SuppressLint({"ResourceAsColor", "SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        webView = (CustomWebView) findViewById(R.id.webview);
        title = getIntent().getExtras().getString("TITLE");
        url = getIntent().getExtras().getString("URL");
        // HIDE is optional: without it the toolbar stays visible, and when present it must hold a
        // Boolean for this cast.
        if (getIntent().hasExtra("HIDE")) {
            hideToolbar = (Boolean) getIntent().getExtras().get("HIDE");
        }
        findViewById(R.id.id_toolbar).setVisibility(hideToolbar ? View.GONE : View.VISIBLE);
        setToolbarTitle(title);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        refreshLayout.setDelegate(this);
        refreshLayout.beginRefreshing();
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient(this, webView));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        // The bridge receives this activity in both constructor arguments, and page scripts reach
        // it as ANY.
        webView.addJavascriptInterface(new JsBridge(this, this), "ANY");
        // The url extra follows "html/page/" and the request params follow it with no separator.
        // For example, "news.html?id=3&" yields ".../html/page/news.html?id=3&" followed by the
        // params.
        webView.loadUrl(AppConfig.getInstance().getServerUrl() + "html/page/" + url + getRequestParams());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_common;
    }

    /**
     * Server-host links stay in this WebView; any other link goes to the system through
     * ACTION_VIEW, and a missing handler is only logged.
     */
    private class BrowserWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 拦截所有点击事件，站内链接用自己webview打开，其他链接交给系统处理
            if (isServerUrl(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        private boolean isServerUrl(String url) {
            String host = Uri.parse(url).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(AppConfig.getInstance().getServerUrl()).getHost());
        }

        /**
         * Stops the refresh spinner and hides the progress shown in onPageStarted; both the first
         * load and a refresh end here.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            refreshLayout.endRefreshing();
            ((CustomWebView) view).hideProgress();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            ((CustomWebView) view).showProgress();
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Only reloads the page; unlike the other web screens, no loading dialog is shown here, and
     * the progress from onPageStarted is shown instead.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        webView.reload();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Forwards every activity result to UMShareAPI after the base class has handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}

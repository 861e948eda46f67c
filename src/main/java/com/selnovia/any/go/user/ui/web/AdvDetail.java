/*
 * Shows an advertisement detail H5 page in a WebView with pull-to-refresh. initView reads "adv_id"
 * from the intent extras and makes this activity the refresh layout's delegate. It installs a
 * client that keeps navigation inside the WebView, exposes a JsBridge as "ANY", and loads the
 * server page with the id and the shared request parameters. A refresh reloads the page and shows
 * the loading dialog. onPageFinished ends the refresh and hides the dialog and the progress bar,
 * so each load has to finish before those indicators go away.
 */
package com.selnovia.any.go.user.ui.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;
import com.selnovia.any.go.user.view.BGARefresh.BGANormalRefreshViewHolder;
import com.selnovia.any.go.user.view.webview.CustomWebChromeClient;
import com.selnovia.any.go.user.view.webview.CustomWebView;

/**
 * 二级页面详情是H5页面
 *
 */
public class AdvDetail extends Base implements BGARefreshLayout.BGARefreshLayoutDelegate {

	BGARefreshLayout refreshLayout;
	WebView webView;
	/**
	 * Replaced in initView by the "adv_id" extra, read from the intent's extras bundle.
	 */
	String advId = "";

	@Override
	@SuppressLint({ "ResourceAsColor", "SetJavaScriptEnabled" })
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.adv_detail);

		refreshLayout = (BGARefreshLayout)findViewById(R.id.refresh);
		webView = (WebView)findViewById(R.id.webview);
		advId = getIntent().getExtras().getString("adv_id");

		refreshLayout = (BGARefreshLayout)findViewById(R.id.refresh);
		refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
		refreshLayout.setDelegate(this);
		refreshLayout.beginRefreshing();

		MyApplication.getInstance().getLogger().info(AppConfig.getInstance().getServerUrl() + "html/page/yh_advinfo_1_0.html?adv_id=" + advId + "&" + getRequestParams());
		showLoading(R.string.wait);

		WebViewClient client = new AdvWebViewClient();
		webView.setWebViewClient(client);
		webView.setWebChromeClient(new CustomWebChromeClient(this, (CustomWebView) webView));
		//init webview settings
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.addJavascriptInterface(new JsBridge(this), "ANY");

		// The URL is server base + page path + "?adv_id=" + id + "&" + getRequestParams(). For id
		// 7 that gives "...yh_advinfo_1_0.html?adv_id=7&" followed by the parameters.
		webView.loadUrl(AppConfig.getInstance().getServerUrl() + "html/page/yh_advinfo_1_0.html?adv_id=" + advId + "&" + getRequestParams());
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_web_common;
	}
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Reloads the same URL and reopens the loading dialog; onPageFinished closes both.
		webView.reload();
		showLoading(getResources().getString(R.string.wait));
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Returns false to decline load-more, since this screen appends no further content.
		return false;
	}

	private class AdvWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			//关闭progressDialog
			refreshLayout.endRefreshing();
			// Closes the dialog opened in initView or on refresh. The following cast relies on the
			// layout's webview being a CustomWebView, which initView also relies on.
			hideLoadingDialog();
            ((CustomWebView) view).hideProgress();
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			((CustomWebView) view).showProgress();
			super.onPageStarted(view, url, favicon);
		}
	}
}

/*
 * Shows a complaint record as an H5 page and lets the user delete or cancel it. initView takes a
 * Notice from the intent extras, keyed by its class name. It loads the page using the Notice's
 * title as the id and hides the cancel button when its type is 2. Each button opens a
 * ConfirmDialog with its own callback. A TsOpRequest response is parsed with ElementParser and the
 * activity finishes. Pull-to-refresh reloads the page, and the web client ends the refresh each
 * time a page finishes.
 */
package com.selnovia.any.go.user.ui.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Notice;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.c.a.request.TsOpRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.view.ConfirmDialog;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;
import com.selnovia.any.go.user.view.BGARefresh.BGANormalRefreshViewHolder;
import com.selnovia.any.go.user.view.webview.CustomWebChromeClient;
import com.selnovia.any.go.user.view.webview.CustomWebView;

import org.cj.net.request.BaseRequest;

public class ComplainDetail extends Base implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

	BGARefreshLayout refreshLayout;
	WebView webView;
	/**
	 * The default Notice is overwritten in initView by the intent extra.
	 */
	com.selnovia.any.go.user.model.Notice complainInfo = new Notice();

	@Override
	@SuppressLint({ "ResourceAsColor", "SetJavaScriptEnabled" })
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initBackButton();
		setTitle(R.string.tx_complain_detail);

		refreshLayout = (BGARefreshLayout)findViewById(R.id.refresh);
		webView = (WebView)findViewById(R.id.webview);
		// Bundle.get returns null when the key is absent, and the URL build below then
		// dereferences it.
		this.complainInfo = (Notice) getIntent().getExtras().get(Notice.class.getName());

		refreshLayout = (BGARefreshLayout)findViewById(R.id.refresh);
		refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
		refreshLayout.setDelegate(this);
		refreshLayout.beginRefreshing();

		WebViewClient client = new ComplainWebViewClient();
		webView.setWebViewClient(client);
		webView.setWebChromeClient(new CustomWebChromeClient(this, (CustomWebView) webView));
		//init webview settings
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.addJavascriptInterface(new JsBridge(this), "ANY");


		// getTitle supplies the id: a title of "42" gives "...yh_ts_info_1_0.html?id=42&" plus the
		// request parameters.
		webView.loadUrl(AppConfig.getInstance().getServerUrl() + "html/page/yh_ts_info_1_0.html?id=" + complainInfo.getTitle()+  "&" + getRequestParams());

		// Type 2 hides button2, so only delete is offered; button2 still gets the listener, but a
		// view that is GONE receives no clicks.
		if(complainInfo.getType() == 2) {
			findViewById(R.id.button2).setVisibility(View.GONE);
		}

		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_web_complaindetail;
	}

	@Override
	public void onResponse(BaseRequest request, String d) throws Exception {
		super.onResponse(request, d);
		if(request instanceof TsOpRequest) {
			// If parse throws, the exception leaves onResponse and finish is skipped; otherwise
			// the screen closes after any TsOpRequest response.
			new ElementParser().parse(d);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// button1 confirms deletion through ComplainSubmitCallback; button2 confirms
			// cancellation through ComplainConfirm.
			new ConfirmDialog(this, "确认要删除该反馈吗?", new ComplainSubmitCallback(this), true).show();
			break;
		case R.id.button2:
			new ConfirmDialog(this, "确认要取消该反馈吗?", new ComplainConfirm(this), true).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Only reloads, with no loading dialog; the refresh indicator alone shows progress until
		// onPageFinished.
		webView.reload();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		return false;
	}

	private class ComplainWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Keeps every link inside this WebView; returning true stops the system from handling
			// the URL itself.
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			//结束刷新
			refreshLayout.endRefreshing();
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}

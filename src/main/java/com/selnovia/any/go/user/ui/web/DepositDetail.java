/*
 * Shows a withdrawal record as an H5 page and offers cancel or delete depending on its status.
 * initView takes a Brand and a "url" string from the intent extras, builds pageUrl from them,
 * wires the refresh layout and web client, and loads the page. The Brand's logo value selects the
 * action: "1" shows a cancel-apply button, "3" a delete-apply button, and any other value none.
 * onRightButtonClick and onResponse branch on the same two values for the dialog text and the
 * toast. A WithdrawOpRequest response is parsed and the activity finishes.
 */
package com.selnovia.any.go.user.ui.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Brand;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.net.api.wallet.WithdrawOpRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.view.ConfirmDialog;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;
import com.selnovia.any.go.user.view.BGARefresh.BGANormalRefreshViewHolder;
import com.selnovia.any.go.user.view.webview.CustomWebChromeClient;
import com.selnovia.any.go.user.view.webview.CustomWebView;

import org.cj.net.request.BaseRequest;

public class DepositDetail extends Base implements BGARefreshLayout.BGARefreshLayoutDelegate {

    BGARefreshLayout refreshLayout;
    WebView webView;
    /**
     * getName supplies the record id for the page and getLogo the status code that picks the
     * action.
     */
    Brand depositInfo;
    String pageUrl = "";
    /**
     * Inserted right after "?" with nothing added, so it should be empty or end in "&" to keep the
     * id parameter separate; "a=1&" gives "?a=1&id=...".
     */
    String urlParam = "";
    @Override
    @SuppressLint({"ResourceAsColor", "SetJavaScriptEnabled"})
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.deposit_detail);
        initBackButton();
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        webView = (WebView) findViewById(R.id.webview);

        this.depositInfo = (Brand) getIntent().getExtras().get(Brand.class.getName());
        this.urlParam = (String) getIntent().getExtras().get("url");

        // For urlParam "type=2&" and name "88" this gives base +
        // "html/page/yh_qianbao_exchange_txinfo_1_0.html?type=2&id=88&" followed by
        // getRequestParams().
        pageUrl = AppConfig.getInstance().getServerUrl()
                + "html/page/yh_qianbao_exchange_txinfo_1_0.html?"
                + urlParam + "id=" + depositInfo.getName() + "&" + getRequestParams();

        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        refreshLayout.setDelegate(this);
        refreshLayout.beginRefreshing();

        WebViewClient client = new DepositWebViewClient();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new CustomWebChromeClient(this, (CustomWebView) webView));
        //init webview settings
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.addJavascriptInterface(new JsBridge(this), "ANY");

        webView.loadUrl(pageUrl);

        // equals is called on getLogo directly, so it must not be null. Status "1" gets a cancel
        // button, "3" a delete button; other values add no right text button here.
        if (depositInfo.getLogo().equals("1")) {
            setRightTextButton(R.string.bt_cancle_apply);
        } else if (depositInfo.getLogo().equals("3")) {
            setRightTextButton(R.string.bt_del_apply);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_common;
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Stays empty when the status is neither "1" nor "3", and the dialog then opens with an
        // empty message.
        String str = "";
        if (depositInfo.getLogo().equals("1")) {
            str = getResources().getString(R.string.HINT_CANCLE_APPLY);
        } else if (depositInfo.getLogo().equals("3")) {
            str = getResources().getString(R.string.HINT_DEL_APPLY);
        }
        // DepositConfirm gets this activity; the WithdrawOpRequest result is handled in
        // onResponse.
        new ConfirmDialog(DepositDetail.this,
                str,
                new DepositConfirm(DepositDetail.this),
                true).show();
    }

    @Override
    public void onResponse(BaseRequest request, String d) throws Exception {
        super.onResponse(request, d);
        if (request instanceof WithdrawOpRequest) {
            // If parse throws, the exception leaves onResponse before the toast and finish.
            new ElementParser().parse(d);
            if (depositInfo.getLogo().equals("1")) {
                // "1" shows an "application cancelled" toast and "3" an "application closed" one;
                // other statuses finish without a toast.
                showToast("已取消申请");
            } else if (depositInfo.getLogo().equals("3")) {
                showToast("已关闭申请");
            }
            finish();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Only reloads; the refresh indicator is ended by onPageFinished when the page has loaded.
        webView.reload();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    private class DepositWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps every link inside this WebView; returning true stops the system from handling
            // the URL itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the pull indicator and hides the CustomWebView progress bar that onPageStarted
            // showed; the cast relies on the layout's webview being a CustomWebView.
            super.onPageFinished(view, url);
            //结束刷新
            refreshLayout.endRefreshing();
            ((CustomWebView) view).hideProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The progress bar is shown after the default handling, the reverse of the order used
            // in AdvDetail.
            super.onPageStarted(view, url, favicon);
            ((CustomWebView) view).showProgress();
        }
    }
}

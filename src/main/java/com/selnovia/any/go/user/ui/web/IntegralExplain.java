/*
 * Shows the points-exchange explanation for one goods item and lets the user start an exchange
 * from the right toolbar button. initView loads the page, builds the confirm dialog and requests
 * the user's point balance, and onResponse stores the reply in points. The button compares that
 * balance with the goods' required points, then either shows a warning or shows the dialog.
 * Confirming the dialog opens the exchange screen with request code 18, and any result for that
 * code closes this screen.
 */
package com.selnovia.any.go.user.ui.web;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.net.account.PointsMyRequest;
import com.selnovia.any.go.user.request.response.user.PointSumParser;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.me.IntegralExchangeGoodLoc;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;
import com.selnovia.any.go.user.view.BGARefresh.BGANormalRefreshViewHolder;
import com.selnovia.any.go.user.view.ConfirmDialog;
import com.selnovia.any.go.user.view.webview.CustomWebChromeClient;
import com.selnovia.any.go.user.view.webview.CustomWebView;

import org.cj.net.request.BaseRequest;

public class IntegralExplain extends Base implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    String title = "", url = "";
    WebView webView;
    BGARefreshLayout refreshLayout;
    Dialog exchangeDialog;
    /**
     * The user's point balance, which stays 0 until the PointsMyRequest reply is parsed in
     * onResponse.
     */
    int points;
    /**
     * Stays an empty Goods unless the Intent carries one under the simple class name, which then
     * replaces it.
     */
    Goods goods = new Goods();

    @SuppressLint({"ResourceAsColor", "SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.integral_explan);
        setRightTextButton(R.string.bt_exchange);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        webView = (WebView) findViewById(R.id.webview);
        if (getIntent().hasExtra(Goods.class.getSimpleName()))
            goods = (Goods) getIntent().getExtras().get(Goods.class.getSimpleName());
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        refreshLayout.setDelegate(this);
        refreshLayout.beginRefreshing();
        showLoading(R.string.wait);
        webView.setWebViewClient(new ExplainWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient(this, (CustomWebView) webView));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.addJavascriptInterface(new JsBridge(this), "ANY");
        // With goods id 7 the URL is ".../html/page/yh_points_dhsm_1_0.html?id=7&", followed
        // directly by getRequestParams().
        webView.loadUrl(AppConfig.getInstance().getServerUrl() + "html/page/yh_points_dhsm_1_0.html?id=" + goods.getId() + "&" + getRequestParams());
        // The dialog is built after goods is set, because its text includes the required points
        // taken from goods.
        initExchangeDialog();
        executeRequestWithMessageRes(new PointsMyRequest(), -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_common;
    }

    /**
     * Required points come from getShipDate parsed as an int, and a non-numeric value throws
     * NumberFormatException. A balance of 120 against a need of 100 opens the exchange dialog, 80
     * shows the not-enough warning, and equal values count as enough. Because points stays 0 until
     * the balance reply arrives, an early click against any positive need shows the warning.
     */
    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        int needPoints = Integer.parseInt(goods.getShipDate());
        if (points < needPoints) {
            new ConfirmDialog(this, R.string.HINT_NO_ENOUGH_INTEGRAL, new IntegralExplainConfirm(this), false).show();
        } else {
            exchangeDialog.show();
        }
    }

    public void initExchangeDialog() {
        exchangeDialog = new Dialog(this, R.style.dialog);
        exchangeDialog.setContentView(R.layout.dialog_tip_notitle);
        ((TextView) exchangeDialog.findViewById(R.id.tip_textView1)).setText(Html.fromHtml(getString(R.string.tx_need_integral_, goods.getShipDate())));
        exchangeDialog.findViewById(R.id.button_cancle).setOnClickListener(this);
        exchangeDialog.findViewById(R.id.button_sure).setOnClickListener(this);
    }

    @Override
    public void onResponse(BaseRequest baseRequest, String result) throws Exception {
        super.onResponse(baseRequest, result);
        if (baseRequest instanceof PointsMyRequest) {// 余额
            PointSumParser parser = new PointSumParser();
            parser.parse(result);
            // parseInt throws on a non-numeric sum; the exception propagates out of onResponse and
            // leaves points unchanged.
            points = Integer.parseInt(parser.getPointSum());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancle:
                exchangeDialog.dismiss();
                break;

            // Passes goods under Goods.class.getName(), the full class name, not the simple name
            // used for this screen's own extra.
            case R.id.button_sure:
                exchangeDialog.dismiss();
                startActivityForResult(new Intent(this, IntegralExchangeGoodLoc.class).putExtra(Goods.class.getName(), goods), 18);
                break;
        }

    }

    /**
     * Uses the same link handling and end-of-load cleanup as the other web screens.
     */
    private class ExplainWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {// 拦截所有点击事件，站内链接用自己webview打开，其他链接交给系统处理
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

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            refreshLayout.endRefreshing();
            hideLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    /**
     * Reloads the page and shows the loading dialog again; onPageFinished closes it.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        webView.reload();
        showLoading(getResources().getString(R.string.wait));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Finishes on request code 18 whatever the result code, so any return from the exchange
     * screen, a cancel included, also closes this page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18)
            finish();
    }
}

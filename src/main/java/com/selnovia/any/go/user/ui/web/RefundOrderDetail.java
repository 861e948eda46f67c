/*
 * Shows a refund order's detail page in a WebView and wires a single bottom button to refund
 * actions by the order's getRating state. initView takes the order from the intent and sends
 * ReturnInfoRequest; its response replaces the order and calls showRefundPage, which loads the
 * page and picks the button's text and listener. Button listeners set refundType and send
 * ReturnOpRequest, and onResponse reads refundType to choose the toast, then finishes. Server
 * links stay in the WebView and others open in outside apps, as in OrderDetail.
 */
package com.selnovia.any.go.user.ui.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.orders.RefundOrderParser;
import com.selnovia.any.go.user.net.shop.ReturnInfoRequest;
import com.selnovia.any.go.user.net.shop.ReturnOpRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;
import com.selnovia.any.go.user.view.BGARefresh.BGANormalRefreshViewHolder;
import com.selnovia.any.go.user.view.webview.CustomWebChromeClient;
import com.selnovia.any.go.user.view.webview.CustomWebView;

import org.cj.net.request.BaseRequest;

public class RefundOrderDetail extends Base implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate{
    BGARefreshLayout refreshLayout ;
    /**
     * Null until the intent extra is read, then replaced by each ReturnInfoRequest response; the
     * click listeners read it as detail.order.
     */
    OrderInfo order;
    WebView webView;
    Button cancelButton,hiddenButton;
    /**
     * Code of the last ReturnOpRequest; RefundCancelClickListener and RefundRevokeClickListener
     * set it to 1. onResponse shows the cancelled toast for 1 and the delete toast for any other
     * value, including the default 0.
     */
    int refundType;
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.refund_detail);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        webView = (WebView) findViewById(R.id.webview);
        cancelButton = (Button) findViewById(R.id.button1);
        hiddenButton = (Button) findViewById(R.id.button2);
        // This screen uses one action button, so button2 stays hidden. showRefundPage hides it again
        // on each redraw.
        hiddenButton.setVisibility(View.GONE);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this,true));
        refreshLayout.setDelegate(this);
        refreshLayout.beginRefreshing();
        // Without this extra, order stays null and the ReturnInfoRequest below fails on
        // getOrderNo, so the intent must carry it under OrderInfo's simple name.
        if(getIntent().hasExtra(OrderInfo.class.getSimpleName()))
            order = (OrderInfo) getIntent().getExtras().get(OrderInfo.class.getSimpleName());
        showLoading(R.string.wait);
        webView.setWebViewClient(new RefundWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient(this, (CustomWebView) webView));
        WebSettings settings = webView.getSettings();
        //设置JS可用
        settings.setJavaScriptEnabled(true);
        webView.requestFocus();
        // JavaScript is on so the page's scripts can reach a JsBridge for this screen under the
        // global name ANY.
        webView.addJavascriptInterface(new JsBridge(this), "ANY");
        // Hidden here and again on each redraw.
        findViewById(R.id.button4).setVisibility(View.GONE);
        // Nothing is rendered until this request succeeds and showRefundPage runs with the server's
        // order. There is no onResume refetch here.
        executeRequest(new ReturnInfoRequest(order.getOrderNo()));
    }

    public void showRefundPage(){
        // Logs the same URL that the next line loads, keyed by torder_id rather than order_id.
        MyApplication.getInstance().getLogger().log(AppConfig.getInstance().getServerUrl()+"html/page/yh_user_shop_order_thinfo_1_0.html?torder_id="+order.getOrderNo()+"&"+getRequestParams());
        webView.loadUrl(AppConfig.getInstance().getServerUrl()+"html/page/yh_user_shop_order_thinfo_1_0.html?torder_id="+order.getOrderNo()+"&"+getRequestParams());
        //默认点击事件
        findViewById(R.id.button3).setVisibility(View.VISIBLE);
        findViewById(R.id.button4).setVisibility(View.GONE);
        // Shown again on each redraw because rating 6 and 20 hide it.
        cancelButton.setVisibility(View.VISIBLE);
        hiddenButton.setVisibility(View.GONE);
        // Dispatches on getRating as the refund state. Cases 1 to 5 and 7 label the button as
        // cancelling the application, 8 and 9 as deleting the order, and 6 and 20 hide it. Any
        // other value keeps the text and listener of the last draw, or the layout's own on the
        // first.
        switch (order.getRating()){
            case 1:
                cancelButton.setText("取消申请");
                // Sends code 1 at once; case 2 uses RefundRevokeClickListener, which sends the
                // same request.
                cancelButton.setOnClickListener(new RefundCancelClickListener(this));
                break;
            case 2:
                cancelButton.setText("取消申请");
                cancelButton.setOnClickListener(new RefundRevokeClickListener(this));
            break;
            case 3:
                cancelButton.setText("取消申请");
                cancelButton.setOnClickListener(new RefundSubmitClick(this));
                break;
            case 4:
                cancelButton.setText("取消申请");
                cancelButton.setOnClickListener(new RefundSubmitClickAlt(this));
                break;
            case 5:
                cancelButton.setText("取消申请");
                cancelButton.setOnClickListener(new RefundSubmitClickCopy(this));
                break;
            case 6:
                cancelButton.setVisibility(View.GONE);
                break;
            case 7:
                cancelButton.setText("取消申请");
                cancelButton.setOnClickListener(new RefundSubmitClickExtra(this));
                break;
            case 8:
                cancelButton.setText("删除订单");
                cancelButton.setOnClickListener(new RefundDeleteClick(this));
                break;
            case 9:
                cancelButton.setText("删除订单");
                cancelButton.setOnClickListener(new RefundDeleteClickAlt(this));
                break;
            case 20:
                cancelButton.setVisibility(View.GONE);
                break;
        }
    }

    //请求成功回调
    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {
        super.onResponse(request, result);
        // Any operation response ends the screen after parsing; if the parser throws, the toast
        // and finish are skipped.
        if(request instanceof ReturnOpRequest){
            new ElementParser().parse(result);
            // Example: refundType 1 shows the cancelled toast; 0 or any other value shows the
            // delete toast.
            if(refundType==1)
                showToast(R.string.HINT_CANCLED);
            else
                showToast(R.string.HINT_DEL);
            finish();
        }else if(request instanceof ReturnInfoRequest){
            RefundOrderParser parser = new RefundOrderParser();
            parser.parse(result);
            // The parsed order replaces the field, then showRefundPage reloads the page and
            // rewires the button.
            order = parser.getOrder();
            showRefundPage();
        }
    }
    private class RefundWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with the server's scheme and authority stay here; others open in an outside
            // app, and a missing handler is only logged.
            if (isServerPage(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // True for every URL, so the WebView never navigates on its own.
            return true;
        }

        private boolean isServerPage(String url) {
            Uri target = Uri.parse(url);
            // Both comparisons ignore case, and the authority includes any port; a URL without a
            // scheme returns false.
            Uri server = Uri.parse(AppConfig.getInstance().getServerUrl());
            return target.getScheme() != null && target.getScheme().equalsIgnoreCase(server.getScheme())
                    && target.getAuthority() != null && target.getAuthority().equalsIgnoreCase(server.getAuthority());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends the pull-to-refresh and closes the loading dialog opened in initView or on
            // refresh.
            refreshLayout.endRefreshing();
            ((CustomWebView) view).hideProgress();
            hideLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ((CustomWebView) view).showProgress();
        }

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_orderweb;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button3:
                // Opens IBrowser titled customer service with the service page path.
                startActivity(new Intent(this, IBrowser.class).putExtra("TITLE","客服").putExtra("URL","yh_user_service_1_0.html?id=1&"));
                break;
            case R.id.button4:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with no number filled in; no call permission is
                // needed.
                intent.setData(Uri.parse("tel:"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reloads only the web page; the refund state and button stay as last parsed.
        webView.reload();
        showLoading(getResources().getString(R.string.wait));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Reports that there is nothing more to load.
        return false;
    }
}

/*
 * Shows one order's detail page in a WebView and wires the bottom buttons to order actions based
 * on the order's type and status fields. initView reads the order from the intent, draws once,
 * then sends CustomOrderInfoRequest; each response replaces order and redraws through
 * showOrderPage. That request is sent again on onResume and when a started screen returns
 * RESULT_REFRESH. Button listeners set actionType and send OrderOpRequest, and onResponse reads
 * actionType to pick the toast, flags RESULT_REFRESH for the caller and finishes. The pay path
 * goes through OrderDetailRequest and startOrderPay, which checks each product before opening
 * OrderPay.
 */
package com.selnovia.any.go.user.ui.web;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.orders.OrderGoodsParser;
import com.selnovia.any.go.user.orders.OrderStatusParser;
import com.selnovia.any.go.user.net.shop.CustomOrderInfoRequest;
import com.selnovia.any.go.user.net.shop.OrderDetailRequest;
import com.selnovia.any.go.user.net.shop.OrderOpRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.adapter.CancelReasonAdapter;
import com.selnovia.any.go.user.ui.me.order.OrderPay;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;
import com.selnovia.any.go.user.view.BGARefresh.BGANormalRefreshViewHolder;
import com.selnovia.any.go.user.view.webview.CustomWebChromeClient;
import com.selnovia.any.go.user.view.webview.CustomWebView;

import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity with a pull-to-refresh wrapper around the WebView and a row of buttons. It is its
 * own click listener for button3 and button4 and its own refresh delegate.
 */
public class OrderDetail extends Base implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate{
    BGARefreshLayout refreshLayout ;
    WebView webView;
    Button cancelButton,actionButton,extraButton;
    /**
     * This empty instance is replaced in initView by the intent extra, and again by each
     * CustomOrderInfoRequest response. The listener classes read it as detail.order, so they see
     * the latest parsed order.
     */
    OrderInfo order = new OrderInfo();
    // 取消订单理由
    Dialog reasonDialog;
    View reasonView;
    ListView reasonList;
    CancelReasonAdapter reasonAdapter;
    List<String> cancelReasons=new ArrayList<String>();
    /**
     * Code of the last OrderOpRequest. The cancel, delete and confirm-receive listeners set it to
     * 1, 2 and 3 before sending, because onResponse switches on this field and not on the request;
     * any other value only sets the result.
     */
    int actionType;
    /**
     * Serves both as the result code handed back to the caller and as the request code for screens
     * started from here; onActivityResult compares only the result code with it.
     */
    public static final int RESULT_REFRESH = 5;
    @SuppressLint({"ResourceAsColor", "SetJavaScriptEnabled"})
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.order_detail);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        webView = (WebView) findViewById(R.id.webview);
        cancelButton = (Button) findViewById(R.id.button1);
        actionButton = (Button) findViewById(R.id.button2);
        extraButton = (Button) findViewById(R.id.button5);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this,true));
        refreshLayout.setDelegate(this);
        refreshLayout.beginRefreshing();
        // The launching intent must carry an OrderInfo under its simple class name; getExtras() is
        // null when the intent has no extras, so this line fails without them.
        order = (OrderInfo) getIntent().getExtras().get(OrderInfo.class.getSimpleName());
        // When launched from OrderPay, the result is set to RESULT_REFRESH up front, so the caller
        // gets it even if the user leaves without acting. hasExtra is checked first so equals is
        // never called on a missing value.
        if(getIntent().hasExtra("from")&&getIntent().getExtras().get("from").equals(OrderPay.class.getName()))
            setResult(RESULT_REFRESH);
        showLoading(R.string.wait);
        // Keeps server pages inside this WebView and hands other links to outside apps.
        webView.setWebViewClient(new OrderWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient(this, (CustomWebView) webView));
        WebSettings settings = webView.getSettings();
        //设置JS可用
        settings.setJavaScriptEnabled(true);
        webView.requestFocus();
        // With JavaScript on, the page's scripts can reach a JsBridge for this screen under the
        // global name ANY.
        webView.addJavascriptInterface(new JsBridge(this), "ANY");
        //装取取消原因数据
        cancelReasons.clear();
        String[] reasonsData = getResources().getStringArray(R.array.cancle_reason);
        for (int i=0;i<reasonsData.length;i++)
            cancelReasons.add(reasonsData[i]);
        //加载布局文件
        reasonView= LayoutInflater.from(this).inflate(R.layout.dialog_order_cancle_reason,null);
        reasonList= (ListView) reasonView.findViewById(R.id.types);
        reasonAdapter=new CancelReasonAdapter(this,cancelReasons);
        reasonList.setAdapter(reasonAdapter);
        reasonDialog=new Dialog(this, R.style.dialog);
        reasonDialog.setContentView(reasonView);
        // The dialog is built once here and initView does not show it; a tap on a reason goes to
        // OrderDetailItemClick with this screen.
        reasonList.setOnItemClickListener(new OrderDetailItemClick(this));
        // Draws the page and buttons from the intent's order at once; the status request below
        // then brings fresh data, and its response calls showOrderPage again.
        showOrderPage();
        executeRequest(new CustomOrderInfoRequest(order.getOrderNo()));
    }

    //请求成功回调
    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {
        super.onResponse(request, result);
        // Every operation response flags RESULT_REFRESH before the switch, so the caller is told
        // to refresh even for an unknown actionType, which skips the toast and finish.
        if(request instanceof OrderOpRequest){
            setResult(RESULT_REFRESH);
            switch (actionType){
                case 1:
                    // Parsing comes before the toast and finish in each case, so if the parser
                    // throws, onResponse exits and both are skipped.
                    new ElementParser().parse(result);
                    showToast(R.string.HINT_CANCLED);
                    finish();
                    break;
                case 2:
                    new ElementParser().parse(result);
                    showToast(R.string.del_order);
                    finish();
                    break;
                case 3:
                    new ElementParser().parse(result);
                    showToast(R.string.HINT_CONFITM_REV);
                    finish();
                    break;
            }
        }else if(request instanceof CustomOrderInfoRequest){
            // The parsed order replaces the whole field, so later button handlers see only what
            // OrderStatusParser filled in; showOrderPage then reloads the page and rewires every
            // button.
            OrderStatusParser parser = new OrderStatusParser();
            parser.parse(result);
            order = parser.getOrder();
            showOrderPage();
        }else if(request instanceof OrderDetailRequest){
            // Sent by OrderPayClickListener. The parsed order and its product list are only
            // checked by startOrderPay, which decides whether OrderPay opens.
            OrderGoodsParser parser = new OrderGoodsParser();
            parser.parse(result);
                startOrderPay(parser.getOrder());
        }
    }

    //请求异常
    @Override
    public void onError(BaseRequest request, Throwable error) {
        // Adds nothing to Base; after a failed request the page and buttons stay as last drawn.
        super.onError(request, error);
    }
    public void showOrderPage(){
        // Types 5 and 6 are sent to the page as status 4 and 5; any other type goes through
        // unchanged, so type 3 gives status=3 and type 5 gives status=4.
        if(order.getOrderType()==5)
            webView.loadUrl(AppConfig.getInstance().getServerUrl()+"html/page/yh_user_shop_orderinfo_1_0.html?order_id="+order.getOrderNo()+"&status=4&"+getRequestParams());
        else if(order.getOrderType()==6)
            webView.loadUrl(AppConfig.getInstance().getServerUrl()+"html/page/yh_user_shop_orderinfo_1_0.html?order_id="+order.getOrderNo()+"&status=5&"+getRequestParams());
        else
            webView.loadUrl(AppConfig.getInstance().getServerUrl()+"html/page/yh_user_shop_orderinfo_1_0.html?order_id="+order.getOrderNo()+"&status="+order.getOrderType()+"&"+getRequestParams());
        MyApplication.getInstance().getLogger().log(AppConfig.getInstance().getServerUrl()+"html/page/yh_user_shop_orderinfo_1_0.html?order_id="+order.getOrderNo()+"&status="+order.getOrderType()+"&"+getRequestParams());
        //默认点击事件
        findViewById(R.id.button3).setVisibility(View.VISIBLE);
        findViewById(R.id.button4).setVisibility(View.GONE);
        // Both main buttons are shown again on each redraw because earlier calls may have hidden
        // them. The switch has no default, so a type outside 1 to 6 keeps these buttons with the
        // text and listeners of the last draw, or the layout's own on the first.
        cancelButton.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        switch (order.getOrderType()) {
            case 1:
                // Quantity 1 gets both buttons, with the cancel-labelled one wired to
                // OrderDetailPayClick. Quantity 2 gets only cancel through
                // CancelOrderClickListener, which sends action 1 without a dialog. Any other
                // quantity leaves both buttons as last drawn.
                if (order.getQuantity()==1){
                    cancelButton.setText(getString(R.string.bt_cancle_order));
                    actionButton.setText(getString(R.string.bt_pay_order));
                    cancelButton.setOnClickListener(new OrderDetailPayClick(this));
                    actionButton.setOnClickListener(new OrderPayClickListener(this));
                }else if (order.getQuantity()==2){
                    cancelButton.setText(getString(R.string.bt_cancle_order));
                    actionButton.setVisibility(View.GONE);
                    cancelButton.setOnClickListener(new CancelOrderClickListener(this));
                }
                break;
            case 2:
                actionButton.setVisibility(View.GONE);
                cancelButton.setText(getString(R.string.bt_cancle_order));
                // The button keeps the bt_cancle_order text, but its listener asks through a
                // dialog and then opens CommitRefund.
                cancelButton.setOnClickListener(new ReturnGoodsClickListener(this));
                break;
            case 3:
                // button1 is cancelButton, so only the confirm-receive button and the service
                // button remain.
                findViewById(R.id.button1).setVisibility(View.GONE);
                if (order.getPayStatus()==2){
                    findViewById(R.id.button4).setVisibility(View.GONE);
                }else if(order.getPayStatus()==3){
                    findViewById(R.id.button4).setVisibility(View.GONE);
                }

                actionButton.setText(getString(R.string.bt_confirm_rev));
                // Confirming the dialog sends action 3; onResponse then shows the receipt toast
                // and closes.
                actionButton.setOnClickListener(new ConfirmReceiveClickListener(this));
                break;
            case 4:
                cancelButton.setText(getString(R.string.bt_del_order));
                actionButton.setText(getString(R.string.bt_evalute_order));
                actionButton.setVisibility(View.VISIBLE);
                // Delete is wired before the rating check, so it is the listener whenever the
                // cancel button shows.
                cancelButton.setOnClickListener(new DeleteOrderClickListener(this));
                // Rating 1 hides both buttons, leaving the service button.
                if (order.getRating()==1){
                    cancelButton.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);
                }
                // Rating 2 opens the comment screen through OrderCommentClickListener, and any
                // rating but 1 through OrderCommentOpenListener.
                else if (order.getRating()==2){
                    cancelButton.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(getString(R.string.bt_evalute_order));
                    actionButton.setOnClickListener(new OrderCommentClickListener(this));
                }else{
                    cancelButton.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(getString(R.string.bt_evalute_order));
                    actionButton.setOnClickListener(new OrderCommentOpenListener(this));
                }
                break;
            case 5:
                // Ship status sets labels and listeners first; the rating checks below then hide
                // buttons, so rating wins. Example: ship status 1 with rating 2 shows delete but
                // hides evaluate. A ship status other than 1 or 2 keeps the last draw's text and
                // listeners.
                if(order.getShipStatus()==1) {
                    cancelButton.setText(getString(R.string.bt_del_order));
                    actionButton.setText(getString(R.string.bt_evalute_order));
                    cancelButton.setOnClickListener(new OrderDetailDeleteClick(this));
                    actionButton.setOnClickListener(new OrderDetailCommentClick(this));
                }else if (order.getShipStatus()==2){
                    cancelButton.setText(getString(R.string.bt_del_order));
                    actionButton.setVisibility(View.GONE);
                    cancelButton.setOnClickListener(new OrderDetailDeleteClickAlt(this));
                }
                if (order.getRating()==1){
                    cancelButton.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);
                }else if (order.getRating()==2){
                    actionButton.setVisibility(View.GONE);
                }
                break;
            case 6:
                // Type 6 offers only delete, through OrderDetailDeleteClickThird.
                cancelButton.setText(getString(R.string.bt_del_order));
                actionButton.setVisibility(View.GONE);
                cancelButton.setOnClickListener(new OrderDetailDeleteClickThird(this));
                break;
        }
    }
    /**
     * Checks each product of the order parsed from OrderDetailRequest in list order and stops at
     * the first problem with one toast. Stock 2 or 3 blocks with the product name; a quantity
     * above getRating, e.g. quantity 3 with rating 2, blocks with a message showing 2. An empty
     * list passes straight through.
     */
    public void startOrderPay(OrderInfo order){
        for (Goods product:order.getProducts()){
            if(product.getStock()==2||product.getStock()==3){
                showToast(getString(R.string.tx_good_xj,product.getName()));
                return;
            }
            if (product.getQuantity()>product.getRating()){
                showToast(getString(R.string.HINT_GWC_KC_,product.getName(), product.getRating()));
                return;
            }
        }
        // Only the parameter is checked; OrderPay receives this.order, the order last set from the
        // intent or a CustomOrderInfoRequest response.
        startActivity(new Intent(this, OrderPay.class).putExtra(OrderInfo.class.getSimpleName(), this.order));
    }
    public class ActionClickListener implements View.OnClickListener{
        int actionCode;
        public ActionClickListener(int actionCode){
            this.actionCode = actionCode;
        }
        @Override
        public void onClick(View v) {
            switch (actionCode){
                default:
                    break;
            }
        }
    }
    private class OrderWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isServerPage(url)) {
                view.loadUrl(url);
            } else {
                try {
                    // A link no installed app can handle is logged and ignored, and the current
                    // page stays.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Returning true for every URL means the WebView never navigates on its own; server
            // pages load only through the loadUrl call above.
            return true;
        }

        private boolean isServerPage(String url) {
            // The authority includes any port and user info, and both comparisons ignore case. A
            // URL with no scheme, such as a relative one, returns false and goes to an outside
            // app.
            Uri target = Uri.parse(url);
            Uri server = Uri.parse(AppConfig.getInstance().getServerUrl());
            return target.getScheme() != null && target.getScheme().equalsIgnoreCase(server.getScheme())
                    && target.getAuthority() != null && target.getAuthority().equalsIgnoreCase(server.getAuthority());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes both the pull-to-refresh and the dialog opened in initView or onBGARefreshLayoutBeginRefreshing.
            refreshLayout.endRefreshing();
            hideLoadingDialog();
            ((CustomWebView) view).hideProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * The progress shown here is hidden in onPageFinished; the cast relies on the layout's
         * webview being a CustomWebView, as initView does too.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ((CustomWebView) view).showProgress();
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Sends action 2 at once with no dialog, so the response shows the delete toast and
            // closes.
            case R.id.button_sure:
                actionType=2;
                executeRequestWithMessageRes(new OrderOpRequest(order.getOrderNo(),actionType,""),-1);
                break;
            case R.id.button3:
                // Opens IBrowser titled customer service with the service page path.
                startActivity(new Intent(this, IBrowser.class).putExtra("TITLE","客服").putExtra("URL","yh_user_service_1_0.html?id=1&"));
                break;
            case R.id.button4:
                Intent intent = new Intent();
                // ACTION_DIAL only fills in the dialer, so no call permission is needed; the
                // number comes from order.getPayTime().
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+order.getPayTime()));
                startActivity(intent);
                break;
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the status whenever the screen comes to the front, so a change made in another
        // screen redraws the buttons.
        executeRequest(new CustomOrderInfoRequest(order.getOrderNo()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderweb;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any screen started from here that returns
        // RESULT_REFRESH triggers a refetch.
        if(resultCode==RESULT_REFRESH)
            executeRequest(new CustomOrderInfoRequest(order.getOrderNo()));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads only the web page; the order and buttons are refetched by
        // onResume and onActivityResult, not here.
        webView.reload();
        showLoading(getResources().getString(R.string.wait));

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Reports that there is nothing more to load.
        return false;
    }
}

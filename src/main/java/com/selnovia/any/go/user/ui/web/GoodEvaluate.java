/*
 * Shows the comment list of one goods item in a pull-to-refresh WebView, with bottom buttons for a
 * chat, a collect toggle, add-to-cart and buy-now, plus a share dialog. initView takes the Goods
 * from the launching Intent and wires the page, its JavaScript bridge and the buttons. It then
 * builds both dialogs, which read that Goods. Server replies reach onResponse and are routed by
 * request type: detail data replaces the goods, a collect reply flips its level and button image,
 * and a cart reply shows a toast. The WebView client ends each load by stopping the refresh
 * spinner and hiding the loading dialog.
 */
package com.selnovia.any.go.user.ui.web;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.net.shop.SubmitCartRequest;
import com.selnovia.any.go.user.request.goods.GoodsCollectRequest;
import com.selnovia.any.go.user.request.goods.GoodsInfoRequest;
import com.selnovia.any.go.user.parser.GoodDetailParser;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.Login;
import com.selnovia.any.go.user.ui.shopcart.ShopCart;
import com.selnovia.any.go.user.ui.pay.WxConfig;
import com.selnovia.any.go.user.utils.ChatLoginHelper;
import com.selnovia.any.go.user.utils.DensityUtil;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;
import com.selnovia.any.go.user.view.BGARefresh.BGANormalRefreshViewHolder;
import com.selnovia.any.go.user.view.TagCloudView;
import com.selnovia.any.go.user.view.webview.CustomWebChromeClient;
import com.selnovia.any.go.user.view.webview.CustomWebView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cj.MyApplication;
import org.cj.net.request.BaseRequest;
import com.selnovia.any.go.user.ui.home.Chat;

public class GoodEvaluate extends Base implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    WebView webView;
    BGARefreshLayout refreshLayout;
    TagCloudView tagCloudView;
    ImageButton weixinShareButton;
    ImageButton collectButton;
    ImageButton friendShareButton;
    Button cancelShareButton;
    /**
     * Built once in initShareDialog and shown again on each share click.
     */
    Dialog shareDialog;
    View addCartView;
    /**
     * Built once, with its root view addCartView, by initAddCartDialog; the add-to-cart and
     * buy-now buttons both show this same dialog.
     */
    Dialog addCartDialog;
    /**
     * Starts as an empty Goods, is replaced in initView by the Intent extra, and is replaced again
     * by a GoodsInfoRequest reply.
     */
    Goods goods = new Goods();
    int page = 1;
    /**
     * While true, the buy-now button sets buyNow but does not show the dialog.
     */
    boolean submitting = false;
    /**
     * Set to false by the add-to-cart button and to true by the buy-now button, so it records
     * which of the two last used the shared dialog.
     */
    boolean buyNow = false;
    /** Quantity in the add-to-cart dialog; it starts at 1 like the dialog's count field. */
    int quantity = 1;
    /** Set by a submit click in the add-to-cart dialog. */
    boolean submitted;
    /**
     * Created at construction with the configured app id, and registered with the same id in
     * initView.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, WxConfig.getAppId());

    /**
     * Requires the launching Intent to carry a Goods extra keyed by the class's simple name. Its
     * id feeds the chat manager and the page URL, and its level picks the collect button image.
     */
    @Override
    @SuppressLint({"ResourceAsColor", "SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.evalute);
        wxApi.registerApp(WxConfig.getAppId());
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        webView = (WebView) findViewById(R.id.webview);
        goods = (Goods) getIntent().getExtras().get(Goods.class.getSimpleName());
        ImageButton button = (ImageButton) findViewById(R.id.button2);
        // Level 0 picks sc_bg and any other level picks ysc_bg; onResponse applies the same rule
        // after a collect reply.
        button.setImageResource(goods.getLevel() == 0 ? R.drawable.sc_bg : R.drawable.ysc_bg);
        // Sets the current goods id on the shared chat manager before any chat button click can
        // happen.
        MyApplication.getInstance().getChatManager().setCurrentGoodsId(goods.getId());
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        refreshLayout.setDelegate(this);
        refreshLayout.beginRefreshing();
        showLoading(R.string.wait);
        webView.setWebViewClient(new EvaluateWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient(this, (CustomWebView) webView));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        // Page scripts reach the JsBridge under the global name ANY, which depends on JavaScript
        // having been enabled just above.
        webView.addJavascriptInterface(new JsBridge(this), "ANY");
        // With goods id 42 the URL ends in "yh_user_goods_commentlist_1_0.html?goods_id=42&",
        // followed directly by the string from getRequestParams().
        webView.loadUrl(AppConfig.getInstance().getServerUrl() + "html/page/yh_user_goods_commentlist_1_0.html?goods_id=" + goods.getId() + "&" + getRequestParams());
        // The WebView is sized to the full screen width and height from AppConfig rather than to
        // its parent.
        ViewGroup.LayoutParams lp = webView.getLayoutParams();
        lp.width = AppConfig.getInstance().getScreenWidth();
        lp.height = AppConfig.getInstance().getScreenHeight();
        webView.setLayoutParams(lp);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.right).setOnClickListener(this);// 购物车
        findViewById(R.id.right2).setOnClickListener(this);// 分享
        // Both dialogs are built after goods is read, because initAddCartDialog copies goods
        // fields into its texts and image at build time.
        initAddCartDialog();
        initShareDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_good_evaluate;
    }

    /**
     * Runs after the base class has handled the reply. An exception from a parser propagates out
     * of this method and skips the updates that follow it.
     */
    @Override
    public void onResponse(BaseRequest baseRequest, String result) throws Exception {
        super.onResponse(baseRequest, result);
        if (baseRequest instanceof GoodsInfoRequest) {// 商品详细信息
            GoodDetailParser parser = new GoodDetailParser();
            parser.parse(result);
            // This replaces the goods object. The add-to-cart dialog keeps the texts it read from
            // the old object in initAddCartDialog.
            goods = parser.getGood();
        } else if (baseRequest instanceof GoodsCollectRequest) {// 收藏商品
            new ElementParser().parse(result);
            // The level toggles only after the reply has parsed: 1 becomes 0, and any other value,
            // such as 0 or 2, becomes 1.
            goods.setLevel(goods.getLevel() == 1 ? 0 : 1);
            ImageButton button = (ImageButton) findViewById(R.id.button2);
            button.setImageResource(goods.getLevel() == 0 ? R.drawable.sc_bg : R.drawable.ysc_bg);
        } else if (baseRequest instanceof SubmitCartRequest) {// 添加至购物车
            new ElementParser().parse(result);
            showToast(R.string.HINT_ADD_TROLLEY);
        }
    }

    /**
     * Builds the full-width dialog once. It reads the goods fields only here, so a later
     * GoodsInfoRequest reply does not change its texts or image.
     */
    public void initAddCartDialog() {
        addCartView = LayoutInflater.from(this).inflate(R.layout.dialog_add_trolley, null);
        addCartDialog = new Dialog(this, R.style.transparentFrameWindowStyleFullScreen);
        addCartDialog.setContentView(addCartView);
        Window window = addCartDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window gets x 0, y at the display height and wrap-content height, and
        // onWindowAttributesChanged applies these attributes to it.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = AppConfig.getInstance().getScreenWidth();
        wl.height = LayoutParams.WRAP_CONTENT;
        addCartDialog.onWindowAttributesChanged(wl);
        addCartDialog.setCanceledOnTouchOutside(true);
        ImageView shopImageView = (ImageView) addCartView.findViewById(R.id.imageView1);
        EditText countEditText = (EditText) addCartView.findViewById(R.id.editText1);
        Button minusButton = (Button) addCartView.findViewById(R.id.button2);
        Button plusButton = (Button) addCartView.findViewById(R.id.button3);
        ((TextView) addCartView.findViewById(R.id.textView1)).setText("￥" + goods.getBrand());
        ((TextView) addCartView.findViewById(R.id.textView2)).setText(getString(R.string.tx_hav_num, goods.getRating()));
        ((TextView) addCartView.findViewById(R.id.textView3)).setText(goods.getImageUrl());
        ((TextView) addCartView.findViewById(R.id.textView4)).setText("￥" + goods.getBrand());
        // The text watcher and the minus, plus and submit handlers are each given the same count
        // field.
        countEditText.addTextChangedListener(new GoodEvaluateTextWatcher(this, countEditText, minusButton, plusButton));
        addCartView.findViewById(R.id.button_close).setOnClickListener(new GoodEvaluateDismissClick(this));
        minusButton.setOnClickListener(new GoodEvaluateMinusClick(this, countEditText, minusButton));
        plusButton.setOnClickListener(new GoodEvaluatePlusClick(this, countEditText));
        addCartView.findViewById(R.id.button4).setOnClickListener(new GoodEvaluateSubmitClick(this, countEditText));
        getImageLoader().displayImage(goods.getShareUrl(), shopImageView, PageConstants.IMAGE_OPTIONS);
        // This is set after the watcher is attached, so the watcher sees the initial "1" as a text
        // change.
        countEditText.setText("1");
    }


    /**
     * Pull-to-refresh reloads the current page and shows the loading dialog again; onPageFinished
     * later closes both.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        webView.reload();
        showLoading(getResources().getString(R.string.wait));
    }

    /**
     * Returning false declines the load-more request.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                startActivity(new Intent(this, ShopCart.class));
                break;
            case R.id.button1:// 客服
                if (isLogin()) {
                    // If a chat session is already logged in, the Chat screen opens at once with
                    // an empty userId and username. Otherwise the button is disabled and startChat
                    // logs in first.
                    if (EMChat.getInstance().isLoggedIn())
                        startActivity(new Intent(this, Chat.class).putExtra("userId", "").putExtra("username", ""));
                    else {
                        findViewById(R.id.button1).setEnabled(false);
                        startChat();
                    }
                } else
                    startActivity(new Intent(this, Login.class).putExtra(Login.EXTRA_BACK, true));
                break;

            case R.id.button2:// 收藏
                if (isLogin()) {
                    // The collect state is not changed here; it flips only when the reply arrives
                    // in onResponse.
                    executeRequestWithMessageRes(new GoodsCollectRequest(getCity().getId(), goods.getId()), -1);
                } else {
                    startActivity(new Intent(this, Login.class).putExtra(Login.EXTRA_BACK, true));
                }
                break;

            case R.id.button3:// 加入购物车
                if (isLogin()) {
                    addCartDialog.show();
                    buyNow = false;
                } else
                    startActivity(new Intent(this, Login.class).putExtra(Login.EXTRA_BACK, true));
                break;

            case R.id.button4:// 立刻购买
                if (isLogin()) {
                    buyNow = true;
                    // Even when the dialog is not shown, buyNow has already been set to true.
                    if (!submitting)
                        addCartDialog.show();
                } else
                    startActivity(new Intent(this, Login.class).putExtra(Login.EXTRA_BACK, true));
                break;

            case R.id.right2:
                shareDialog.show();
                break;
            // The share dialog's cancel button uses this activity as its listener, as do its two
            // share buttons.
            case R.id.cancle_share:
                shareDialog.dismiss();
                break;
        }
    }

    /**
     * Builds the share dialog once, anchored to the bottom at full screen width with wrap-content
     * height.
     */
    public void initShareDialog() {
        shareDialog = new Dialog(this, R.style.dialog);
        shareDialog.setContentView(R.layout.share_xml);
        shareDialog.setCanceledOnTouchOutside(true);
        Window win = shareDialog.getWindow();
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.main_menu_animstyle);
        shareDialog.getWindow().setLayout(AppConfig.getInstance().getScreenWidth(), LayoutParams.WRAP_CONTENT);
        weixinShareButton = (ImageButton) shareDialog.findViewById(R.id.weixin_share);
        friendShareButton = (ImageButton) shareDialog.findViewById(R.id.friend_share);
        cancelShareButton = (Button) shareDialog.findViewById(R.id.cancle_share);
        LayoutParams wxParams = weixinShareButton.getLayoutParams();
        LayoutParams frParams = friendShareButton.getLayoutParams();
        // Each share button becomes a square with side (screen width - 180 dp in px) / 3. For
        // example, a width of 1080 with 540 px for 180 dp gives (1080 - 540) / 3 = 180 px.
        int size = (AppConfig.getInstance().getScreenWidth() - DensityUtil.dipToPx(getApplicationContext(), 180)) / 3;
        wxParams.width = size;
        frParams.width = size;
        wxParams.height = size;
        frParams.height = size;
        weixinShareButton.setLayoutParams(wxParams);
        friendShareButton.setLayoutParams(frParams);
        weixinShareButton.setOnClickListener(this);
        friendShareButton.setOnClickListener(this);
        cancelShareButton.setOnClickListener(this);
    }

    /**
     * Logs into the chat service only when the profile has a non-empty user id. The result arrives
     * as Handler messages handled by GoodEvaluateMessageCallback, and with an empty id no login is
     * started.
     */
    public void startChat() {
        // 登录环信
        if (!getProfile().getUserId().equals("")) {
            ChatLoginHelper helper = new ChatLoginHelper();
            helper.login(getProfile(), this, new Handler(new GoodEvaluateMessageCallback(this)));
        }

    }

    /**
     * Keeps links on the server's host inside this WebView and hands all other links to the
     * system.
     */
    private class EvaluateWebViewClient extends WebViewClient {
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
            // Returning true means the WebView never loads the URL by itself. Server links are
            // loaded by the explicit loadUrl above, and an external link that no app can open is
            // only logged.
            return true;
        }

        private boolean isServerUrl(String url) {
            String host = Uri.parse(url).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(AppConfig.getInstance().getServerUrl()).getHost());
        }

        /**
         * Ends both the spinner started by beginRefreshing and the loading dialog shown by
         * initView or by a refresh.
         */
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

}

/*
 * Shows a goods detail web page in a CustomWebView with a JavaScript bridge, loading a page under
 * the app's base URL with session, goods and city parameters. The page loads once the view exists
 * and again whenever GoodsDetail calls loadPage. Links on the app's own origin stay in the view,
 * and others go to the system. The goods id comes from the static GoodsDetail.goodsId at load
 * time.
 */
package com.selnovia.any.go.user.ui.home.GoodsDetail;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.web.JsBridge;
import com.selnovia.any.go.user.view.webview.CustomWebChromeClient;
import com.selnovia.any.go.user.view.webview.CustomWebView;

public class GoodsDetailContentFragment extends Fragment {

    CustomWebView webView;

    boolean loaded = false;

    /**
     * The page mode sent as the op parameter; the no-argument constructor keeps 1.
     */
    int op = 1;

    @SuppressLint("ValidFragment")
    public GoodsDetailContentFragment() {
    }

    @SuppressLint("ValidFragment")
    public GoodsDetailContentFragment(int op) {
        this.op = op;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goodsdetail_content,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (CustomWebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(new GoodsDetailWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient((Base) getActivity(), webView));
        webView.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
        webView.requestFocus();
        // Page scripts reach JsBridge under the name ANY.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "ANY");
        loaded = true;
        // Loads with the op stored so far, so a loadPage call made before the view existed takes
        // effect here.
        loadPage(op);
    }

    public void loadPage(int op) {
        this.op = op;
        // Before onViewCreated, webView is null, so only op is stored and the URL logged.
        if (webView != null)
            webView.loadUrl(AppConfig.getInstance().getBaseUrl() + "html/page/yh_user_goods_infoweb_1_0.html?" + buildUrlParams());
        MyApplication.getInstance().getLogger().log("URL -- " + AppConfig.getInstance().getBaseUrl() + "html/page/yh_user_goods_infoweb_1_0.html?" + buildUrlParams());
    }

    public String buildUrlParams() {
        // For example, sid S, c_s C, goods 9 and op 1 give sid=S&c_s=C&goods_id=9&op=1, then
        // &city_id= and the application's city id, which is read here rather than from
        // GoodsDetail.city.
        String params = "sid=" + AppConfig.getInstance().getSid() + "&c_s=" + AppConfig.getInstance().getCs() + "&goods_id=" + GoodsDetail.goodsId + "&op=" + op;
        params = params + "&city_id=" + ((MyApplication) MyApplication.getInstance()).getCity().getCityId();
        return params;
    }

    private class GoodsDetailWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the base URL's origin load in this view. Anything else opens in an outside
            // app, and when no app can handle it the URL is only logged.
            if (isAppPage(url)) {
                view.loadUrl(url);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MyApplication.getInstance().getLogger().log("URL -- " + url);
                }
            }
            // Returning true means the WebView never loads the URL on its own; the branches above
            // decide.
            return true;
        }

        private boolean isAppPage(String url) {
            if (url == null) return false;
            Uri target = Uri.parse(url);
            Uri base = Uri.parse(AppConfig.getInstance().getBaseUrl());
            // Scheme and host are compared ignoring case and ports exactly. Uri.getPort gives -1
            // when no port is written, so a URL with an explicit default port does not match a
            // base without one.
            return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                    && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                    && base.getPort() == target.getPort();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ((CustomWebView) view).hideProgress();
            // showProgress and hideProgress on the CustomWebView bracket each page load.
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
}

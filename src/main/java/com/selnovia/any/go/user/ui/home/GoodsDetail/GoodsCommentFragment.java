/*
 * Shows the goods comments in a WebView that loads a fixed server page, with session, client
 * source, goods id and city id as query parameters. The page is requested when the view is created
 * and again each time the fragment becomes visible, so it can load more than once. Links on the
 * same scheme, host and port as the server stay in the WebView. Other links go to an ACTION_VIEW
 * intent. Page start and finish show and hide the view's progress indicator.
 */
package com.selnovia.any.go.user.ui.home.GoodsDetail;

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

/**
 * 商品评价
 */
public class GoodsCommentFragment extends Fragment {

    boolean viewCreated = false;
    CustomWebView webView;
    /**
     * Mirrors the latest user-visible hint.
     */
    protected boolean visible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goodsdetail_evalue, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (CustomWebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(new CommentWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient((Base) getActivity(), webView));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        // Page scripts reach the JsBridge under the name ANY, which needs the JavaScript setting
        // enabled above.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "ANY");
        viewCreated = true;
        loadComments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every change to visible requests the whole page again. A hint that arrives before
        // onViewCreated finds webView null, so that first load comes from onViewCreated instead.
        if (getUserVisibleHint()) {
            visible = true;
            loadComments();
        } else {
            visible = false;
        }
    }

    public void loadComments() {
        // The null check lets visibility changes arrive before the view exists. The log line below
        // still runs and leaves out the parameter string.
        if (webView != null){
            webView.loadUrl(AppConfig.getInstance().getServerUrl()+ "html/page/yh_user_goods_commentlist_1_0.html?"+buildParams());
        }
        // 日志中不输出带 sid 的参数
        MyApplication.getInstance().getLogger().log("url == " + AppConfig.getInstance().getServerUrl() + "html/page/yh_user_goods_commentlist_1_0.html");
    }

    /**
     * Reads the sid and client source from AppConfig and the ids from the static GoodsDetail.goods
     * and GoodsDetail.city, which must be set before this runs. Goods id 7 and city id 3 give
     * sid=S&c_s=C&goods_id=7&city_id=3.
     */
    public String buildParams() {

        return "sid=" + AppConfig.getInstance().getSid()
                + "&c_s=" + AppConfig.getInstance().getClientSource()
                + "&goods_id=" + GoodsDetail.goods.getId()
                + "&city_id=" + GoodsDetail.city.getId();
    }

    private class CommentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A server page is loaded in this WebView. Returning true below means the WebView
            // never follows any link on its own.
            if (isServerPage(url)) {
                view.loadUrl(url);
            } else {
                try {
                    // Any other URL goes to an app that handles ACTION_VIEW. If no such app
                    // exists, the link is dropped.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // 没有可打开该链接的应用
                }
            }
            return true;
        }

        private boolean isServerPage(String url) {
            // A null URL is never treated as a server page.
            if (url == null) {
                return false;
            }
            Uri target = Uri.parse(url);
            Uri server = Uri.parse(AppConfig.getInstance().getServerUrl());
            // A server URL with no scheme or no host makes every link count as external.
            return server.getScheme() != null && server.getScheme().equalsIgnoreCase(target.getScheme())
                    && server.getHost() != null && server.getHost().equalsIgnoreCase(target.getHost())
                    && server.getPort() == target.getPort();
        }

        /**
         * Hides the progress shown in onPageStarted. The cast relies on this client only being
         * attached to the CustomWebView set up in onViewCreated.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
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

}

/*
 * Forwards each load progress value, from 0 to 100, to the CustomWebView given at construction
 * instead of the view named in the callback.
 */
package com.selnovia.any.go.user.view.webview;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the web view's progress bar as the page loads.
 */
public class CustomWebChromeClient extends WebChromeClient {
    final CustomWebView webView;

    public CustomWebChromeClient(Activity activity, CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webView.setLoadProgress(newProgress);
    }
}

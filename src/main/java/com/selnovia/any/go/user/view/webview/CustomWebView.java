/*
 * Adds a horizontal ProgressBar as a child of the web view itself. The bar stays hidden until
 * showProgress resets it to 0 and shows it, then follows setLoadProgress until hideProgress hides
 * it again.
 */
package com.selnovia.any.go.user.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A web view with a thin progress bar along its top edge, shown while a page loads.
 */
public class CustomWebView extends WebView {
    private final ProgressBar progressBar;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(GONE);
        // WebView's AbsoluteLayout-style params place the bar at x 0, y 0, full width and 3 dp
        // tall, which is 6 px on a 2.0-density screen.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
    }

    public void showProgress() {
        progressBar.setProgress(0);
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    void setLoadProgress(int progress) {
        progressBar.setProgress(progress);
    }
}

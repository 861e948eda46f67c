package com.selnovia.any.go.user.view.BGARefresh;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The indicators a BGARefreshLayout shows above its content while refreshing and below it while
 * loading more. Without loading more there is no footer.
 */
public class BGANormalRefreshViewHolder {
    final View refreshView;
    final View loadingMoreView;

    public BGANormalRefreshViewHolder(Context context, boolean loadingMoreEnabled) {
        refreshView = new ProgressBar(context);
        loadingMoreView = loadingMoreEnabled ? new ProgressBar(context) : null;
    }
}

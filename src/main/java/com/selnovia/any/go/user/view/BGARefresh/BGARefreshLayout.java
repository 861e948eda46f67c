/*
 * Wraps the first child with a refresh indicator above it and an optional loading-more indicator
 * below it. When a finger is lifted, the vertical drag decides which of the two actions starts.
 * setRefreshViewHolder must run after the children exist, because it takes child 0 as the content;
 * until it runs, touches start nothing. The refreshing and loadingMore flags stop an action from
 * starting twice, and a refresh in progress blocks loading more.
 */
package com.selnovia.any.go.user.view.BGARefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds one content view. Pulling down while the content is at its top begins a refresh; pushing
 * up while it is at its bottom begins loading more. Both are handed to the delegate, which ends
 * them with endRefreshing and endLoadingMore.
 */
public class BGARefreshLayout extends LinearLayout {
    /**
     * Null until setRefreshViewHolder runs. The begin and end methods read it without a check, so
     * it has to be set before any of them is called.
     */
    private BGANormalRefreshViewHolder holder;
    private BGARefreshLayoutDelegate delegate;
    private View content;
    private boolean showLoadingMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder holder) {
        this.holder = holder;
        content = getChildAt(0);
        // A height of 0 with weight 1 makes the content fill whatever space the indicators leave.
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        holder.refreshView.setVisibility(GONE);
        // Index 0 places the refresh indicator above the content; the footer is appended below it.
        addView(holder.refreshView, 0);
        if (holder.loadingMoreView != null) {
            holder.loadingMoreView.setVisibility(GONE);
            addView(holder.loadingMoreView);
        }
    }

    public void setIsShowLoadingMoreView(boolean show) {
        showLoadingMore = show;
    }

    public void beginRefreshing() {
        // Only a running refresh is checked here; a refresh can still begin while more items are
        // loading. The delegate must already be set.
        if (refreshing) return;
        refreshing = true;
        holder.refreshView.setVisibility(VISIBLE);
        delegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        refreshing = false;
        holder.refreshView.setVisibility(GONE);
    }

    /**
     * The delegate answers whether it went to load more; only then is the footer shown.
     */
    void beginLoadingMore() {
        // A load or refresh in progress, a disabled footer, or a holder without a footer each turn
        // the push into a no-op.
        if (loadingMore || refreshing || !showLoadingMore || holder.loadingMoreView == null) return;
        loadingMore = delegate.onBGARefreshLayoutBeginLoadingMore(this);
        holder.loadingMoreView.setVisibility(loadingMore ? VISIBLE : GONE);
    }

    public void endLoadingMore() {
        loadingMore = false;
        // Holders built without loading more have no footer view.
        if (holder.loadingMoreView != null) holder.loadingMoreView.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && holder != null) {
            // The drag is converted to dp. On a 3.0-density screen, a 240 px drag down gives 80
            // dp, past the 60 dp refresh threshold, and a 120 px drag up gives -40 dp, past the
            // -30 dp load threshold.
            float pull = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
            // canScrollVertically(-1) being false means the content is already at its top; with 1
            // it means the bottom.
            if (pull > 60 && !content.canScrollVertically(-1)) {
                beginRefreshing();
            } else if (pull < -30 && !content.canScrollVertically(1)) {
                beginLoadingMore();
            }
        }
        // Every event still reaches the children, so the same swipe also scrolls the content as
        // usual.
        return super.dispatchTouchEvent(ev);
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}

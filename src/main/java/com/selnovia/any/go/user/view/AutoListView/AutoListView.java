package com.selnovia.any.go.user.view.AutoListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list that asks its owner to refresh when pulled down at the top, and to load the next page
 * when scrolled to its end. The header keeps position 0, so rows start at position 1.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
    private final ProgressBar header;
    private final ProgressBar footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadListener;
    private boolean loadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private boolean hasMore = true;
    private int pageSize = 10;
    private float downY;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new ProgressBar(context);
        header.setVisibility(View.GONE);
        footer = new ProgressBar(context);
        footer.setVisibility(View.GONE);
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadListener = listener;
    }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * A page shorter than the page size is the last one: loading more stops until a refresh.
     */
    public void setResultSize(int size) {
        hasMore = size >= pageSize;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    public void onLoadComplete() {
        loading = false;
        footer.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing && refreshListener != null
                && !canScrollVertically(-1) && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            header.setVisibility(View.VISIBLE);
            refreshListener.onRefresh();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Coming to rest on the last row asks for the next page, once, while more pages may follow.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && loadEnable && hasMore && !loading && !refreshing
                && loadListener != null && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            footer.setVisibility(View.VISIBLE);
            loadListener.onLoadMore();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

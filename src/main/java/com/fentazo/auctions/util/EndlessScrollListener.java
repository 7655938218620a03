package com.fentazo.auctions.util;

import android.widget.AbsListView;

/**
 * Asks for the next page when the list is scrolled to within a few items of its end. After asking
 * it waits until the list has grown by more than the one loading row, or shrunk, before it asks
 * again.
 */
public class EndlessScrollListener implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final OnLoadMoreListener listener;
    private final int visibleThreshold;
    private int countAtRequest = -1;

    public EndlessScrollListener(OnLoadMoreListener listener, int visibleThreshold) {
        this.listener = listener;
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0) {
            return;
        }
        boolean waiting = countAtRequest >= 0
                && totalItemCount >= countAtRequest && totalItemCount <= countAtRequest + 1;
        if (!waiting && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            countAtRequest = totalItemCount;
            listener.onLoadMore();
        }
    }
}

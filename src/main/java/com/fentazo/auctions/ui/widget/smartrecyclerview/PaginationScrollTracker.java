package com.fentazo.auctions.ui.widget.smartrecyclerview;

/**
 * Turns scroll-state callbacks into PaginationCallbacks. A threshold of -1 means none was set, and
 * then both views stay hidden.
 */
public class PaginationScrollTracker implements SmartPaginationLayoutManager.ScrollStateListener {

    public SmartPaginationLayoutManager layoutManager;
    public PaginationCallbacks listener;
    public int threshold = -1;

    public PaginationScrollTracker(SmartPaginationLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.layoutManager.setScrollListener(this);
    }

    @Override
    public void onIdle() {
        if (listener == null) {
            return;
        }
        listener.onPageChanged(layoutManager.findFirstVisibleItemPosition());
    }

    @Override
    public void onScrolling() {
        if (listener == null) {
            return;
        }
        // With threshold 5, a first completely visible position of 7 shows the top view and 5 or less hides it.
        if (threshold != -1 && layoutManager.findFirstCompletelyVisibleItemPosition() > threshold) {
            listener.setTopVisible(true);
        } else {
            listener.setTopVisible(false);
        }

        // With threshold 5, a last completely visible position of 3 shows the bottom view and 5 or more hides it.
        if (threshold != -1 && layoutManager.findLastCompletelyVisibleItemPosition() < threshold) {
            listener.setBottomVisible(true);
        } else {
            listener.setBottomVisible(false);
        }
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setListener(PaginationCallbacks listener) {
        this.listener = listener;
    }

    public interface PaginationCallbacks {
        void setBottomVisible(boolean visible);
        void onPageChanged(int page);
        void setTopVisible(boolean visible);
    }
}

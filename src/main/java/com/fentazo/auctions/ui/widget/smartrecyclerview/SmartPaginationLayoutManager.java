/*
 * Sends each scroll-state change to one listener; PaginationScrollTracker registers itself here
 * when constructed. The predictive-animation flag is stored in a field seeded from the
 * superclass's own answer.
 */
package com.fentazo.auctions.ui.widget.smartrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager that reports scroll-state changes to a ScrollStateListener and lets the supportsPredictiveItemAnimations
 * result be switched at run time.
 */
public class SmartPaginationLayoutManager extends GridLayoutManager {

    public boolean predictiveAnimations;
    public ScrollStateListener scrollListener;

    public SmartPaginationLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        // Seeding with GridLayoutManager's default keeps behaviour unchanged until
        // setPredictiveAnimations is called.
        predictiveAnimations = super.supportsPredictiveItemAnimations();
    }

    public SmartPaginationLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        predictiveAnimations = super.supportsPredictiveItemAnimations();
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return predictiveAnimations;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE. Dragging and settling both go to onScrolling,
        // after the superclass has handled the change.
        if (state == 0) {
            if (scrollListener != null) {
                scrollListener.onIdle();
            }
        } else {
            if (scrollListener != null) {
                scrollListener.onScrolling();
            }
        }
    }

    public void setScrollListener(ScrollStateListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setPredictiveAnimations(boolean predictiveAnimations) {
        this.predictiveAnimations = predictiveAnimations;
    }

    public interface ScrollStateListener {
        void onIdle();
        void onScrolling();
    }
}

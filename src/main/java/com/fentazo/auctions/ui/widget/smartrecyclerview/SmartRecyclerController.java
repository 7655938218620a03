/*
 * Connects a RecyclerView to a LotListAdapter and a SmartPaginationLayoutManager, and turns
 * scrolling into page requests and into the visibility of two optional views. The scroll tracker
 * calls back into this class. When scrolling goes idle, the adapter requests the pages of visible
 * placeholders. While scrolling, topView and bottomView are shown or hidden against the threshold
 * set by setSlotCount. Listener setters keep the listener here and push both listeners into the
 * adapter. setupRecyclerView builds a new layout manager and tracker on each call, and
 * setOrientation calls it again.
 */
package com.fentazo.auctions.ui.widget.smartrecyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.adapter.TimelineRecyclerAdapter;
import com.fentazo.auctions.adapter.lots.BaseLotsAdapter;

import java.util.List;

public class SmartRecyclerController implements PaginationScrollTracker.PaginationCallbacks {

    public Context context;

    public SmartPaginationLayoutManager layoutManager;
    public RecyclerView recyclerView;

    public LotListAdapter adapter;
    /**
     * Number of grid columns. Full-width view types take all of them in the span lookup.
     */
    public int spanCount = 1;
    public PaginationScrollTracker paginationTracker;

    public int orientation = RecyclerView.VERTICAL;

    public View topView;
    public View bottomView;

    public LotListAdapter.PageRequestListener pageRequestListener;
    public LotListAdapter.LotUpdateListener lotUpdateListener;

    private RecyclerView.OnScrollListener scrollListener;

    public SmartRecyclerController(Context context, RecyclerView recyclerView, int spanCount, LotListAdapter adapter) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.spanCount = spanCount;
        this.adapter = adapter;
        setupRecyclerView();
    }

    /**
     * With no adapter given, setupRecyclerView creates one through
     * TimelineRecyclerAdapter.createAdapterInstance, and the span count stays 1.
     */
    public SmartRecyclerController(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        setupRecyclerView();
    }

    @Override
    public void setBottomVisible(boolean visible) {
        toggleView(visible, bottomView);
    }

    @Override
    public void onPageChanged(int page) {
        // The page value from the tracker is ignored. The adapter works out the needed pages from
        // the layout manager's visible range.
        adapter.requestVisiblePages(layoutManager);
    }

    @Override
    public void setTopVisible(boolean visible) {
        toggleView(visible, topView);
    }

    public LotListAdapter getAdapter() {
        return adapter;
    }

    public SmartPaginationLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void scrollToPage(int pageNumber) {
        // pageNumber is used as an adapter position and placed at the top with no offset. The page
        // request then runs at once instead of waiting for scrolling to go idle.
        layoutManager.scrollToPositionWithOffset(pageNumber, 0);
        onPageChanged(pageNumber);
    }

    public void setSlotCount(int slotCount) {
        // The same count sets the tracker's visibility threshold and is stored on the adapter.
        paginationTracker.setThreshold(slotCount);
        adapter.setSlotCount(slotCount);
    }

    public void setOrientation(Orientation orientation) {
        switch (orientation) {
            case VERTICAL:
                this.orientation = RecyclerView.VERTICAL;
                break;
            case HORIZONTAL:
                this.orientation = RecyclerView.HORIZONTAL;
        }
        // Rebuilding replaces the layout manager and tracker but keeps the adapter.
        setupRecyclerView();
    }

    /**
     * API for sending in the summary lots. Placeholders will be replaced accordingly
     */
    public void updateLots(List lots, int startIndex, int prevRequestLayoutCount, int layoutCount, String sortKey) {
        adapter.updateLots(lots, startIndex, prevRequestLayoutCount, layoutCount, sortKey);
    }

    /**
     * Determine how many placeholders will be displayed while the list of lots is prepared.
     */
    public void setPlaceholderCount(int placeholderCount) {
        adapter.setPlaceholderCount(placeholderCount);
    }

    public void setScrollViews(View topView, View bottomView) {
        this.topView = topView;
        this.bottomView = bottomView;
    }

    public void setLotUpdateListener(LotListAdapter.LotUpdateListener lotUpdateListener) {
        this.lotUpdateListener = lotUpdateListener;
        syncListeners();
    }

    public void setPageRequestListener(LotListAdapter.PageRequestListener pageRequestListener) {
        this.pageRequestListener = pageRequestListener;
        syncListeners();
    }

    public void setLotSource(BaseLotsAdapter adapter) {
        this.adapter.setLotSource(adapter);
    }

    public final void applyLotDetails(List lots) {
        this.adapter.applyLotDetails(lots);
    }

    /**
     * Writes the visibility only when it changes. Hidden means GONE, so the view also gives up its
     * layout space.
     */
    public void toggleView(boolean visible, View view) {
        if (view == null) {
            return;
        }
        if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public final void syncListeners() {
        adapter.setLotUpdateListener(lotUpdateListener);
        adapter.setPageRequestListener(pageRequestListener);
    }

    public final void setupRecyclerView() {
        layoutManager = new SmartPaginationLayoutManager(context, spanCount, orientation, false);
        if (adapter == null) {
            adapter = TimelineRecyclerAdapter.createAdapterInstance();
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Removing the previous listener keeps repeated setup calls from stacking scroll
        // listeners.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step re-evaluates the top and bottom views, in addition to the
                // layout manager's state-change calls.
                paginationTracker.onScrolling();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // The tracker registers itself as the layout manager's scroll-state listener in its
        // constructor.
        paginationTracker = new PaginationScrollTracker(layoutManager);
        paginationTracker.setListener(this);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 1, 2, 3, 10 and 11 span the full row and types 0 and 12 take one
                // cell. Any other type returns -1.
                switch (adapter.getItemViewType(position)) {
                    case 1:
                    case 2:
                    case 3:
                    case 10:
                    case 11:
                        return spanCount;

                    case 0:
                    case 12:
                        return 1;

                    default:
                        return -1;
                }
            }
        });
    }

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }
}

/*
 * Base list adapter for auction lot summaries that also listens to its list's scroll state. Lots
 * are appended or cleared in bulk, and positions double as item ids. Subclasses draw the rows and
 * may remap list positions to data positions. When scrolling goes idle, a check of the first and
 * last visible lots is posted to a Handler half a second later.
 */
package com.fentazo.auctions.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.BaseApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class LotListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    public final String className = getClass().getName();

    public int pageSize = 20;

    public List<AuctionLotSummaryEntry> items = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the adapter, so
     * construction has to happen on a looper thread such as the main thread.
     */
    public Handler handler = new Handler();

    public BrandingController brandingController;

    public LotListAdapter() {
        brandingController = BaseApplication.getAppInstance().getBrandingController();
    }

    public void addItems(Collection lots) {
        items.addAll(lots);
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Maps a list position to a position in the data set.
     */
    public int toDataPosition(int pos) {
        // The base mapping is the identity. An override that returns a negative value makes
        // checkVisibleRange skip its work.
        return pos;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AuctionLotSummaryEntry getItem(int position) {
        return (AuctionLotSummaryEntry) items.get(position);
    }

    public Iterator iterator() {
        return items.iterator();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }


    public final void scheduleVisibleCheck(final AbsListView view) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                checkVisibleRange(view);
            }
        };

        // Each idle event posts its own runnable and earlier ones are not cancelled, so repeated
        // stops can queue several checks.
        handler.postDelayed(r, 500);
    }

    public final void checkVisibleRange(AbsListView view) {
        // The check proceeds only when the mapped first position is non-negative and the mapped
        // last position lies between it and the end of items. For example, with 30 items the
        // visible rows 5 to 12 pass, while a last position of 30 is skipped.
        int end = view.getLastVisiblePosition();
        int off = toDataPosition(view.getFirstVisiblePosition());

        if (off >= 0) {
            end = toDataPosition(end);
            if (end >= off && end < items.size()) {
                AuctionLotSummaryEntry first = (AuctionLotSummaryEntry) items.get(off);
                AuctionLotSummaryEntry last = (AuctionLotSummaryEntry) items.get(end);
                first.isFake();
                last.isFake();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // check the visible range once scrolling has stopped
        if (SCROLL_STATE_IDLE == scrollState) {
            scheduleVisibleCheck(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}

/*
 * Combines a CommonsWare EndlessAdapter, which appends a row_loading view after the wrapped
 * ListAdapter's items, with the sticky grid headers interface. Every header call is forwarded to
 * the wrapped adapter when it implements StickyGridHeadersBaseAdapter, and otherwise the grid is
 * told there are no headers.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.commonsware.cwac.endless.EndlessAdapter;
import com.fentazo.auctions.n5museatlas.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

public class StickyGridEndlessAdapter extends EndlessAdapter implements StickyGridHeadersBaseAdapter {

    public ListAdapter wrappedAdapter;

    public StickyGridEndlessAdapter(Context context, ListAdapter wrappedAdapter) {
        super(context, wrappedAdapter, R.layout.row_loading);
        // Turns off the library's background task, so cacheInBackground is not run on a separate
        // thread.
        setRunInBackground(false);
        this.wrappedAdapter = wrappedAdapter;
    }

    /**
     * Nothing is fetched in cacheInBackground, so there is nothing to append.
     */
    @Override
    public void appendCachedData() {
    }

    @Override
    public boolean cacheInBackground() {
        // Returning true tells the endless adapter that more data may follow, which keeps the
        // loading row in place.
        return true;
    }

    @Override
    public int getNumHeaders() {
        // A wrapped adapter without header support gives 0 headers, null header views and 0 items
        // per header.
        if(this.wrappedAdapter instanceof StickyGridHeadersBaseAdapter) {
            return ((StickyGridHeadersBaseAdapter) wrappedAdapter).getNumHeaders();
        } else {
            return 0;
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if(this.wrappedAdapter instanceof StickyGridHeadersBaseAdapter) {
            return ((StickyGridHeadersBaseAdapter) wrappedAdapter).getHeaderView(position, convertView, parent);
        } else {
            return null;
        }
    }

    @Override
    public int getCountForHeader(int header) {
        if(this.wrappedAdapter instanceof StickyGridHeadersBaseAdapter) {
            return ((StickyGridHeadersBaseAdapter) wrappedAdapter).getCountForHeader(header);
        } else {
            return 0;
        }
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }
}

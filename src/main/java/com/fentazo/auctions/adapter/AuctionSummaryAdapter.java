/*
 * Abstract list adapter base that keeps auction summary rows in an untyped, mutable list and
 * answers count and position lookups from it, while subclasses supply the row views. The
 * application's branding controller is fetched once at construction for subclasses to use. Rows
 * are only added or cleared in bulk.
 */
package com.fentazo.auctions.adapter;

import android.widget.BaseAdapter;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class AuctionSummaryAdapter extends BaseAdapter {

    public final BrandingController brandingController;
    public List items = new ArrayList();

    public AuctionSummaryAdapter() {
        brandingController = BaseApplication.getAppInstance().getBrandingController();
    }

    public void addAll(Collection collection) {
        items.addAll(collection);
    }

    public void clear() {
        items.clear();
    }

    /**
     * Returns true as soon as any element of innerList shares a row_id with any element of
     * outerList, compared with Utils.equals. Both collections must hold AuctionSummaryEntry
     * objects or the casts throw. An empty collection on either side gives false, and the cost
     * grows as inner size times outer size.
     */
    public boolean hasMatchingRow(Collection outerList, Collection innerList) {
        Iterator iterator = innerList.iterator();
        while (iterator.hasNext()) {
            AuctionSummaryEntry ase = (AuctionSummaryEntry) iterator.next();
            Iterator outerIterator = outerList.iterator();
            while (outerIterator.hasNext()) {
                AuctionSummaryEntry outerRow = (AuctionSummaryEntry) outerIterator.next();
                if (Utils.equals(outerRow.row_id, ase.row_id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Iterator iterator() {
        return items.iterator();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // A position at or past the end yields null instead of throwing.
        if (items.size() > i) {
            return items.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }
}

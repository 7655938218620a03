// Replacement for cwac-endless's EndlessAdapter (not served) for running here: wraps a list adapter
// and adds a loading row at its end while more items are being fetched.
package com.commonsware.cwac.endless;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public abstract class EndlessAdapter extends BaseAdapter {

    private final Context context;
    private final ListAdapter wrapped;
    private final int pendingResource;
    private boolean runInBackground = true;
    private boolean loading;
    private View pendingView;

    public EndlessAdapter(Context context, ListAdapter wrapped, int pendingResource) {
        this.context = context;
        this.wrapped = wrapped;
        this.pendingResource = pendingResource;
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Fetches the next items; true when more may follow.
     */
    protected abstract boolean cacheInBackground() throws Exception;

    /**
     * Adds the fetched items to the wrapped adapter.
     */
    protected abstract void appendCachedData();

    /**
     * This stub stores the flag but never reads it, because it never runs a fetch.
     */
    public void setRunInBackground(boolean runInBackground) {
        this.runInBackground = runInBackground;
    }

    /**
     * Starts with no loading row.
     */
    public void initialize() {
        loading = false;
        notifyDataSetChanged();
    }

    public void showLoadingView() {
        if (!loading) {
            loading = true;
            notifyDataSetChanged();
        }
    }

    public void hideLoadingView() {
        if (loading) {
            loading = false;
            notifyDataSetChanged();
        }
    }

    protected ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    private boolean isPendingRow(int position) {
        return loading && position == getWrappedAdapter().getCount();
    }

    @Override
    public int getCount() {
        return getWrappedAdapter().getCount() + (loading ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return isPendingRow(position) ? null : getWrappedAdapter().getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return isPendingRow(position) ? -1 : getWrappedAdapter().getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return getWrappedAdapter().getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPendingRow(position) ? getWrappedAdapter().getViewTypeCount() : getWrappedAdapter().getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isPendingRow(position) && getWrappedAdapter().isEnabled(position);
    }

    /**
     * cwac-endless starts cacheInBackground and then appendCachedData when the loading row is
     * drawn. This stub calls neither, and the row shows only between showLoadingView and
     * hideLoadingView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isPendingRow(position)) {
            if (pendingView == null) {
                pendingView = LayoutInflater.from(context).inflate(pendingResource, parent, false);
            }
            return pendingView;
        }
        return getWrappedAdapter().getView(position, convertView, parent);
    }
}

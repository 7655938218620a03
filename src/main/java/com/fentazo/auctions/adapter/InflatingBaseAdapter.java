/*
 * Splits row handling for list adapters into two steps. getView calls newView with the shared
 * inflater only when no recycled view is offered, then always passes the item from getItem to
 * bindView. Subclasses supply newView, bindView and getItem, along with the count and ID methods
 * of BaseAdapter.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A specific {@link BaseAdapter} designed to centralize inflater use.
 */

public abstract class InflatingBaseAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;

    public InflatingBaseAdapter(Context context) {
        this.context = context;
        this.inflater =
                (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Resources getResources() {
        return context.getResources();
    }

    public abstract View newView(LayoutInflater inflater, int position, ViewGroup container);

    public abstract void bindView(int position, Object item, View view);

    @Override
    public abstract Object getItem(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = newView(inflater, position, parent);
            // A null row from newView raises IllegalStateException.
            if (view == null) {
                throw new IllegalStateException("newView must return a non-null object");
            }
        } else {
            view = convertView;
        }
        // Binding runs for new and recycled views alike, so bindView must reset everything it
        // sets.
        bindView(position, getItem(position), view);
        return view;
    }

}

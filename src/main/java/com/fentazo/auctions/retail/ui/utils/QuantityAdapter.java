/*
 * Backs a quantity spinner with the numbers 1 to count, computed rather than stored: position p
 * stands for quantity p+1, and getItem and getPosition convert between the two. getCount reports
 * the count field, so setCount alone decides how many choices appear; for example, count 3 gives
 * positions 0 to 2 showing 1, 2 and 3, and count 0 gives none.
 */
package com.fentazo.auctions.retail.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentazo.auctions.n5museatlas.R;

/**
 * A simple adapter that adopted to show simple quantities {1,2,3,4...n}
 */
public class QuantityAdapter extends ArrayAdapter {

    public int count = 1;

    public QuantityAdapter(Context context) {
        // Resource id 0 is passed because both view methods inflate their own layouts instead.
        super(context, 0);
    }

    public final int toQuantity(int position){
        return position+1;
    }

    public int toPosition(Integer quantity){
        return quantity-1;
    }


    /**
     * Size of this Adapter(0 - no quantities)
     * @param count
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }


    @Override
    public Integer getItem(int position) {
        return toQuantity(position);
    }

    @Override
    public int getPosition(Object item) {
        // Throws if item is null or not an Integer, because of the cast and the unboxing; quantity
        // 1 maps back to position 0.
        return toPosition((Integer) item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null == convertView)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item_quantity, parent, false);
        TextView textView = (TextView) convertView.findViewById(R.id.textQuantity);
        textView.setText(parent.getResources().getString(R.string.qty_number, toQuantity(position)));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if(null == convertView)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item_quantity_dropdown, parent, false);
        // The root of the dropdown layout must itself be a TextView for this cast to work.
        TextView textView = (TextView) convertView;
        textView.setText("" + toQuantity(position));
        return convertView;
    }



}

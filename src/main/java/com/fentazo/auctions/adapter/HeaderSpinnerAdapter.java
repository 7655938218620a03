/*
 * Wraps another SpinnerAdapter and inserts one placeholder row at position 0, so a spinner can
 * show a prompt before a real item is picked. Positions above 0 are passed to the wrapped adapter
 * shifted down by one, getCount adds one to the wrapped count, and observer, stable-id and
 * view-type-count calls go straight to the wrapped adapter. The placeholder is drawn by
 * createEmptyView in the closed spinner and by createHeaderView in the drop-down list, both grey
 * on the base background, while real rows are recoloured black. Position -1 is handled like
 * position 0.
 */
package com.fentazo.auctions.adapter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.DefaultBuildRules;

public class HeaderSpinnerAdapter implements SpinnerAdapter
{
    /**
     * Supplies every real row; it must be non-null because each delegated call dereferences it.
     */
    public SpinnerAdapter wrappedAdapter;
    public String placeholderText;

    public HeaderSpinnerAdapter(SpinnerAdapter wrappedAdapter, String placeholderText)
    {
        this.wrappedAdapter = wrappedAdapter;
        this.placeholderText = placeholderText;
    }

    /**
     * Inflates a new header view on every call without reusing one; the layout depends on the
     * custom-spinner-item build rule, and its root must be a TextView for the cast to succeed.
     */
    public View createHeaderView(ViewGroup parent)
    {
        int defaultLayoutId = DefaultBuildRules.getInstance().shouldUseCustomItemForSpinner()
                ? R.layout.spinner_custom_item
                : android.R.layout.simple_spinner_dropdown_item;

        LayoutInflater inflater =
                (LayoutInflater)parent.getContext().getSystemService(parent.getContext().LAYOUT_INFLATER_SERVICE);
        TextView result = (TextView)inflater.inflate(defaultLayoutId, parent, false);
        result.setText(placeholderText);
        result.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.grey_cc));
        result.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.background_base_color));

        return result;
    }

    /**
     * Zeroes the left padding so the placeholder text lines up with the edge of the closed
     * spinner; view_empty_row_spinner must inflate to a TextView.
     */
    public View createEmptyView(ViewGroup parent)
    {
        LayoutInflater inflater =
                (LayoutInflater)parent.getContext().getSystemService(parent.getContext().LAYOUT_INFLATER_SERVICE);
        TextView result = (TextView)inflater.inflate(R.layout.view_empty_row_spinner, parent, false);
        result.setText(placeholderText);
        result.setPadding(0,result.getPaddingTop(),result.getPaddingRight(),result.getPaddingBottom());
        result.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.grey_cc));
        result.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.background_base_color));
        return result;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // -1 is AdapterView.INVALID_POSITION, the position reported when nothing is selected, so
        // it also gets the placeholder.
        if (position == 0 || position == -1)
        {
            return createHeaderView(parent);
        }
        else
        {
            // Drop-down position 3, for example, asks the wrapped adapter for its item 2; the
            // returned view must be a TextView for the recolouring below.
            TextView res = (TextView)wrappedAdapter.getDropDownView(position - 1, convertView, parent);
            res.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.black));
            res.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.background_base_color));
            return res;
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount()
    {
        // An empty wrapped adapter still gives a count of 1, for the placeholder alone.
        return wrappedAdapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        if (position == 0 || position == -1)
        {
            return null;
        }
        else
        {
            return wrappedAdapter.getItem(position - 1);
        }
    }

    @Override
    public long getItemId(int position)
    {
        if (position == 0 || position == -1)
        {
            // The placeholder reports -1 as its id.
            return -1;
        }
        else
        {
            return wrappedAdapter.getItemId(position);
        }
    }

    @Override
    public boolean hasStableIds()
    {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (position == 0 || position == -1)
        {
            return createEmptyView(parent);
        }
        else
        {
            // Applies the same one-row shift as the drop-down list, then zeroes left padding and
            // sets black text on whichever view the wrapped adapter returns.
            TextView view = (TextView) wrappedAdapter.getView(position - 1, convertView, parent);
            view.setPadding(0,view.getPaddingTop(),view.getPaddingRight(),view.getPaddingBottom());
            view.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.black));
            return view;
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position == 0 || position == -1)
        {
            // -1 equals Adapter.IGNORE_ITEM_VIEW_TYPE, so the placeholder view is not put into the
            // recycler.
            return -1;
        }
        else
        {
            return wrappedAdapter.getItemViewType(position);
        }
    }

    @Override
    public int getViewTypeCount()
    {
        return wrappedAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty()
    {
        // Reports empty whenever the wrapped adapter is empty, even though getCount still counts
        // the placeholder.
        return wrappedAdapter.isEmpty();
    }
}

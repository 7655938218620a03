/*
 * Lists spending ranges in a RecyclerView. Each row's text comes from
 * SelectSpendingLimitRangeActivity.buildSpendingRangeText, and tapping the amount text passes that
 * range to the SpendingRangeListener. The context is saved in onCreateViewHolder and used when
 * binding; RecyclerView creates a holder before binding it, so the context is set by then.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.SpendingRange;
import com.fentazo.auctions.ui.SelectSpendingLimitRangeActivity;
import com.fentazo.auctions.ui.SpendingRangeListener;

import java.util.ArrayList;

public class SpendingRangeAdapter extends RecyclerView.Adapter<SpendingRangeAdapter.SpendingRangeViewHolder>
{

    /**
     * A raw list; binding and click handling cast each element to SpendingRange.
     */
    ArrayList spendingRanges;

    private final SpendingRangeListener listener;
    Context context;

    public SpendingRangeAdapter(ArrayList spendingRanges, SpendingRangeListener listener)
    {
        this.spendingRanges = spendingRanges;
        this.listener = listener;
    }



    @Override
    public SpendingRangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        context = parent.getContext();
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_spending_range, parent, false);

        return new SpendingRangeViewHolder(rootView, listener);
    }


    @Override
    public void onBindViewHolder(SpendingRangeViewHolder holder, int position)
    {
        // The SPANNABLE buffer type lets the text keep the spans the builder applies.
        holder.amountText.setText(SelectSpendingLimitRangeActivity.buildSpendingRangeText((SpendingRange) spendingRanges.get(position), context, false), TextView.BufferType.SPANNABLE);
    }

    @Override
    public int getItemCount()
    {
        return spendingRanges.size();
    }

    class SpendingRangeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {


        TextView amountText;
        private final SpendingRangeListener listener;


        SpendingRangeViewHolder(View rootView, SpendingRangeListener listener)
        {
            super(rootView);

            this.listener = listener;

            amountText = rootView.findViewById(R.id.lblSpendingLimitAmount);
            // Only the amount label is clickable, not the whole row.
            amountText.setOnClickListener(this);

        }



        @Override
        public void onClick(View view)
        {
            if(view.getId() == R.id.lblSpendingLimitAmount)
            {
                int position = getBindingAdapterPosition();
                // getBindingAdapterPosition returns NO_POSITION (-1) for a holder that is not
                // bound, for example during a removal. This check drops such clicks and any
                // position that has gone past the end of the list.
                if (position >= 0 && position < spendingRanges.size())
                {
                    listener.onSpendingRangeSelected((SpendingRange) spendingRanges.get(position));
                }
            }
        }
    }



}

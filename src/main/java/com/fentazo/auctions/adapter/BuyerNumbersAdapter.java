/*
 * Shows a buyer's numbers as a single-choice list. The row click listener stores the tapped
 * position in selectedPosition and redraws every row, and onBindViewHolder fills only the selected
 * row's circle. getSelectedNumber returns the chosen number as text, and the first number is
 * chosen until a tap changes it.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.BuyerNumbersEntry;
import com.fentazo.auctions.ui.widget.CircleSelectionView;

public class BuyerNumbersAdapter extends RecyclerView.Adapter<BuyerNumbersAdapter.BuyerNumberViewHolder>
{
    int[] numbers;
    /**
     * Starts at 0, so the first number is selected before any tap. If numbers is empty,
     * getSelectedNumber throws ArrayIndexOutOfBoundsException.
     */
    private int selectedPosition = 0;
    Context context;

    public BuyerNumbersAdapter(BuyerNumbersEntry buyerNumbersEntry, Context context)
    {
        numbers = buyerNumbersEntry.getNumbers();
        this.context = context;
    }


    public String getSelectedNumber()
    {
        return String.valueOf(numbers[selectedPosition]);
    }


    @Override
    public BuyerNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View rootView = LayoutInflater.from(context).inflate(R.layout.row_buyer_select, parent, false);

        BuyerNumberViewHolder holder = new BuyerNumberViewHolder(rootView);
        rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The position is read when the click happens, because a recycled holder may be
                // bound to a different row than when it was created. Tapping the row that is
                // already selected does nothing.
                if(selectedPosition != holder.getBindingAdapterPosition())
                {
                    selectedPosition = holder.getBindingAdapterPosition();
                    holder.circleView.setFillColor(R.color.darker_red);
                    // A full refresh rebinds every row, so onBindViewHolder clears the fill on the
                    // previously selected circle.
                    notifyDataSetChanged();
                }
            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(BuyerNumberViewHolder holder, int position)
    {
        holder.numberText.setText(String.valueOf(numbers[position]));

        // setFillColor receives color resource ids, not resolved color values.
        holder.circleView.setFillColor(position == selectedPosition ? R.color.darker_red : R.color.transparent );
    }

    @Override
    public int getItemCount()
    {
        return numbers.length;
    }

    class BuyerNumberViewHolder extends RecyclerView.ViewHolder
    {
        TextView numberText;
        CircleSelectionView circleView;

        BuyerNumberViewHolder(View rootView)
        {
            super(rootView);
            circleView = rootView.findViewById(R.id.circle_view);
            numberText = rootView.findViewById(R.id.tvNumber);
        }
    }

}

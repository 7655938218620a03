/*
 * Supplies the rows of a list of bid amounts that are held as strings, and shows each one either
 * as a percentage or as a price in the auction's currency. The owning view reads and sets the
 * highlighted row through the selected-position accessors. getView recolors every row on each
 * call, so a recycled row never keeps another row's highlight. A build rule picks between two
 * color schemes.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.PercentageUtils;

import java.util.List;

public class BidAmountAdapter extends BaseAdapter {
    public Context context;
    /**
     * Elements are cast to String when they are formatted, so the list must hold only strings.
     */
    public List items;
    /**
     * -1 matches no row because positions start at 0, so no row is highlighted until a position is
     * set.
     */
    public int selectedPosition = -1;
    public AuctionSummaryEntry auction;

    public BidAmountAdapter(Context context, AuctionSummaryEntry auction, List items) {
        this.context = context;
        this.items = items;
        this.auction = auction;
    }

    /**
     * The percentage check reads the auction passed in, but the currency code comes from the
     * adapter's own auction. getView passes that same auction, so the two agree there.
     */
    public final String formatAmount(AuctionSummaryEntry auction, int position) {
        if (auction.isPercentageBidding()) {
            return PercentageUtils.getPercentageString((String) items.get(position), 1);
        } else {
            return CurrencyUtils.formatPriceString(new CurrencyValue((String)items.get(position), this.auction.currency_code));
        }
    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    public void setSelectedPosition(int position)
    {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BidAmountViewHolder viewHolder;
        // A view is inflated only when no recycled one is given. Its text view is cached in a
        // holder kept as the view's tag, which saves the lookup on later calls.
        if (view == null){
            viewHolder=new BidAmountViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_placebid_amount, parent, false);
            viewHolder.text = view.findViewById(R.id.lblText);
            view.setTag(viewHolder);
        } else  {
            viewHolder=(BidAmountViewHolder) view.getTag();
        }

        // Each branch sets both colors for selected and unselected rows alike, so a recycled row
        // drops a stale highlight. For example, with selectedPosition 2 only the row at position 2
        // gets the selected colors.
        if (DefaultBuildRules.getInstance().isUsingCustomBidPickerBackground()) {
            if (position == selectedPosition) {
                viewHolder.text.setBackgroundColor(ContextCompat.getColor(context , R.color.background_very_light_pink_eight));
                viewHolder.text.setTextColor(ContextCompat.getColor(context, R.color.theme_color_placebid_price_text));
            }
            else {
                viewHolder.text.setBackgroundColor(ContextCompat.getColor(context , com.brightcove.player.R.color.white));
                viewHolder.text.setTextColor(ContextCompat.getColor(context, R.color.grey_33));
            }
        }
        else if (position == selectedPosition) {
            viewHolder.text.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_de));
            viewHolder.text.setTextColor(ContextCompat.getColor(context, R.color.theme_color_placebid_price_text));
        }
        else {
            viewHolder.text.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_f6));
            viewHolder.text.setTextColor(ContextCompat.getColor(context, R.color.grey_66));
        }


        // The formatter reads the element at this position, and text is set only when the list has
        // elements.
        if(!this.items.isEmpty()) {
            String value = formatAmount(auction, position);
            viewHolder.text.setText(value);
        }

        return view;
    }

    private class BidAmountViewHolder{
        public TextView text;
    }
}

/*
 * Lists an auction's metal spot prices in a RecyclerView, one row per Metal. The list is taken
 * from the auction summary once, in the constructor, and the row count and binding both read that
 * list. Each row shows the commodity type in sentence case followed by a colon, and the spot price
 * formatted by CurrencyUtils together with the auction summary.
 */
package com.fentazo.auctions.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.Metal;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.Utils;

import java.util.List;

public final class MetalSpotAdapter extends RecyclerView.Adapter<MetalSpotAdapter.MetalViewHolder> {

    public final AuctionSummaryEntry auctionSummary;
    public final List<Metal> metals;

    /**
     * @param auctionSummary -- the auction summary
     */

    public MetalSpotAdapter(final AuctionSummaryEntry auctionSummary) {
        this.auctionSummary = auctionSummary;
        // The list is kept as returned; getItemCount and bindItem both read this same list.
        this.metals = auctionSummary.getAuctionSpotPrices();
    }

    public void bindItem(final MetalViewHolder metalViewHolder, final int position) {
        metalViewHolder.bind(metals.get(position), auctionSummary);
    }

    @Override
    public MetalViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        return new MetalViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_bidding_info_dialog_item_metal, null));
    }

    @Override
    public int getItemCount() {
        return metals.size();
    }

    @Override
    public void onBindViewHolder(final MetalViewHolder metalViewHolder, final int i) {
        bindItem(metalViewHolder, i);
    }

    public static final class MetalViewHolder extends RecyclerView.ViewHolder {

        public final TextView metalNameView;
        public final TextView metalPriceView;

        public MetalViewHolder(final View itemView) {
            super (itemView);
            metalNameView = (TextView) itemView.findViewById (R.id.metalName);
            metalPriceView = (TextView) itemView.findViewById(R.id.metalPrice);
        }

        public final void bind(final Metal metal, final AuctionSummaryEntry auctionSummary) {

            metalNameView.setText(String.format("%s:", Utils.toSentenceCase(metal.getCommodity_type())));
            // The price is formatted together with the auction summary rather than on its own.
            metalPriceView.setText(CurrencyUtils.getSimpleCurrencyString(metal.getSpot_price(), auctionSummary));
        }
    }
}

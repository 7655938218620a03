/*
 * RecyclerView adapter that shows each lot of a LotWrapper as a row. The row has a thumbnail, lot
 * number, title, optional artist, estimate, and, for lots that are neither active nor live, a
 * status overlay and a status label. onBindViewHolder passes each position to bindLot. bindLot
 * fills the row's fixed fields through LotViewHolder.bind, then sets the overlay and the status
 * label by lot state. A tapped row posts a LotClickedMessage to the application's live sales event
 * bus.
 */
package com.fentazo.auctions.lot_group.review;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.widget.OverlayView;
import com.fentazo.auctions.ui.widget.OverlayViewHelper;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LotStatusViewHelper;
import com.fentazo.auctions.util.Utils;

import java.util.List;

/**
 * The adapter used to display each lot in a lot group.
 */
public class LotReviewAdapter extends RecyclerView.Adapter {

    /**
     * Created on first need, from the auction of the first lot that is neither active nor live,
     * and then reused for every later row.
     */
    public LotStatusViewHelper statusHelper;

    /**
     * The LotViewHolder class used to display each lot in the list.
     */
    public static class LotViewHolder extends RecyclerView.ViewHolder {

        /**
         * Reads lotEntry at click time, so after recycling the message carries the lot from the
         * most recent bind.
         */
        public final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.get(v.getContext()).getLiveSalesEventBus()
                        .post(new LotClickedMessage(getLotEntry(LotViewHolder.this)));
            }
        };

        public final ImageView thumbnail;
        public OverlayView overlayThumbnail;
        public final TextView numberText;
        public final TextView titleText;
        public final TextView authorText;
        public final TextView priceText;
        public TextView bidLabel;

        /**
         * Set by bind; until the first bind it is null, and a click then would post a message with
         * a null lot.
         */
        public AuctionLotDetailEntry lotEntry;

        public LotViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(clickListener);

            thumbnail = (ImageView) itemView.findViewById(com.stripe.android.R.id.image);
            overlayThumbnail = (OverlayView) itemView.findViewById(R.id.overlayThumbnail);
            numberText = (TextView) itemView.findViewById(R.id.textNumber);
            titleText = (TextView) itemView.findViewById(R.id.textTitle);
            authorText = (TextView) itemView.findViewById(R.id.textAuthor);
            priceText = (TextView) itemView.findViewById(R.id.textPrice);
            bidLabel = itemView.findViewById(R.id.lblBid);
        }

        public static TextView getBidLabel(LotViewHolder holder) {
            return holder.bidLabel;
        }

        public static ImageView getThumbnail(LotViewHolder holder) {
            return holder.thumbnail;
        }

        public static AuctionLotDetailEntry getLotEntry(LotViewHolder holder) {
            return holder.lotEntry;
        }

        public static OverlayView getOverlay(LotViewHolder lotViewHolder) {
            return lotViewHolder.overlayThumbnail;
        }

        /**
         * Binds the provided entry to the holder to be displayed.
         * @param entry The lot entry to display.
         */
        public void bind(AuctionLotDetailEntry entry) {
            lotEntry = entry;

            com.bumptech.glide.Glide.with(itemView.getContext())
                    .load(entry.getCoverThumbnail())
                    .error(R.drawable.icon_no_pic)
                    .placeholder(R.drawable.noimage)
                    .dontAnimate()
                    .fitCenter()
                    .centerCrop()
                    .into(thumbnail);

            numberText.setText(entry.getLotIdentity());
            titleText.setText(entry.title);

            // TextUtils.isEmpty is true for both null and "", so the artist line is hidden in both
            // cases and shown again when a recycled row gets a lot with an artist.
            if (!TextUtils.isEmpty(entry.getArtistName())) {
                authorText.setText(entry.getArtistName());
                authorText.setVisibility(View.VISIBLE);
            } else {
                authorText.setVisibility(View.GONE);
            }

            // The estimate text from Utils is put into the details_estimate_value format string.
            priceText.setText(String.format(BaseApplication.getAppInstance().getString(R.string.details_estimate_value),
                    Utils.getEstimateValueText(entry)));
        }
    }

    /**
     * Raw list taken from the wrapper at construction; getItemCount and bindLot index into it
     * directly.
     */
    public final List lots;

    public LotReviewAdapter(LotWrapper lotWrapper) {
        lots = lotWrapper.getLots();

    }

    /**
     * When the brand check is true, the helper is built with the extra false argument; otherwise
     * the one-argument factory is used.
     */
    public LotStatusViewHelper createStatusHelper(AuctionSummaryEntry auction) {
        if (DefaultBuildRules.getInstance().isBonhamsBrand()){
            return LotStatusViewHelper.instantiate(auction, false);
        }
        return LotStatusViewHelper.instantiate(auction);
    }

    /**
     * Binds lot details to the lot item view.
     * @param viewHolder the view to bind data.
     * @param lotPosition lot position.
     */
    public void bindLot(LotViewHolder viewHolder, int lotPosition) {
        // The cast expects every element of the wrapper's list to be an AuctionLotDetailEntry.
        AuctionLotDetailEntry lot = (AuctionLotDetailEntry) lots.get(lotPosition);
        viewHolder.bind(lot);

        bindOverlay(viewHolder, lot);
        // The status label uses the lot's own auction, but the helper, once made, keeps the
        // auction it was first made with.
        bindStatusText(viewHolder, lot, lot.auction);
    }

    @Override
    public LotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_review_choice_mode, parent, false);
        return new LotViewHolder(v);
    }

    public void bindStatusText(LotViewHolder viewHolder, AuctionLotSummaryEntry lot, AuctionSummaryEntry auction){

        // Active or live lots show no bid label; other lots get state-based text from the shared
        // status helper.
        if (lot.isActive() || lot.isLive()) {
            LotViewHolder.getBidLabel(viewHolder).setVisibility(View.GONE);
        }
        else {
            if (statusHelper == null) {
                statusHelper = createStatusHelper(auction);
            }

            LotViewHolder.getBidLabel(viewHolder).setVisibility(View.VISIBLE);
            statusHelper.stateBasedStatusText(LotViewHolder.getBidLabel(viewHolder).getContext(),
                    auction, lot, null, LotViewHolder.getBidLabel(viewHolder), null);
        }
    }

    public final void bindOverlay(LotViewHolder viewHolder, AuctionLotSummaryEntry lot) {
        // Active or live lots hide the overlay, while other lots show it only when the thumbnail
        // and overlay views both exist.
        if (lot.isActive() || lot.isLive()) {
            LotViewHolder.getOverlay(viewHolder).setVisibility(View.GONE);
        } else {
            if (LotViewHolder.getThumbnail(viewHolder) != null) {

                if (LotViewHolder.getOverlay(viewHolder) != null) {

                    LotViewHolder.getOverlay(viewHolder).setVisibility(View.VISIBLE);
                    // This branch only runs for lots that are not live, so the premium-layout flag
                    // alone decides between clearing the overlay and applying the state-based
                    // overlay.
                    if (DefaultBuildRules.getInstance().hasPremiumLayout() && !lot.isLive()) {
                        LotViewHolder.getOverlay(viewHolder).clearState();
                    }
                    else {
                        OverlayViewHelper.getInstance().stateBasedOverlay(lot, LotViewHolder.getOverlay(viewHolder), LotViewHolder.getThumbnail(viewHolder), -1);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count always equals the size of the list taken from the wrapper.
        return lots.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LotViewHolder, whatever the
        // view type.
        LotViewHolder viewHolder = (LotViewHolder) holder;
        bindLot(viewHolder, position);
    }
}

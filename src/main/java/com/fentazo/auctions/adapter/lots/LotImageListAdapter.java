/*
 * Lists lots as image rows, with an auction-details header row at position 0 and an empty-state
 * row when there are no lots. Adapter positions pass through getHeaderCount and mapPosition to
 * index the inherited lots list. getItemViewType picks the row kind, onCreateViewHolder inflates
 * the matching layout and bindItem fills it. In list mode 13 the header embeds a
 * ClassicAuctionInfoFragment through the inherited fragment manager, at most once, guarded by
 * auctionInfoShown.
 */
package com.fentazo.auctions.adapter.lots;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.ClassicAuctionInfoFragment;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.ui.widget.OverlayView;
import com.fentazo.auctions.ui.widget.OverlayViewHelper;
import com.fentazo.auctions.util.ImageLoaderWrapper;

public class LotImageListAdapter extends BaseLotsAdapter {

    /**
     * Set the first time the header binds, so later rebinds of the recycled header row do not
     * replace the embedded fragment again.
     */
    public boolean auctionInfoShown;

    /**
     * Gives ImageViewHolder static access to the inherited brandingController, which it uses to
     * tint the watch indicator.
     */
    public static BrandingController brandingControllerOf(LotImageListAdapter adapter) {
        return adapter.brandingController;
    }

    @Override
    public int getHeaderCount() {
        // + binds tighter than ==, so this returns 2 only when the base header count plus the base
        // item count is 0, and 1 otherwise. For example, 0 base headers and 5 lots give 1.
        return super.getHeaderCount() + super.getItemCount() == 0 ? 2 : 1;
    }

    @Override
    public int mapPosition(int position) {
        // Subtracts this adapter's header rows from whatever the base mapping returns, so a header
        // count of 1 moves every lot index down by one.
        return super.mapPosition(position) - getHeaderCount();
    }

    @Override
    public int getItemCount() {
        // getHeaderCount reads super.getItemCount rather than this override, which keeps these two
        // methods from calling each other endlessly.
        return super.getItemCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        // 1: auction details header, 10/11: empty views, 0: lot image row
        if (position == 0) {
            // Adds 1 to selectedItems each time position 0 is queried.
            selectedItems.add(1);
            return 1;
        } else {
            // With no lots, every non-zero position is the empty row: type 10 (row_lot_empty_view)
            // in list mode 13 and type 11 (row_lot_empty_view_full) otherwise.
            if (lots.isEmpty()) {
                if (listMode == 13) {
                    return 10;
                } else {
                    return 11;
                }
            }
        }
        return 0;
    }

    public void bindItem(BaseLotsAdapter.BaseLotViewHolder holder, int position) {
        if (holder instanceof BaseLotsAdapter.FragmentViewHolder) {
            // Already created the header, no need to create it again.
            if ((fragmentManager == null || auctionSummary == null ||
                    auctionInfoShown) ||
                    listMode != 13) {
                return;
            }
            auctionInfoShown = true;
            // Create the auction info header of the list
            auctionInfoFragment = ClassicAuctionInfoFragment.createInstance(auctionSummary);
            // Embed the auction section
            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, auctionInfoFragment).commit();
        } else if (holder instanceof BaseLotsAdapter.EmptyViewHolder) {
            // Show the message when loading failed, otherwise hide it.
            if (loadError != null) {
                bindEmptyView(((BaseLotsAdapter.EmptyViewHolder) holder).emptyView);
            } else {
                hideEmptyView(((BaseLotsAdapter.EmptyViewHolder) holder).emptyView);
            }
        } else {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            AuctionLotSummaryEntry entry
                    = (AuctionLotSummaryEntry) lots.get(mapPosition(position));

            // When this call returns true, the entry is treated as a fake row and nothing else is
            // bound.
            if (imageHolder.setFakeRowVisible(entry.isFake())) {
                return;
            }
            String thumbnail = entry.getCoverThumbnail();
            if (thumbnail != null) {
                // Restores the scale type captured when the holder was created, because a recycled
                // holder may still have CENTER_INSIDE from a lot without a thumbnail.
                imageHolder.thumbnail.setScaleType(imageHolder.defaultScaleType);
                imageHolder.thumbnail.setImageUrl(thumbnail, ImageLoaderWrapper.getImageLoader());
            } else {
                // Clears any URL a recycled holder still carries before the no-picture icon is
                // shown centred.
                imageHolder.thumbnail.setImageUrl(null, ImageLoaderWrapper.getImageLoader());
                imageHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageHolder.thumbnail.setImageResource(R.drawable.icon_no_pic);
            }

            OverlayViewHelper.getInstance().stateBasedOverlay(entry, imageHolder.overlay, imageHolder.thumbnail);

            if (entry.is_watched()) {
                imageHolder.watchIndicator.setVisibility(View.VISIBLE);
            } else {
                imageHolder.watchIndicator.setVisibility(View.GONE);
            }
            imageHolder.lotNumber.setText(entry.getLotIdentity());

            // Stores the lot's data index on the holder, not the adapter position.
            imageHolder.position = mapPosition(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseLotsAdapter.BaseLotViewHolder) holder, position);
    }

    @Override
    public BaseLotsAdapter.BaseLotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View inflatedView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_lot_item_image, parent, false);
            return new ImageViewHolder(inflatedView);
        } else if (viewType == 10) {
            View inflatedView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_lot_empty_view, parent, false);
            return new BaseLotsAdapter.EmptyViewHolder(inflatedView);
        } else if (viewType == 11) {
            View inflatedView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_lot_empty_view_full, parent, false);
            return new BaseLotsAdapter.EmptyViewHolder(inflatedView);
        } else {
            View inflatedView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_lot_auctiondetails_header, parent, false);
            return new BaseLotsAdapter.FragmentViewHolder(inflatedView);
        }
    }

    public class ImageViewHolder extends BaseLotsAdapter.BaseLotViewHolder {
        public NetworkImageView thumbnail;
        public OverlayView overlay;
        public ImageView watchIndicator;
        public TextView lotNumber;
        /**
         * Scale type from the inflated layout, used to undo the CENTER_INSIDE set for missing
         * thumbnails.
         */
        private final ImageView.ScaleType defaultScaleType;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = (NetworkImageView) itemView.findViewById(R.id.imgThumbnail);
            defaultScaleType = thumbnail.getScaleType();
            overlay = (OverlayView) itemView.findViewById(R.id.overlayThumbnail);
            watchIndicator = (ImageView) itemView.findViewById(R.id.imgWatchIndicator);
            lotNumber = (TextView) itemView.findViewById(R.id.lblLotNumber);
            initWatchIndicator();
        }

        public final void initWatchIndicator() {
            // Runs from the constructor, so the adapter's context and brandingController must be
            // available before any image row is created. MULTIPLY keeps the drawable's own shading
            // under the watch-star color.
            Drawable drawable = ContextCompat.getDrawable(LotImageListAdapter.this.getContext(), R.drawable.ic_watch_indicator);
            drawable.setColorFilter(LotImageListAdapter.brandingControllerOf(LotImageListAdapter.this).getColorManager().getWatchStarColor(), PorterDuff.Mode.MULTIPLY);
            watchIndicator.setImageDrawable(drawable);
        }
    }
}

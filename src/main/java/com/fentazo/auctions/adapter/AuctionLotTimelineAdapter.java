/*
 * Fills the rows of a lot timeline list. onCreateViewHolder inflates row_timeline_item into a
 * LotViewHolder, and onBindViewHolder hands each row to bindLotRow. bindLotRow reads the lots list
 * and selectedPosition, which are not declared here and so come from TimelineRecyclerAdapter. For
 * each lot it sets the watch indicator, the thumbnail and its scaling, the lot number and the
 * stored position, then picks an overlay based on selection, live state, brand rules and auction
 * type. Rows flagged as fake stop after the fake-row check.
 */
package com.fentazo.auctions.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.ui.widget.OverlayViewHelper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;

public class AuctionLotTimelineAdapter extends TimelineRecyclerAdapter
{
    @Override
    public LotViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_timeline_item, parent, false);

        return new LotViewHolder(rootView);
    }

    /**
     * Returns without touching the row when lots is null or the position is past the end, for
     * example position 5 with 5 lots. The cast below assumes every entry is an
     * AuctionLotSummaryEntry and throws ClassCastException otherwise.
     */
    public void bindLotRow(LotViewHolder viewHolder, int position)
    {
        if(lots == null || position >= lots.size())
            return;

        AuctionLotSummaryEntry summary = (AuctionLotSummaryEntry) lots.get(position);

        // When setFakeRowVisible reports true, binding ends here, so none of the fields below are
        // updated for that row.
        if(viewHolder.setFakeRowVisible(summary.isFake()))
            return;

        {
            viewHolder.watchIndicator.setVisibility((summary.is_watched()) ? View.VISIBLE : View.GONE);

            // get thumbnail image to display.
            String url = summary.getCoverThumbnail();
            if(!TextUtils.isEmpty(url))
            {
                // A recycled holder still shows the previous lot's image, so the drawable is
                // cleared before the new URL is set.
                viewHolder.thumbnail.setImageDrawable(null);
                viewHolder.thumbnail.setDefaultImageResId(R.drawable.default_thumbnail_sales);

                // Square-image builds crop the thumbnail to fill the view; other builds fit the
                // whole image inside it.
                if(!DefaultBuildRules.getInstance().isUsingSquareLotListRowImage())
                {
                    viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                else
                {
                    viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                viewHolder.thumbnail.setImageUrl(url, ImageLoaderWrapper.getImageLoader());
            }
            else
            {
                // With no URL, the default drawable is set as the fallback and also applied
                // directly, so the row shows the placeholder right away.
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewHolder.thumbnail.setDefaultImageResId(R.drawable.default_thumbnail_sales);
                viewHolder.thumbnail.setImageUrl(null, ImageLoaderWrapper.getImageLoader());
                viewHolder.thumbnail.setImageResource(R.drawable.default_thumbnail_sales);
            }

            viewHolder.lotNumberView.setText(summary.getLotIdentity());

            viewHolder.position = position;

            // The live overlay is used only for the selected row of a live lot, and its third
            // argument is true when the lot is not in a group. Every other row gets
            // stateBasedOverlay, whose last argument depends on the brand check and, under that
            // brand, on whether the auction is timed-then-live.
            if(position == selectedPosition && summary.isLive())
            {
                OverlayViewHelper.getInstance().now(summary, viewHolder.overlay, !summary.isInGroup());
            }
            else
            {
                if (DefaultBuildRules.getInstance().isPhillipsBrand())
                {
                    if (summary.getAuction().isTimedThenLiveAuction()) {
                        OverlayViewHelper.getInstance().stateBasedOverlay(summary, viewHolder.overlay, viewHolder.thumbnail, -1);
                    }
                    else
                    {
                        OverlayViewHelper.getInstance().stateBasedOverlay(summary, viewHolder.overlay, viewHolder.thumbnail, 3);
                    }
                }
                else
                {
                OverlayViewHelper.getInstance().stateBasedOverlay(summary, viewHolder.overlay, viewHolder.thumbnail, 4);
            }
        }
    }
}
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only creates LotViewHolder instances.
        LotViewHolder viewHolder = (LotViewHolder)holder;
        bindLotRow(viewHolder, position);
    }

}

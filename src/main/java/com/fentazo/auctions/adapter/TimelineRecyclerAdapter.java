/*
 * Base RecyclerView adapter for the lot timeline. Its view holders tint the watch star with the
 * branded colour, switch between the real timeline row and a placeholder row, and report clicks to
 * the listener together with the lot at their stored position. Replacing a single lot redraws the
 * whole list. The factory falls back to AuctionLotTimelineAdapter when no branded class can be
 * built.
 */
package com.fentazo.auctions.adapter;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.ui.widget.OverlayView;
import com.fentazo.auctions.ui.widget.smartrecyclerview.SmartRecyclerAdapter;
import com.fentazo.auctions.util.LogUtil;

/**
 * Base class for the lot timeline. lots, lotUpdateListener and brandingController are inherited, and
 * createAdapterInstance picks the branded subclass when one is present.
 */
public abstract class TimelineRecyclerAdapter extends SmartRecyclerAdapter {
    public class LotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView lotNumberView;
        public NetworkImageView thumbnail;
        public ImageView watchIndicator;
        public OverlayView overlay;
        /**
         * Starts at 0 and is the only index onClick uses to find the lot, so binding code has to
         * keep it current.
         */
        public int position = 0;
        public RelativeLayout timelineRow;
        public RelativeLayout fakeRow;

        public LotViewHolder(View itemView) {
            super(itemView);
            lotNumberView = (TextView) itemView.findViewById(R.id.lotNumber);
            thumbnail = (NetworkImageView) itemView.findViewById(R.id.imgLotThumbnail);
            watchIndicator = (ImageView) itemView.findViewById(R.id.imgWatchIndicator);
            // MULTIPLY mode keeps the icon's shape and shading while taking on the watch-star
            // colour.
            watchIndicator.setColorFilter(brandingController.getColorManager().getWatchStarColor(), PorterDuff.Mode.MULTIPLY);
            overlay = (OverlayView) itemView.findViewById(R.id.overlay);
            timelineRow = (RelativeLayout) itemView.findViewById(R.id.timelineRow);
            fakeRow = (RelativeLayout) itemView.findViewById(R.id.fakeRow);
            itemView.setOnClickListener(this);
        }

        /**
         * Exactly one of the two rows is visible afterwards, and the flag passed in is returned
         * unchanged.
         */
        public boolean setFakeRowVisible(boolean visible) {
            fakeRow.setVisibility(visible ? View.VISIBLE : View.GONE);
            timelineRow.setVisibility(!visible ? View.VISIBLE : View.GONE);
            return visible;
        }

        @Override
        public void onClick(View v) {
            if (lotUpdateListener != null) {
                // The lookup uses the stored position field rather than the adapter position.
                lotUpdateListener.onLotUpdated(position, (AuctionLotSummaryEntry) lots.get(position));
            }
        }
    }

    public static final String TAG = TimelineRecyclerAdapter.class.getName();

    @Override
    public int getItemCount() {
        if (lots == null) {
            return 0;
        }
        return lots.size();
    }

    @Override
    public void bindLot(int position, AuctionLotSummaryEntry lot) {
        // A null or empty list and any out-of-range position are ignored; otherwise the lot is
        // replaced in place and every row is redrawn.
        if (lots != null && !lots.isEmpty() && position >= 0 && position < lots.size()) {
            lots.set(position, lot);
            notifyDataSetChanged();
        }
    }

    public static TimelineRecyclerAdapter createAdapterInstance() {
        TimelineRecyclerAdapter adapter = null;
        try {
            Class<?> implClass = Class.forName("com.fentazo.auctions.branding.TimelineRecyclerAdapterBrandImpl");
            // This uses the branded class's no-argument constructor, and any of the three caught
            // failures leaves adapter null so that the fallback runs.
            adapter = (TimelineRecyclerAdapter) implClass.newInstance();
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        } finally {
            if (adapter == null) {
                LogUtil.LOGD(TAG, "Using standard sign in adapter impl");
                adapter = new AuctionLotTimelineAdapter();
            }
        }

        return adapter;
    }

}

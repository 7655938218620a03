/*
 * Premium row variant that lets the base getView do the shared binding, then reads the holder from
 * the returned view's tag and overwrites parts of the row with premium formatting. It replaces the
 * auction-type label, the event start and end lines, the live indicator, the join-live button, the
 * lot count casing and the location. It expects the premium layout, because it uses liveIndicator,
 * joinLiveButton, eventDateEnd and verticalDivider without checking for null. onClick keeps the
 * base dispatch and adds handling for the join-live button.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

import java.util.Date;

public class ClassicAuctionsAdapterPremiumImpl extends ClassicAuctionsAdapterDefaultImpl {

    public ClassicAuctionsAdapterPremiumImpl(Context context) {
        // super(context) already sets context and runs init, so these lines build the inflater and
        // slanted drawable a second time.
        super(context);
        this.context = context;
        init(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The base binds first so that everything set below overrides its values.
        View superConvertView = super.getView(position, convertView, parent);
        AuctionRowViewHolder holder = (AuctionRowViewHolder) superConvertView.getTag();

        final AuctionSummaryEntry entry = (AuctionSummaryEntry) getItem(position);

        // set auction type
        if (holder.auctionType != null) {
            holder.auctionType.setVisibility(View.VISIBLE);

            String sLiveAuctionBeginsAt = null;

            Date auctionStartTime = entry != null ? entry.getStartTime() : null;
            if (auctionStartTime != null) {
                // The auction start time is formatted once and reused as the "begins" text in
                // several branches.
                sLiveAuctionBeginsAt = DateUtils.convertDateToString(auctionStartTime);
            }
            Date now = new Date();
            // The indicator background is rebuilt on every bind. "begins" or "began" is chosen by
            // whether the live start is still after now.
            if (entry != null && (entry.isLiveAuction() || entry.isTimedThenLiveAuction())) {

                holder.liveIndicator.setBackground(createLiveBadgeBackground(superConvertView.getResources()));

                String sLiveAuctionEventBeginsTime = context.getString(R.string.auction_type_live);

                String realtimeURL = entry.getRealtimeServerUrl();
                boolean hasRealtimeURL = realtimeURL != null;

                holder.eventDateEnd.setVisibility(View.GONE);
                holder.auctionType.setText(Utils.toSentenceCase(sLiveAuctionEventBeginsTime));

                int liveAuctionBeginsAtFormatId;
                if (entry.getLiveAuctionStartTime().after(now)) {
                    liveAuctionBeginsAtFormatId = R.string.live_auction_begins;
                } else {
                    liveAuctionBeginsAtFormatId = R.string.live_auction_began;
                }


                // The indicator also depends on the badge build rule, while the join button
                // depends only on having a realtime server URL.
                boolean makeLiveIndicatorVisible = hasRealtimeURL && DefaultBuildRules.getInstance().isAuctionListRowBadgeVisible();

                // show live badges only if conditions above met
                holder.liveIndicator.setVisibility(makeLiveIndicatorVisible ? View.VISIBLE : View.GONE);
                holder.joinLiveButton.setVisibility(hasRealtimeURL ? View.VISIBLE : View.GONE);

                if (entry.isLiveAuction()) {
                    holder.eventDate.setVisibility(View.VISIBLE);
                    holder.eventDate.setText(Utils.makeBoldTextUpToColon(context.getString(R.string.text_event_date,
                            context.getString(liveAuctionBeginsAtFormatId),
                            sLiveAuctionBeginsAt)));
                } else {
                    CharSequence eventDateText;

                    String liveAuctionWithPrebiddingDate = DateUtils.convertDateToString(entry.getLiveAuctionStartTime());

                    // Before pre-bidding starts, the text lists both the pre-bidding start and the
                    // live start as HTML. Afterwards it shows only the live start line.
                    if (auctionStartTime.after(now)) {
                        eventDateText = Utils.convertHtmlString(context.getString(R.string.text_event_date_with_pre_bidding,
                                context.getString(R.string.pre_bidding_begins), sLiveAuctionBeginsAt, context.getString(liveAuctionBeginsAtFormatId),
                                liveAuctionWithPrebiddingDate));
                    } else {
                        eventDateText = Utils.makeBoldTextUpToColon(context.getString(R.string.text_event_date,
                                context.getString(liveAuctionBeginsAtFormatId),
                                liveAuctionWithPrebiddingDate));
                    }

                    holder.eventDate.setVisibility(View.VISIBLE);
                    holder.eventDate.setText(eventDateText);
                }

            } else if (entry != null && entry.isTimedAuction()) {

                holder.liveIndicator.setVisibility(View.GONE);

                holder.joinLiveButton.setVisibility(View.GONE);
                holder.eventDateEnd.setVisibility(View.VISIBLE);
                String strAuctionTypeTimed = context.getString(R.string.auction_type_timed);
                holder.auctionType.setText(Utils.toSentenceCase(strAuctionTypeTimed));

                // A started timed auction shows only its closing line. Before the start, the begin
                // line is shown as well.
                if (entry.isStarted()) {
                    // show if started only closing date from the row;
                    holder.eventDate.setVisibility(View.GONE);
                } else {
                    holder.eventDate.setVisibility(View.VISIBLE);
                    holder.eventDate.setText(Utils.makeBoldTextUpToColon(context.getString(R.string.text_event_date,
                            context.getString(R.string.begins),
                            sLiveAuctionBeginsAt)));
                }

                String auctionEndDate = DateUtils.convertDateToString(entry.getEndTime());
                holder.eventDateEnd.setText(Utils.makeBoldTextUpToColon(context.getString(R.string.text_event_date,
                        context.getString(R.string.closing),
                        auctionEndDate)));
            } else {
                holder.auctionType.setVisibility(View.GONE);
                // Entries that are neither live nor timed hide the type label and clear the event
                // date.
                holder.eventDate.setText("");
            }
        }

        // Lower-cases whatever text the base set, including the "view lots" and "view details"
        // variants.
        holder.lotCount.setText(holder.lotCount.getText().toString().toLowerCase());

        if (entry != null && holder.location != null) {
            holder.location.setVisibility(View.VISIBLE);
            // Uses the raw location_name, unlike the upper-cased text in the base. The divider is
            // hidden when the name is empty, but the location view itself stays visible.
            String location = entry.location_name;
            holder.location.setText(location);
            holder.verticalDivider.setVisibility(TextUtils.isEmpty(location) ? View.GONE : View.VISIBLE);
        }

        return superConvertView;
    }

    @Override
    public void onClick(View v) {
        // The base handles calendar, bid count and lot count clicks. The join-live button is
        // resolved here through its position tag.
        super.onClick(v);

        if (listener != null && v.getId() == R.id.btnJoinLiveAuction) {
            AuctionSummaryEntry entry = null;
            Integer position = (Integer) v.getTag();
            if (position != null) {
                entry = (AuctionSummaryEntry) getItem(position);
            }

            if (entry != null) {
                listener.onJoinLiveClick(entry);
            }
        }
    }

    public final Drawable createLiveBadgeBackground(Resources resources) {
        final GradientDrawable gd = new GradientDrawable();

        // create a shape drawable
        gd.setShape(GradientDrawable.RECTANGLE);

        // Eight values give x and y radii for four corners, each 4 px.
        final float[] outerRadius = new float[]{4, 4, 4, 4, 4, 4, 4, 4};

        gd.setCornerRadii(outerRadius);

        gd.setColor(Color.TRANSPARENT);

        // The dimension is truncated to whole pixels, and the stroke uses the branding
        // join-auction colour over a transparent fill.
        int borderWidth = (int) resources.getDimension(R.dimen.auction_premium_border_width_live_now_indicator);
        gd.setStroke(borderWidth, brandingController.getColorManager().getJoinAuctionColor());

        return gd;
    }
}

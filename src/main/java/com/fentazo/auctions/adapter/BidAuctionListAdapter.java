/*
 * Renders one list row per AuctionSummaryEntry, showing a thumbnail, the title, the start time and
 * a count of group and single bids taken from the auction's registration. getView reuses a
 * recycled row through the AuctionRowHolder stored as its tag, or inflates a new row, and then
 * fills it from getItem. loadAuctionImage either loads the cover URL with a brand-dependent
 * background or scale type, or shows a placeholder icon. The constructor leaves context unset, so
 * attachContext must run before getView, because inflation, string formatting and the placeholder
 * colour all read that field.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.automation.Configurations;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.Utils;

import java.util.Date;

public class BidAuctionListAdapter extends BidsAuctionAdapter {

    /**
     * Caches the row's child views once per inflated row, so a recycled row skips the findViewById
     * lookups.
     */
    public static class AuctionRowHolder {
        public NetworkImageView thumbnail;
        public TextView titleView;
        public TextView timeView;
        public TextView groupsBidsCountView;

        public AuctionRowHolder( View view ) {
            thumbnail = view.findViewById( R.id.bid_auction_item_thumbnail );
            titleView = view.findViewById( R.id.bid_auction_item_title );
            timeView = view.findViewById( R.id.bid_auction_item_time );
            groupsBidsCountView = view.findViewById( R.id.bid_auction_item_groups_bids_count );
        }
    }

    public Context context;

    public BidAuctionListAdapter() {
    }

    @Override
    public void attachContext(final Context context) {
        this.context = context;
    }

    /**
     * Fills the group_bids_count string with the two counts in order, groups first and then single
     * bids; this reads context, so attachContext must have run.
     */
    public final void setGroupsBidsCount( TextView groupsBidsCountView, String groupsCount, String singleBidsCount ) {
        String countText = context.getString( R.string.group_bids_count, groupsCount, singleBidsCount );
        groupsBidsCountView.setText( countText );
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        View view = convertView;
        AuctionRowHolder holder;
        RegistrationEntry registrationEntry = null;
        if ( view == null ) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it, because the list adds the returned view itself.
            view = LayoutInflater.from( context ).inflate( R.layout.layout_bid_auction_list_item, parent, false );
            holder = new AuctionRowHolder( view );
            view.setTag( holder );
        } else {
            holder = (AuctionRowHolder) view.getTag();
        }

        AuctionSummaryEntry auction = (AuctionSummaryEntry) getItem( position );
        if ( auction != null ) {
            loadAuctionImage( holder.thumbnail, auction.getCoverThumbnail() );

            holder.titleView.setText( auction.getTitle() );
            Date date = auction.getStartTime();

            // The time view is written only when a start time exists.
            if ( date != null ) {
                String timeText = DateUtils.convertDateToFullString( date );
                holder.timeView.setText( timeText );
            }
            registrationEntry = auction.getRegistrationEntry();
        }

        // Both counts are converted with String.valueOf, so a group count of 3 and a single count
        // of 5 reach the format as "3" and "5".
        if ( registrationEntry != null ) {
            setGroupsBidsCount( holder.groupsBidsCountView,
                    String.valueOf( registrationEntry.getGroupsCount() ),
                    String.valueOf( registrationEntry.getSingleBidsCount() ) );
        }
        return view;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no image, and either one leads to the
     * placeholder branch.
     */
    public final void loadAuctionImage( NetworkImageView thumbnail, String url ) {
        if ( !TextUtils.isEmpty( url ) ) {
            thumbnail.setBackgroundDrawable( null );
            Configurations configurations = BaseApplication.getAppInstance().getBrandingController().
                    getConfigurationManager().getConfigurations();
            // The branded background colour is used only when configurations exist, auction-image
            // cropping is on and the brand check passes; otherwise the scale type comes from
            // Utils.getThumbnailScaleType, given the cropping-disabled flag and CENTER_CROP.
            if ( configurations != null && configurations.isCropAuctionImages() &&
                    DefaultBuildRules.getInstance().isNucoBrand() ) {
                int colorInt = BaseApplication.getAppInstance().getBrandingController().getColorManager().
                        getAuctionImageBackgroundColor();
                thumbnail.setBackgroundColor(colorInt);
            } else {
                thumbnail.setScaleType( Utils.getThumbnailScaleType( DefaultBuildRules.getInstance().isCroppingForAuctionImageDisabled(), ImageView.ScaleType.CENTER_CROP ) );
            }
            thumbnail.setImageUrl( url, ImageLoaderWrapper.getImageLoader() );
        } else {
            thumbnail.setBackgroundColor( ContextCompat.getColor( context, R.color.no_image_background ) );
            thumbnail.setScaleType( ImageView.ScaleType.CENTER_INSIDE );
            // The URL is cleared before the icon is set, so the view does not keep the previous
            // row's address.
            thumbnail.setImageUrl( null, ImageLoaderWrapper.getImageLoader() );
            thumbnail.setImageResource( R.drawable.icon_no_pic );
        }
    }

}

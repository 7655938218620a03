/*
 * Builds each row of a past-auctions list from the AuctionSummaryEntry that the inherited getItem
 * returns for the position. A row shows a thumbnail, title, lot count, auction type label and
 * icon, a start and end date badge, and an optional description. attachContext stores the context
 * and calls initialize, which creates the inflater that getView uses for new rows, so it has to
 * run before the first row is built. Each getView call resets visibility and images on the view it
 * receives, because a recycled row still carries the previous entry's state. Build rules and
 * branding configuration decide badge visibility and thumbnail scaling.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.Configurations;
import com.fentazo.auctions.databinding.RowPastAuctionItemBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.ServerDateFormat;
import com.fentazo.auctions.util.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PastAuctionRowAdapter extends PastAuctionsAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ServerDateFormat dateFormat;

    /**
     * Holds only the binding inflated most recently. Each new row replaces it, so it does not
     * track any particular row.
     */
    public RowPastAuctionItemBinding binding;

    @Override
    public void attachContext(Context context) {
        this.context = context;
        this.initialize(context);
    }

    /**
     * Fills one day-of-week, day-of-month and month group inside the given view from the entry's
     * start time shifted by dateOffset milliseconds. getView passes 0 for the start group and the
     * duration for the end group. Names are the default locale's short forms in upper case. For
     * example, a start on the 5th with a duration of 172800000 ms (two days) shows 5 in the first
     * group and 7 in the second.
     */
    public void bindDateBadge(AuctionSummaryEntry entry, View view, long dateOffset) {
        TextView dayOfWeek = view.findViewById(R.id.lblDateDayOfWeek);
        TextView dayOfMonth = view.findViewById(R.id.lblDateDayOfMonth);
        TextView month = view.findViewById(R.id.lblMonth);

        Date date = entry.getStartTime();

        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the device's default time zone, so the day shown follows local
        // time.
        calendar.setTimeInMillis(date.getTime() + dateOffset);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayOfWeekString = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toUpperCase();
        String monthString = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()).toUpperCase();
        dayOfWeek.setText(dayOfWeekString);
        month.setText(monthString);
        dayOfMonth.setText(String.valueOf(day));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PastAuctionRowAdapter.PastAuctionViewHolder viewHolder;
        String imageUrl = null;
        // The branding color manager is set on the binding only when a row is inflated, and
        // recycled rows keep the one they were given.
        if (view == null) {
            ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
            binding = DataBindingUtil.inflate(inflater, R.layout.row_past_auction_item, parent, false);
            binding.setColorManager(colorManager);
            view = binding.getRoot();

            viewHolder = new PastAuctionRowAdapter.PastAuctionViewHolder();
            viewHolder.thumbnail = view.findViewById(R.id.imgThumbnail);
            viewHolder.thumbnail.setBackgroundColor(ContextCompat.getColor(context, R.color.no_image_background));
            viewHolder.thumbnail.setDefaultImageResId(R.drawable.placeholder_thumb_ns);

            viewHolder.title = view.findViewById(R.id.lblTitle);
            viewHolder.auctionTypeIcon = view.findViewById(R.id.imgAuctionType);
            viewHolder.auctionType = view.findViewById(R.id.lblAuctionType);

            viewHolder.lotCount = view.findViewById(R.id.lblLotCount);
            viewHolder.badge = view.findViewById(R.id.auctionBadge);
            // The badge, type label, type icon and description are each null-checked here and
            // below, so a layout can leave any of them out.
            if (viewHolder.badge != null) {
                viewHolder.badge.setVisibility(View.VISIBLE);
            }
            viewHolder.description = view.findViewById(R.id.lblDescription);

            view.setTag(viewHolder);
        }
        else {
            viewHolder = (PastAuctionRowAdapter.PastAuctionViewHolder) view.getTag();
        }

        String lotCountString;
        // A null entry leaves the title text as it was and keeps imageUrl null, which sends the
        // thumbnail to the no-image branch.
        AuctionSummaryEntry item = (AuctionSummaryEntry)getItem(position);
        if( item!=null ) {
            viewHolder.title.setText(item.title);
            imageUrl = item.getCoverThumbnail();
        }

        // The background and drawable are cleared first so a recycled row does not show the
        // previous auction's picture or no-image color behind the new one.
        if(imageUrl != null) {
            viewHolder.thumbnail.setBackground(null);
            viewHolder.thumbnail.setImageDrawable(null);

            Configurations configurations = BaseApplication.getAppInstance().getBrandingController().getConfigurationManager().getConfigurations();
            // The image background color is used only when configurations exist, cropping is on
            // and the build rule names that brand. Otherwise the scale type comes from the
            // cropping rule, with CENTER_CROP passed along with the rule's flag.
            if(configurations != null && configurations.isCropAuctionImages() && DefaultBuildRules.getInstance().isNucoBrand()) {
                int backgroundColor = BaseApplication.getAppInstance().getBrandingController().getColorManager().getAuctionImageBackgroundColor();
                viewHolder.thumbnail.setBackgroundColor(backgroundColor);
            } else {
                viewHolder.thumbnail.setScaleType(Utils.getThumbnailScaleType(DefaultBuildRules.getInstance().isCroppingForAuctionImageDisabled(),ImageView.ScaleType.CENTER_CROP));
            }

            viewHolder.thumbnail.setImageUrl(imageUrl, ImageLoaderWrapper.getImageLoader());
        }
        else {
            // Without a URL, the row shows the no-picture icon centered inside on the no-image
            // background, and the widget's URL is set to null.
            viewHolder.thumbnail.setBackgroundColor(ContextCompat.getColor(context, R.color.no_image_background));
            viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.thumbnail.setImageUrl(null, ImageLoaderWrapper.getImageLoader());
            viewHolder.thumbnail.setImageResource(R.drawable.icon_no_pic);
        }

        if(item != null) {
            int count = item.lot_count;
            Resources resources = context.getResources();
            // count is passed twice, once to choose the plural form and once as the format
            // argument; for example, 3 picks the plural entry and fills in 3. The text then goes
            // through the branding transform before it is displayed.
            lotCountString = BrandingController.transformToHybridText(resources.getQuantityString(R.plurals.auction_lot_count, count, count));
            viewHolder.lotCount.setText(lotCountString);
            // A count of zero hides the line instead of showing a zero count.
            if(count > 0){
                viewHolder.lotCount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lotCount.setVisibility(View.GONE);
            }
        }

        if (viewHolder.auctionType != null) {
            // The label is made visible first so that a row hidden for an earlier entry can show
            // again. Live and timed-then-live auctions share the live label, and timed auctions
            // get the timed label. Any other type, or a null entry, hides the label.
            viewHolder.auctionType.setVisibility(View.VISIBLE);
            if (item != null && ((item.isLiveAuction()) || (item.isTimedThenLiveAuction()))) {
                viewHolder.auctionType.setText(context.getString(R.string.auction_type_live));
            }
            else if (item!=null && item.isTimedAuction()) {
                viewHolder.auctionType.setText(context.getString(R.string.auction_type_timed));
            }
            else {
                viewHolder.auctionType.setVisibility(View.GONE);
            }
        }

        if (viewHolder.auctionTypeIcon != null) {
            // The icon follows the same three-way choice as the label: a gavel, a clock, or
            // hidden.
            viewHolder.auctionTypeIcon.setVisibility(View.VISIBLE);
            if (item != null && ((item.isLiveAuction()) || (item.isTimedThenLiveAuction()))) {
                viewHolder.auctionTypeIcon.setImageResource(R.drawable.ic_gavel);
            }
            else if (item != null && item.isTimedAuction()) {
                viewHolder.auctionTypeIcon.setImageResource(R.drawable.ic_clock);
            }
            else {
                viewHolder.auctionTypeIcon.setVisibility(View.GONE);
            }
        }

        String description = null;

        if (viewHolder.badge != null) {
            View badgeDateFrom = viewHolder.badge.findViewById(R.id.badgeDateFrom);
            View badgeDateTo = viewHolder.badge.findViewById(R.id.badgeDateTo);
            View badgeDivider = viewHolder.badge.findViewById(R.id.badgeDivider);

            // The end group and divider are reset to visible before the same-day check because a
            // recycled row may have had them hidden.
            badgeDateTo.setVisibility(View.VISIBLE);
            badgeDivider.setVisibility(View.VISIBLE);

            if (item != null && item.isTheSameDay()) {
                badgeDateTo.setVisibility(View.GONE);
                badgeDivider.setVisibility(View.GONE);
            }

            if (item != null) {
                viewHolder.badge.setVisibility(View.VISIBLE);

                // Both groups are filled even for a same-day auction, and the end group is then
                // hidden just below.
                bindDateBadge(item, badgeDateFrom, 0);
                bindDateBadge(item, badgeDateTo, item.getDurationInMillis());

                if (item.isTheSameDay()) {
                    badgeDateTo.setVisibility(View.GONE);
                    badgeDivider.setVisibility(View.GONE);
                }
            }
            else {
                viewHolder.badge.setVisibility(View.GONE);
            }

            // The build rule is checked last, so when it says no it hides the badge whatever the
            // entry holds.
            if (!DefaultBuildRules.getInstance().isAuctionListRowBadgeVisible()) {
                viewHolder.badge.setVisibility(View.GONE);
            }
        }

        if (item!=null) {
            description = item.truncated_description;
        }
        if (viewHolder.description != null) {
            // isEmpty treats null and the empty string alike, so a missing description hides the
            // field.
            if (TextUtils.isEmpty(description)) {
                viewHolder.description.setVisibility(View.GONE);
            }
            else {
                viewHolder.description.setVisibility(View.VISIBLE);
                Utils.setTextViewHTMLLinks(context, viewHolder.description, description);
            }
        }

        return view;
    }

    /**
     * getView inflates new rows with the inflater set here, so this must run first; attachContext
     * calls it.
     */
    public void initialize(Context context)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dateFormat = new ServerDateFormat();
    }

    public static class PastAuctionViewHolder {
        public NetworkImageView thumbnail;
        public TextView title;
        public TextView lotCount;
        public View badge;
        public TextView description;
        public TextView auctionType;
        public ImageView auctionTypeIcon;
    }
}

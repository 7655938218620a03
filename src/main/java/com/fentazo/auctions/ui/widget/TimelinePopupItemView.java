/*
 * Renders one lot row for a timeline popup: it inflates a row layout into itself, keeps the real
 * row visible and the placeholder row hidden, and fills the row from a LotWrapper in setEntry.
 * setEntry sets the watch star, the lot thumbnail, the lot identity text and a "now" overlay whose
 * text depends on whether the entry is a group. Styling comes from the branding color manager and
 * from DefaultBuildRules flags.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;

public class TimelinePopupItemView extends LinearLayout {

    protected Drawable mWatchIndicatorDrawable;

    protected RelativeLayout mTimelineRowContainer;
    protected RelativeLayout mFakeRowContainer;

    protected TextView mLotNumber;
    protected NetworkImageView mLotImage;
    protected ImageView mWatchIndicator;
    protected OverlayView mOverlayView;

    public TimelinePopupItemView(Context context) {
        super(context);
        init();
    }

    public TimelinePopupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimelinePopupItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflates row_timeline_item with this view as the parent, so the findViewById calls below
        // search that inflated content.
        View.inflate(getContext(), R.layout.row_timeline_item, this);

        mLotNumber = (TextView) findViewById(R.id.lotNumber);
        mLotImage = (NetworkImageView) findViewById(R.id.imgLotThumbnail);
        mWatchIndicator = (ImageView) findViewById(R.id.imgWatchIndicator);
        mOverlayView = (OverlayView) findViewById(R.id.overlay);
        mTimelineRowContainer = (RelativeLayout) findViewById(R.id.timelineRow);
        mFakeRowContainer = (RelativeLayout) findViewById(R.id.fakeRow);

        // Only the timeline row is shown; the fake row stays hidden in this view.
        mFakeRowContainer.setVisibility(GONE);
        mTimelineRowContainer.setVisibility(VISIBLE);

        // The watch star is tinted with the brand color using SRC_ATOP, which keeps the drawable's
        // shape and replaces its color.
        mWatchIndicatorDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_watch_indicator);
        if (!isInEditMode()) {
            // in edit mode there is no BaseApplication
            mWatchIndicatorDrawable.setColorFilter(((BaseApplication)BaseApplication.getAppInstance())
                    .getBrandingController().getColorManager().getWatchStarColor(), PorterDuff.Mode.SRC_ATOP);
        }

        mWatchIndicator.setImageDrawable(mWatchIndicatorDrawable);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_base_color));
    }


    public void setEntry(LotWrapper lotWrapper) {
        // The star shows only for watched lots; otherwise it is removed from the layout.
        mWatchIndicator.setVisibility(lotWrapper.getLot().is_watched() ? View.VISIBLE : View.GONE);
        mLotImage.setDefaultImageResId(R.drawable.ic_default_cover_search_list);


        String coverThumb = lotWrapper.getLot().getCoverThumbnail();
        // With no thumbnail URL, only the default image id above is set. With a URL, the old image
        // is cleared before the new one loads.
        if (coverThumb != null) {
            mLotImage.setImageDrawable(null); //we don't want the last image to stick around
            // The square-image rule selects CENTER_CROP to fill the frame; otherwise CENTER_INSIDE
            // shows the whole image.
            if (!DefaultBuildRules.getInstance().isUsingSquareLotListRowImage()) {
                mLotImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                mLotImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            mLotImage.setImageUrl(coverThumb, ImageLoaderWrapper.getImageLoader());
        }

        mLotNumber.setText(lotWrapper.getLot().getLotIdentity());
        String now;
        if(lotWrapper.isGroup()) {
            // Groups get two upper-cased lines: the group label, and the lot-count text passed
            // through BrandingController.transformToHybridText. Single lots get the bidding-room
            // label.
            now = String.format("%s\n%s", getResources().getString(R.string.group), BrandingController.transformToHybridText(getResources().getString(R.string.number_lots, lotWrapper.getLotCount()))).toUpperCase();
        } else {
            now = getResources().getString(R.string.overlayhelper_now_biddingroom);
        }
        // With this brand flag, the overlay helper is given the image view instead of the text;
        // otherwise it is given the text built above.
        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
            OverlayViewHelper.getInstance().now(mOverlayView, mLotImage, false);
        } else {
            OverlayViewHelper.getInstance().now(mOverlayView, true, now);
        }
    }
}

/*
 * Renders the bid area of an auction lot as an Android compound view, switching between a
 * place-bid state (place or proxy button) and an absentee state (the user's max bid, bid group and
 * edit buttons). The constructors inflate one of two data-bound layouts chosen by build rules,
 * bind the child views, register this view as their click handler and start in the place-bid
 * state. Callers set a Mode, which decides the button visibility, and a Callbacks listener that
 * receives forwarded clicks. getInfoFromBids caches the user's bid, and showBidEntry then picks
 * the state from it. handleAuctionType relabels and recolours the views and reads the bid value
 * that setBid stored, so it shows the latest amount only when setBid has run first.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.ViewItemPlacebidBinding;
import com.fentazo.auctions.databinding.ViewItemPlacebidPremiumBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.PercentageUtils;

/**
 * Click handling is done by the view itself, and onClick maps each child view id to one Callbacks
 * method.
 */
public class AbsenteeBidView extends RelativeLayout implements View.OnClickListener {

    /**
     * Implemented by the host screen; onClick only invokes these methods while a non-null listener
     * is set.
     */
    public static interface Callbacks {
        void onPlaceBidButtonClick();

        /**
         * The flag is true only when the current mode is PROXY_BID.
         */
        void onEditButtonClick(boolean proxy);

        void onProxyBidButtonClick();

        void onAddToGroupButtonClick();

        void onSubmitBidButtonClick(BidEntry bidEntry);
    }

    private Callbacks mCallbacks;
    private Button mPlaceBidButton;
    private Button mPlaceProxyBidButton;
    private Button mAddToGroupButton;
    private Button mEditButton;
    private TextView mGroupTypeTextView;
    private RelativeLayout mAbsenteeLayout;
    private RelativeLayout mGroupBiddingLayout;
    private BidEntry mBidEntry;
    private TextView mBidTextView;
    private TextView mYourBidTextView;

    //premium buttons
    private Button mPremiumEditButton;
    /**
     * Written by setBid only for non-percentage bidding, so it stays null until then and keeps its
     * old value after a percentage bid; handleAuctionType guards reads with
     * isInvalidCurrencyValue.
     */
    private CurrencyValue mCurrentBidValue;

    /**
     * Kept from initViews for string lookups and currency formatting in later calls.
     */
    private Context context;

    public enum Mode {
        ABSENTEE_BID,
        PROXY_BID,
        PREMIUM_ABSENTEE_BID,
        DISABLE_ABSENTEE_BID
    }

    /**
     * Applied to the buttons only when handleMode runs, which happens through setMode or
     * displayPlaceBid.
     */
    private Mode mMode = Mode.ABSENTEE_BID;

    public AbsenteeBidView(Context context) {
        this(context, null);
    }

    public AbsenteeBidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsenteeBidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * ABSENTEE_BID and PREMIUM_ABSENTEE_BID share one branch; PROXY_BID leaves the premium edit
     * button's visibility as it was.
     */
    private void handleMode() {
        switch (mMode) {
            case ABSENTEE_BID:
            case PREMIUM_ABSENTEE_BID:
                mPlaceBidButton.setVisibility(VISIBLE);
                mPremiumEditButton.setVisibility(GONE);
                mPlaceProxyBidButton.setVisibility(GONE);
                break;
            case PROXY_BID:
                mPlaceBidButton.setVisibility(GONE);
                mPlaceProxyBidButton.setVisibility(VISIBLE);
                break;
            case DISABLE_ABSENTEE_BID:
                mPlaceBidButton.setVisibility(GONE);
                mPremiumEditButton.setVisibility(GONE);
                mPlaceProxyBidButton.setVisibility(GONE);
                break;
        }
    }

    /**
     * Both place buttons are hidden in every mode. In DISABLE_ABSENTEE_BID the absentee panel's
     * visibility is left unchanged, and premium mode shows the premium edit button instead of the
     * panel.
     */
    public void displayAbsenteeBid() {
        if (getMode() == Mode.DISABLE_ABSENTEE_BID) {
            mPremiumEditButton.setVisibility(View.GONE);
        } else if (mMode != Mode.PREMIUM_ABSENTEE_BID) {
            mAbsenteeLayout.setVisibility(View.VISIBLE);
        } else {
            mPremiumEditButton.setVisibility(View.VISIBLE);
        }
        mPlaceBidButton.setVisibility(View.GONE);
        mPlaceProxyBidButton.setVisibility(View.GONE);
    }

    /**
     * Restores the mode's buttons first, then hides the absentee panel; initViews calls this, so
     * every child view must already be bound.
     */
    public void displayPlaceBid() {
        handleMode();
        mAbsenteeLayout.setVisibility(View.GONE);
    }

    public BidEntry getBidEntry() {
        return mBidEntry;
    }

    public Button getEditBidButton() {
        return mEditButton;
    }

    /**
     * Stores the result in mBidEntry, which showBidEntry reads; a null result makes showBidEntry
     * fall back to the place-bid state.
     */
    public BidEntry getInfoFromBids(AuctionLotSummaryEntry alse) {
        mBidEntry = BaseApplication.getAppInstance().getUserController().findBid(alse);
        return mBidEntry;
    }

    public Mode getMode() {
        return mMode;
    }

    public Button getPlaceBidButton() {
        return mPlaceBidButton;
    }

    /**
     * Does nothing when the label view or entry is missing. The proxy branch returns early and so
     * skips the final button theming; the timed branch covers timed and timed-then-live auctions,
     * and everything else takes the live branch.
     */
    public void handleAuctionType(AuctionLotSummaryEntry auctionLotEntry) {
        if (mYourBidTextView != null && auctionLotEntry != null) {
            if (mMode == Mode.PROXY_BID) {
                mYourBidTextView.setText(R.string.absentee_bidview_proxybid);
                mPlaceBidButton.setText(getResources().getString(R.string.view_item_placebid_proxy));
                if (!DefaultBuildRules.getInstance().isUsingRoundedCornerButton()) {
                    mPlaceBidButton.setBackgroundResource(R.drawable.btn_placebid_proxy);
                }
                return;
            } else if (auctionLotEntry.isTimedAuction() || auctionLotEntry.isTimedThenLiveAuction()) {
                // outbid user
                if (auctionLotEntry.isUserOutbid() && !CurrencyUtils.isInvalidCurrencyValue(mCurrentBidValue)) {
                    mYourBidTextView.setText(String.format(context.getString(R.string.absentee_bidview_yourmaxbid_outbid),
                            CurrencyUtils.getSimpleCurrencyString(mCurrentBidValue)));
                    mYourBidTextView.setMaxLines(2);

                    ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
                    mYourBidTextView.setTextColor(colorManager.getOutBidMaxLabelColor());
                    mBidTextView.setVisibility(View.GONE);
                    mYourBidTextView.setMaxWidth(Integer.MAX_VALUE);
                } else {
                    // When the bidding info dialog is in use, the bid text keeps its current
                    // visibility; otherwise it is shown and the label width is capped at the 140dp
                    // dimension.
                    if (!DefaultBuildRules.getInstance().isUsingBiddingInfoDialog()) {
                        mBidTextView.setVisibility(View.VISIBLE);
                    }
                    mYourBidTextView.setText(R.string.absentee_bidview_yourmaxbid);
                    ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
                    mYourBidTextView.setTextColor(colorManager.getMaxBidLabelTextColor());
                    mBidTextView.setTextColor(colorManager.getMaxBidLabelTextColor());
                    int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.dimen_140dp);
                    mYourBidTextView.setMaxWidth(maxWidth);
                }

                UserController userController = BaseApplication.getAppInstance().getUserController();
                // The button reads "register to bid" only for a real-estate hybrid build with a
                // single-lot timed auction that has not started and that the user has no
                // registration for (checked by the auction's row id).
                if (DefaultBuildRules.getInstance().isRealEstateHybrid() && auctionLotEntry.getAuction().getLotCount() == 1 && auctionLotEntry.getAuction().isTimedAuction() && !auctionLotEntry.getAuction().isStarted() && !userController.hasRegistration(auctionLotEntry.getAuction().getRowId())) {
                    mPlaceBidButton.setText(getResources().getString(R.string.btn_register_to_bid));
                } else {
                    mPlaceBidButton.setText(getResources().getString(R.string.view_item_placebid));
                }
                if (!DefaultBuildRules.getInstance().isUsingRoundedCornerButton()) {
                    mPlaceBidButton.setBackgroundResource(DefaultBuildRules.getInstance().hasPremiumLayout() ? R.drawable.btn_placebid_premium : R.drawable.btn_placebid);
                }

                BrandingController brandingController = BaseApplication.getAppInstance().getBrandingController();
                // The branding controller is null-checked here, and a missing colour manager falls
                // back to the white colour resource.
                if (brandingController != null) {
                    ColorManager colorManager = brandingController.getColorManager();
                    mPlaceBidButton.setTextColor(colorManager != null ? colorManager.getBtnTextColor() : ContextCompat.getColor(context, com.brightcove.player.R.color.white));
                }

            } else {
                mYourBidTextView.setText(R.string.absentee_bidview_youbid);
                // add buyers premium to live auction bid
                if (DefaultBuildRules.getInstance().hasBuyersPremiumSupport()) {
                    // The combined label is built from the "you bid" text set just above and from
                    // the amount setBid put in the bid text, so setText must run before the
                    // getText calls. The premium amount is then appended, and the bid text is
                    // hidden to avoid showing the amount twice.
                    if (!CurrencyUtils.isInvalidCurrencyValue(mCurrentBidValue) && auctionLotEntry.getAuction().getDefaultBuyersPremiumAsMap() != null) {

                        String premiumBidValue = auctionLotEntry.getAuction().getPremiumBidValueFromPrice(mCurrentBidValue.getValue());

                        String value = CurrencyUtils.getValidatedSimpleCurrencyString(context, new CurrencyValue(premiumBidValue, mCurrentBidValue.getCurrency_code()));
                        mBidTextView.setVisibility(View.GONE);
                        mYourBidTextView.setText(context.getString(R.string.absentee_bid_view_incl_bp, String.format(context.getString(R.string.absentee_bid_text_view_format), mYourBidTextView.getText().toString(), mBidTextView.getText().toString()), value));
                    }

                }
                mPlaceBidButton.setText(getResources().getString(R.string.view_item_placebid_live));
                if (!DefaultBuildRules.getInstance().isUsingRoundedCornerButton()) {
                    mPlaceBidButton.setBackgroundResource(DefaultBuildRules.getInstance().hasPremiumLayout() ? R.drawable.btn_placebid_premium : R.drawable.btn_placebid);
                }
            }

            // Reached by the timed and live branches only, because the proxy branch has already
            // returned.
            if (!DefaultBuildRules.getInstance().isUsingCustomMenuBackground()) {
                ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
                ViewStyler.themeButton(mPlaceBidButton, colorManager, null);
            }
        }
    }

    public void hideGroupBidding() {
        mGroupBiddingLayout.setVisibility(GONE);
    }

    /**
     * attachToRoot is true, so each inflated layout is added to this view. Both layouts must
     * contain every id looked up below, because each result is used without a null check.
     */
    public void initViews(Context context) {
        this.context = context;
        BrandingController brandingController = BaseApplication.getAppInstance().getBrandingController();

        ColorManager colorManager = brandingController.getColorManager();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
            ViewItemPlacebidPremiumBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_item_placebid_premium, this, true);
            binding.setColorManager(colorManager);
            view = binding.getRoot();
        } else {
            ViewItemPlacebidBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_item_placebid, this, true);
            binding.setColorManager(colorManager);
            view = binding.getRoot();
        }

        mPlaceBidButton = (Button) view.findViewById(R.id.view_item_placebid_button);
        mPlaceBidButton.setOnClickListener(this);

        mPlaceProxyBidButton = (Button) view.findViewById(R.id.view_item_placebid_proxybutton);
        mPlaceProxyBidButton.setOnClickListener(this);

        mAddToGroupButton = (Button) view.findViewById(R.id.view_item_placebid_addtogroup_button);
        mAddToGroupButton.setOnClickListener(this);

        mEditButton = (Button) view.findViewById(R.id.view_item_placebid_edit_button);
        mEditButton.setOnClickListener(this);

        mBidTextView = (TextView) view.findViewById(R.id.view_item_placebid_bid_textview);
        mGroupTypeTextView = (TextView) view.findViewById(R.id.view_item_placebid_grouptype_textview);

        mAbsenteeLayout = (RelativeLayout) view.findViewById(R.id.view_item_placebid_absentee_layout);
        mGroupBiddingLayout = (RelativeLayout) view.findViewById(R.id.view_item_placebid_group_layout);
        mYourBidTextView = (TextView) view.findViewById(R.id.view_item_placebid_youbid_textview);

        //premium
        mPremiumEditButton = (Button) view.findViewById(R.id.view_item_editbid_button);
        mPremiumEditButton.setOnClickListener(this);

        // With the default ABSENTEE_BID mode this leaves only the place-bid button visible.
        displayPlaceBid();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set; setListener(null) also dims the two place
        // buttons.
        if (mCallbacks != null) {
            switch (v.getId()) {
                case R.id.view_item_placebid_button:
                    mCallbacks.onPlaceBidButtonClick();
                    break;

                case R.id.view_item_placebid_edit_button:
                case R.id.view_item_editbid_button:
                    // The standard and premium edit buttons report to the same callback.
                    mCallbacks.onEditButtonClick(mMode == Mode.PROXY_BID);
                    break;

                case R.id.view_item_placebid_proxybutton:
                    mCallbacks.onProxyBidButtonClick();
                    break;

                case R.id.view_item_placebid_addtogroup_button:
                    mCallbacks.onAddToGroupButtonClick();
                    break;
            }
        }
    }

    /**
     * Returns before touching any view when the max bid string is empty. Percentage bids are
     * formatted by PercentageUtils and leave mCurrentBidValue untouched; currency bids are wrapped
     * with the lot's currency code and kept for handleAuctionType.
     */
    public void setBid(AuctionLotSummaryEntry entry, BidEntry bidEntry) {
        boolean isPercentageBidding = entry.getAuction().isPercentageBidding();
        String maxBid = bidEntry.getMaxBid(isPercentageBidding);
        if (TextUtils.isEmpty(maxBid)) {
            return;
        }
        String bidValue = "";

        if (isPercentageBidding) {
            bidValue = PercentageUtils.getPercentageString(maxBid, 1);
        } else {
            mCurrentBidValue = new CurrencyValue(maxBid, entry.currency_code);
            bidValue = CurrencyUtils.getValidatedSimpleCurrencyString(context, mCurrentBidValue);
        }

        mBidTextView.setText(bidValue);
    }

    /**
     * A null id shows the single-bid label and offers adding to a group; otherwise the id is
     * formatted into the group label and the button offers to view the group.
     */
    public void setGroup(String groupId) {
        if (groupId == null) {
            mGroupTypeTextView.setText(R.string.details_absentee_bid_single);
            mAddToGroupButton.setText(R.string.details_absentee_bid_add_to_group);
        } else {
            mGroupTypeTextView.setText(context.getString(R.string.details_absentee_bid_group, groupId));
            mAddToGroupButton.setText(R.string.details_absentee_bid_view_group);
        }
    }

    /**
     * Passing null disables both place buttons and sets them to 40% opacity; this method never
     * re-enables them or restores their opacity.
     */
    public void setListener(Callbacks callbacks) {
        mCallbacks = callbacks;
        if (mCallbacks == null) {
            mPlaceBidButton.setEnabled(false);
            mPlaceBidButton.setAlpha(0.4f);
            mPlaceProxyBidButton.setEnabled(false);
            mPlaceProxyBidButton.setAlpha(0.4f);
        }
    }

    /**
     * Updates only the button visibility; the absentee panel stays as it is until displayPlaceBid
     * or displayAbsenteeBid runs.
     */
    public void setMode(Mode mode) {
        mMode = mode;
        handleMode();
    }

    /**
     * Relies on the entry cached by getInfoFromBids. The bid text and group labels are filled
     * before the absentee panel is shown.
     */
    public void showBidEntry(AuctionLotSummaryEntry entry) {
        if (mBidEntry == null) {
            displayPlaceBid();
        } else {
            setBid(entry, mBidEntry);
            setGroup(mBidEntry.group_id);
            displayAbsenteeBid();
        }
    }
}

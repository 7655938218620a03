package com.fentazo.auctions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.lot_group.review.LotGroupReviewFragment;
import com.fentazo.auctions.lot_group.selection.messages.SelectingLotsFinishedMessage;
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.live.LiveSales;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.VideoMetaData;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.SelectedLotCount;
import com.fentazo.auctions.util.Utils;

/**
 * The class when initialized will show a camera feed and a message showing the reviewing items in order to operate the live sales room
 */
public class VideoItemReviewContainerFragmentDefaultImpl extends VideoItemReviewContainerFragment {

    /**
     * View references are assigned in onCreateView. Only the methods that check mVideoContainer
     * for null can be called before that.
     */
    protected FrameLayout mVideoContainer;
    protected TextView lblCurrentLotNumber;
    protected TextView lblLotDimensions;
    protected TextView lblLotTitle;
    protected TextView lblLotEstimate;
    protected LinearLayout linearViewItemMain;
    protected ImageView indicatorWatch;

    protected AuctionLotDetailEntry mAuctionLot;

    private VideoMetaData mVideoMetaData;

    /**
     * Last wrapper shown or received. When non-null, its lot takes precedence over mAuctionLot in
     * createLotFragment and updateRoomInfoUI.
     */
    protected LotWrapper lotWrapper;
    private SelectedLotCount selectedLotCount;

    private ConstraintLayout roomInfoContainer;

    /**
     * Does nothing unless the host is LiveSalesActivity and a selection is currently shown.
     */
    private void hideSelectionInProgressFragment() {
        if (getActivity() instanceof LiveSalesActivity) {
            LiveSalesActivity activity = (LiveSalesActivity) getActivity();
            if (activity.isSelectionInProgress()) {
                activity.removeSelectionFragment();
            }
        }
    }

    private void showSelectionInProgressFragment() {
        if (getActivity() instanceof LiveSalesActivity) {
            ((LiveSalesActivity) getActivity()).showSelectionFragment();
        }
    }

    /**
     * Stores the wrapper, including null, as a side effect. A group wrapper gets the group review.
     * A single lot gets the item review. Null falls back to mAuctionLot.
     */
    public Fragment createLotFragment(LotWrapper lotWrapper) {
        this.lotWrapper = lotWrapper;

        if (lotWrapper != null) {
            if (lotWrapper.isGroup()) {
                return LotGroupReviewFragment.newInstance(lotWrapper);
            }
            return LotItemReviewFragment.newInstanceWithLiveFlags(lotWrapper.getLot(), false, true, true);
        }
        return LotItemReviewFragment.newInstanceWithLiveFlags(mAuctionLot, false, true, true);
    }

    /**
     * Hide video
     */
    @Override
    public void hideVideo() {

        // Hiding also clears mVideoMetaData, because showVideo stores the null it is given.
        showVideo(null, false);
    }

    /**
     * Hides video container
     */
    @Override
    public void hideVideoContainer() {

        if (mVideoContainer != null) {

            mVideoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether the video container fragment is visible or not.
     *
     * @return True if the video frame container is visible, otherwise false.
     */
    @Override
    public boolean isVideoVisible() {

        return (mVideoContainer != null && mVideoContainer.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SelectedLotCount, or this cast throws at attach time.
        this.selectedLotCount = (SelectedLotCount) context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_item_review_container, container, false);

        Bundle args = getArguments();
        // Requires arguments set through newInstance; a fragment created without them fails here.
        mVideoMetaData = args.getParcelable(ARG_VIDEO_META_DATA);
        mAuctionLot = args.getParcelable(ARG_AUCTION_LOT);

        mVideoContainer = (FrameLayout) view.findViewById(R.id.containerVideo);
        roomInfoContainer = view.findViewById(R.id.containerRoomInfo);
        lblCurrentLotNumber = (TextView) view.findViewById(R.id.lblLotNumber);
        indicatorWatch = (ImageView) view.findViewById(R.id.indicatorWatch);
        lblLotEstimate = (TextView) view.findViewById(R.id.lblLotEstimate);
        lblLotTitle = (TextView) view.findViewById(R.id.lblLotTitle);
        lblLotDimensions = (TextView) view.findViewById(R.id.lblLotDimensions);

        linearViewItemMain = (LinearLayout) view.findViewById(R.id.linearViewItemMain);

        return view;
    }

    /**
     * Event received when a new lot message arrives; updates the lot being reviewed
     *
     * @param message the {@link LiveSales.LotMessageEvent} event
     */
    public void onEventMainThread(LiveSales.LotMessageEvent message) {
        updateAuctionLotDetailEntry(message.getLotMessage().item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // register to the live sales event bus
        BaseApplication.get(requireActivity()).getLiveSalesEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregister to the live sales event bus
        BaseApplication.get(requireActivity()).getLiveSalesEventBus().unregister(this);
    }

    /**
     * Shows the requested {@link LotWrapper}
     *
     * @param lotWrapper the {@link LotWrapper} being reviewed
     */
    @Override
    public void showLotReviewFragment(LotWrapper lotWrapper) {

        // A child fragment manager keeps the review fragment inside this fragment's
        // containerItemReview.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.containerItemReview, createLotFragment(lotWrapper));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Updates the {@link VideoFragment} visibility
     *
     * @param videoMetaData the metadata needed to show the video
     */
    @Override
    public void showVideo(VideoMetaData videoMetaData) {

        showVideo(videoMetaData, true);
    }

    /**
     * Shows video container
     */
    @Override
    public void showVideoContainer() {

        if (mVideoContainer != null) {

            mVideoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the {@link AuctionLotDetailEntry} to start reviewing
     *
     * @param auctionLotDetailEntry the {@link AuctionLotDetailEntry} to start reviewing
     */
    @Override
    public void updateAuctionLotDetailEntry(AuctionLotDetailEntry auctionLotDetailEntry) {

        mAuctionLot = auctionLotDetailEntry;

        // When lotWrapper is set, the review fragment and room info show that wrapper's lot rather
        // than auctionLotDetailEntry.
        showLotReviewFragment(lotWrapper);

        updateRoomInfoUI(mAuctionLot);
    }

    public void updateRoomInfoUI(AuctionLotDetailEntry auctionLotDetailEntry) {
        AuctionLotDetailEntry entry = auctionLotDetailEntry;

        // A group has no single lot to describe, so the room info is hidden. For a single lot, the
        // wrapper's entry replaces the argument.
        if (lotWrapper != null) {
            entry = lotWrapper.getLot();
            if (lotWrapper.isGroup()) {
                roomInfoContainer.setVisibility(View.GONE);
                return;
            }
        }

        roomInfoContainer.setVisibility(View.VISIBLE);

        Resources resources = requireActivity().getResources();
        boolean hasPremiumLayout = DefaultBuildRules.getInstance().hasPremiumLayout();

        // Both templates take the lot identity as their one format argument.
        int textResId = hasPremiumLayout ? R.string.lot_number_premium : R.string.lot_number;
        String lotNumber = String.format(resources.getString(textResId), entry.getLotIdentity());
        lotNumber = BrandingController.transformToHybridText(lotNumber);
        lblCurrentLotNumber.setText(lotNumber);

        if (entry.is_watched()) {
            indicatorWatch.setVisibility(View.VISIBLE);
            // SRC_ATOP tints only the opaque pixels of the star, keeping its shape.
            indicatorWatch.setColorFilter(BaseApplication.getAppInstance().getBrandingController().getColorManager().getWatchStarColor(), PorterDuff.Mode.SRC_ATOP);
        }
        else {
            indicatorWatch.setVisibility(View.GONE);
        }

        String estimateValueText = Utils.getEstimateValueText(entry);

        // A null or empty estimate hides the label instead of showing an empty template.
        if (!TextUtils.isEmpty(estimateValueText)) {
            lblLotEstimate.setVisibility(View.VISIBLE);
            estimateValueText = String.format(resources.getString(R.string.details_estimate_value_premium), estimateValueText);
            lblLotEstimate.setText(estimateValueText);
        }
        else {
            lblLotEstimate.setVisibility(View.GONE);
        }

        lblLotTitle.setText(entry.title);
        lblLotDimensions.setText(entry.dimensions);
    }

    @Override
    public void updateRoomInfoVisibility(int visibility) {
        // Takes a View visibility constant (VISIBLE, INVISIBLE or GONE). The view must already be
        // created.
        roomInfoContainer.setVisibility(visibility);
    }

    /**
     * Updates the {@link VideoFragment} visibility
     *
     * @param videoMetaData the metadata needed to show the video
     */
    public void showVideo(VideoMetaData videoMetaData, boolean show) {

        mVideoMetaData = videoMetaData;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // The container's visibility changes at once, independent of the child fragment
        // transaction.
        mVideoContainer.setVisibility((show) ? View.VISIBLE : View.GONE);

        if (!show) {

            // Found by the same class-name tag used when the video fragment is added below; both
            // tags must match.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(VideoFragment.class.getName());
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        else if (mVideoMetaData != null) {
            transaction.replace(R.id.containerVideo, VideoFragment.newInstance(mVideoMetaData), VideoFragment.class.getName());
        }

        // The host's video status follows show, even when no fragment was added.
        if (getActivity() instanceof LiveSalesActivity) {
            ((LiveSalesActivity) getActivity()).setVideoStatusVisible(show);
        }

        transaction.commit();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LotWrapper lotWrapper) {
        // Drops stale updates for the lot already shown. Example: the current row has sequence 7;
        // an incoming 5 or 7 for that row is ignored, and 8 is applied. A sequence of 0 and a
        // different row are always applied.
        if (mAuctionLot != null &&
                lotWrapper.getLot().getRowId().equals(mAuctionLot.getRowId()) &&
                lotWrapper.getLot().state_sequence_number != 0 &&
                lotWrapper.getLot().state_sequence_number <= mAuctionLot.state_sequence_number) {
            // ignore current or earlier state from the same lot
            return;
        }

        // updateRoomInfoUI reads lotWrapper, so it must be assigned before that call.
        this.lotWrapper = lotWrapper;

        // update current AuctionLotDetailEntry instance
        this.mAuctionLot = lotWrapper.getLot();

        showLotReviewFragment(lotWrapper);

        updateRoomInfoUI(mAuctionLot);
    }

    /**
     * {@link StartSelectingLotsMessage} event handler, if the user is not the winner,
     * the selection-in-progress fragment is displayed.
     *
     * @param message containing an is_winner attribute
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(StartSelectingLotsMessage message) {
        // The winner does not get the selection-in-progress view.
        if (!message.is_winner()) {
            showSelectionInProgressFragment();
        }
    }

    /**
     * {@link SelectingLotsFinishedMessage} event handler, if the message holds lots their
     * count is passed to the host. Finally we hide the selection-in-progress fragment.
     *
     * @param message containing an hasLots method, and when true also a getLots method
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(SelectingLotsFinishedMessage message) {
        // Without lots, the host keeps its previous count; the selection view is hidden either
        // way.
        if (message.hasLots()) {
            selectedLotCount.setSelectedLotCount(message.getLots().size());
        }
        hideSelectionInProgressFragment();
    }

    /**
     * {@link LiveSales.LotResumedEvent} event handler, restores the item review fragment
     * when a selection is in progress and hides the selection-in-progress fragment.
     *
     * @param lotResumedEvent containing the LotState for the item that is now live.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(LiveSales.LotResumedEvent lotResumedEvent) {
        // Same staleness rule as the LotWrapper handler, by lot id and state sequence number; 0 is
        // never treated as stale. Before any wrapper has been received, nothing is treated as
        // stale.
        if (lotWrapper != null
                && lotResumedEvent.getState().getLot_id().equals(lotWrapper.getState().getLot_id())
                && lotResumedEvent.getState().getStateSequenceNumber() <= lotWrapper.getState().getStateSequenceNumber()
                && lotResumedEvent.getState().getStateSequenceNumber() != 0) {
            // ignore current or earlier state from the same lot
            return;
        }

        LiveSalesActivity liveSalesActivity = (LiveSalesActivity) getActivity();
        // Restores the stored wrapper's review only when a selection had replaced it.
        if (liveSalesActivity != null && liveSalesActivity.isSelectionInProgress()) {
            showLotReviewFragment(lotWrapper);
        }
        // Always hide the selection-in-progress fragment
        hideSelectionInProgressFragment();
    }
}

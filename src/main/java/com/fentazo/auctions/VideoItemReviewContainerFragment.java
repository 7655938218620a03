package com.fentazo.auctions;

import android.os.Bundle;

import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.VideoMetaData;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

/**
 * The class when initialized will show a camera feed and a message showing the reviewing items in order to operate the live sales room
 */
public abstract class VideoItemReviewContainerFragment extends BaseFragment {

    /**
     * Tag for log output from the fragment factory below.
     */
    private static final String TAG = VideoItemReviewContainerFragment.class.getName();

    /**
     * Keys are prefixed with the abstract class name, so every implementation reads the arguments
     * under the same keys that newInstance writes.
     */
    protected static final String ARG_VIDEO_META_DATA = VideoItemReviewContainerFragment.class.getName() + ".videoMetaData";
    protected static final String ARG_AUCTION_LOT = VideoItemReviewContainerFragment.class.getName() + ".auctionLot";

    /**
     * Looks up a branding subclass by name. It needs a no-argument constructor that newInstance
     * can reach. If the class is absent or cannot be instantiated, the default implementation is
     * used.
     */
    private static VideoItemReviewContainerFragment createFragmentInstance() {
        VideoItemReviewContainerFragment fragment = null;

        try {
            Class clazz = Class.forName("com.fentazo.auctions.branding.VideoItemReviewContainerFragmentBrandImpl");
            fragment = (VideoItemReviewContainerFragment) clazz.newInstance();
        }
        catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException e) {
            LogUtil.LOGD(TAG, "Using standard sign in fragment impl");
            fragment = new VideoItemReviewContainerFragmentDefaultImpl();
        }
        finally {
            // Guarantees a non-null result on every path that reaches here, so newInstance can set
            // arguments without a null check.
            if (fragment == null) {
                LogUtil.LOGD(TAG, "Using standard sign in fragment impl");
                fragment = new VideoItemReviewContainerFragmentDefaultImpl();
            }
        }
        return fragment;
    }

    /**
     * Instantiates a new instance
     *
     * @param videoMetaData the metadata needed to show the video
     *
     * @param auctionLotDetailEntry the {@link AuctionLotDetailEntry} to start reviewing
     *
     * @return the new instance
     */
    public static VideoItemReviewContainerFragment newInstance(VideoMetaData videoMetaData, AuctionLotDetailEntry auctionLotDetailEntry) {

        // The concrete class is chosen at runtime, so callers only ever see the abstract type.
        VideoItemReviewContainerFragment fragment = VideoItemReviewContainerFragment.createFragmentInstance();

        // Values go into the arguments bundle rather than fields, so the fragment framework keeps
        // them when it recreates the fragment.
        Bundle args = new Bundle();
        args.putParcelable(ARG_VIDEO_META_DATA, videoMetaData);
        args.putParcelable(ARG_AUCTION_LOT, auctionLotDetailEntry);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Shows the requested {@link LotWrapper}
     *
     * @param lotWrapper the {@link LotWrapper} being reviewed
     */
    public abstract void showLotReviewFragment(LotWrapper lotWrapper);

    /**
     * Updates the {@link AuctionLotDetailEntry} to start reviewing
     *
     * @param auctionLotDetailEntry the {@link AuctionLotDetailEntry} to start reviewing
     */
    public abstract void updateAuctionLotDetailEntry(AuctionLotDetailEntry auctionLotDetailEntry);

    /**
     * Updates the {@link VideoFragment} visibility
     *
     * @param videoMetaData the metadata needed to show the video
     */
    public abstract void showVideo(VideoMetaData videoMetaData);

    /**
     * Hides the {@link VideoFragment}
     */
    public abstract void hideVideo();

    /**
     * Updates the container {@link VideoFragment} visibility
     */
    public abstract void showVideoContainer();

    /**
     * Updates the container {@link VideoFragment} visibility
     */
    public abstract void hideVideoContainer();

    /**
     * Returns whether the video container fragment is visible or not.
     * @return True if the video frame container is visible, otherwise false.
     */
    public abstract boolean isVideoVisible();

    /**
     * Updates the room info visibility.
     */
    public abstract void updateRoomInfoVisibility(int visibility);

    /**
     * No screen name is reported by default; subclasses may override.
     */
    @Override
    public String getAnalyticsScreenName() {
        return null;
    }
}

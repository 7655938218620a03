/*
 * Chooses and builds the bid fragment for the current app and passes it the lot and group.
 * createFragmentInstance tries the branded class first. If that fails, it uses either the V2
 * fragment (branded, else default) or PlaceBidViewFragment, depending on the usePlaceBidV2Fragment
 * build rule. The public factories set lotSummary on the chosen instance and place the lot and
 * group, in that order, in a "parcelables" array in its arguments. Subclasses read the public
 * fields, and report user actions through PlaceBidListener.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.os.Parcelable;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;

/**
 * Main bid fragment factory. Creates the correct implementation for the current branded app.
 */
public class PlaceBidFragment extends BaseFragment {

    public PlaceBidListener listener;
    public GroupEntry group;
    public AuctionLotSummaryEntry lotSummary;
    /**
     * The factories never assign this field: the mode passed to newInstanceWithMode is stored only
     * in the arguments under ".Mode", so the field keeps 11 unless a subclass reads the bundle.
     */
    public int mode = 11;

    /**
     * Create a place bid fragment with the given mode
     */
    public static PlaceBidFragment newInstanceWithMode(GroupEntry group, AuctionLotSummaryEntry auctionLotSummaryEntry, int mode) {

        PlaceBidFragment fragment = createFragmentInstance(auctionLotSummaryEntry);
        Bundle args = new Bundle();
        // Readers rely on the array order: index 0 is the lot summary, index 1 the group.
        args.putParcelableArray("parcelables", new Parcelable[]{auctionLotSummaryEntry, group});
        args.putInt(".Mode", mode);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Only ".isJumpTheBid" is written next to the parcelables; no ".Mode" entry is stored.
     */
    public static PlaceBidFragment newInstanceJumpTheBid(GroupEntry group, AuctionLotSummaryEntry auctionLotSummaryEntry, int maxNumBids, boolean isJumpTheBid) {
        PlaceBidFragment fragment = createFragmentInstance(auctionLotSummaryEntry);
        Bundle args = new Bundle();
        args.putParcelableArray("parcelables", new Parcelable[]{auctionLotSummaryEntry, group});
        args.putBoolean(".isJumpTheBid", isJumpTheBid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use the branded implementation if present, else a default one
     */
    private static PlaceBidFragment createFragmentInstance(AuctionLotSummaryEntry auctionLotSummaryEntry) {

        // null marks "nothing created yet"; each fallback below checks it before creating a
        // default.
        PlaceBidFragment placeBidFragment = null;
        try {
            // Reflective creation needs the branded class to have a public no-argument
            // constructor; a missing class, a failed instantiation and a denied access each lead
            // to the same fallback.
            Class<?> brandingConfigurationClass = Class.forName("com.fentazo.auctions.branding.PlaceBidFragmentBrandImpl");
            placeBidFragment = (PlaceBidFragment) brandingConfigurationClass.newInstance();
        } catch (ClassNotFoundException e) {
            LogUtil.LOGD("PlaceBidFragment", "Using standard placebid fragment impl");
            // The V2 path still prefers a branded V2 class and falls back to
            // PlaceBidV2FragmentDefaultImpl; without V2 the plain PlaceBidViewFragment is used.
            if (DefaultBuildRules.getInstance().usePlaceBidV2Fragment()) {
                try {
                    Class<?> placeBidFragment2 = Class.forName("com.fentazo.auctions.branding.PlaceBidV2FragmentBrandImpl");
                    placeBidFragment = (PlaceBidFragment) placeBidFragment2.newInstance();
                } catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException exception) {
                    // the default implementation is used below
                } finally {

                    // This inner finally guarantees a V2 default when the branded V2 class is
                    // missing or cannot be instantiated.
                    if (placeBidFragment == null) {
                        placeBidFragment = new PlaceBidV2FragmentDefaultImpl();
                    }
                }
            } else {
                placeBidFragment = new PlaceBidViewFragment();
            }
        } catch (java.lang.InstantiationException e) {
            LogUtil.LOGD("PlaceBidFragment", "Using standard placebid fragment impl");
            // Same fallback as for a missing class, here taken when the branded class exists but
            // cannot be instantiated.
            if (DefaultBuildRules.getInstance().usePlaceBidV2Fragment()) {
                try {
                    Class<?> placeBidFragment2 = Class.forName("com.fentazo.auctions.branding.PlaceBidV2FragmentBrandImpl");
                    placeBidFragment = (PlaceBidFragment) placeBidFragment2.newInstance();
                } catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException exception) {
                    // the default implementation is used below
                } finally {

                    if (placeBidFragment == null) {
                        placeBidFragment = new PlaceBidV2FragmentDefaultImpl();
                    }
                }
            } else {
                placeBidFragment = new PlaceBidViewFragment();
            }
        } catch (IllegalAccessException e) {
            LogUtil.LOGD("PlaceBidFragment", "Using standard placebid fragment impl");
            // Same fallback again, for a branded class whose constructor cannot be accessed.
            if (DefaultBuildRules.getInstance().usePlaceBidV2Fragment()) {
                try {
                    Class<?> placeBidFragment2 = Class.forName("com.fentazo.auctions.branding.PlaceBidV2FragmentBrandImpl");
                    placeBidFragment = (PlaceBidFragment) placeBidFragment2.newInstance();
                } catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException exception) {
                    // the default implementation is used below
                } finally {

                    if (placeBidFragment == null) {
                        placeBidFragment = new PlaceBidV2FragmentDefaultImpl();
                    }
                }
            } else {
                placeBidFragment = new PlaceBidViewFragment();
            }
        } finally {

            // fall back only when no fragment was created above
            if (placeBidFragment == null) {
                LogUtil.LOGD("PlaceBidFragment", "Using standard placebid fragment impl");
                if (DefaultBuildRules.getInstance().usePlaceBidV2Fragment()) {
                    try {
                        Class<?> placeBidFragment2 = Class.forName("com.fentazo.auctions.branding.PlaceBidV2FragmentBrandImpl");
                        placeBidFragment = (PlaceBidFragment) placeBidFragment2.newInstance();
                    } catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException exception) {
                        // the default implementation is used below
                    } finally {

                        if (placeBidFragment == null) {
                            placeBidFragment = new PlaceBidV2FragmentDefaultImpl();
                        }
                    }
                } else {
                    placeBidFragment = new PlaceBidViewFragment();
                }
            }
        }

        // lotSummary is set on the instance directly; the caller attaches the arguments bundle
        // afterwards.
        placeBidFragment.lotSummary = auctionLotSummaryEntry;
        return placeBidFragment;
    }

    /**
     * Empty by default; subclasses may override it to handle a parcelable.
     */
    public void handleParcelable(Parcelable parcelable) {
    }

    @Override
    public String getAnalyticsScreenName() {
        // Returns no screen name for analytics.
        return null;
    }

    /**
     * Bid amounts are passed as the raw strings entered, not as parsed numbers.
     */
    public interface PlaceBidListener {
        public void onBidAmountEntered(String amount);

        public void onSubmitBid(String amount);

        public void onBidCancelled();

        public void onSelectGroup();

        public void onBidDismissed();
    }
}

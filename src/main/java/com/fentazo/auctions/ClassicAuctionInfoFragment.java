/*
 * Builds the auction information screen as a fragment. createInstance picks a concrete subclass
 * and passes it the auction summary through the argument bundle. The subclass is looked up by name
 * at runtime, so a build that bundles the brand class gets that class. Otherwise the build rules
 * choose between the premium layout and the plain content fragment. Subclasses read the summary
 * back under AUCTION_SUMMARY_ARG and report button presses through the listener interface.
 */
package com.fentazo.auctions;

import android.os.Bundle;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;

/**
 * Shows the information of an auction; a brand specific implementation is used when one is bundled.
 */
public abstract class ClassicAuctionInfoFragment extends BaseFragment {

    public static final String TAG = ClassicAuctionInfoFragment.class.getSimpleName();
    /**
     * Bundle key for the summary; building it from TAG keeps it specific to this class.
     */
    public static final String AUCTION_SUMMARY_ARG = TAG + ".auctionSummary";

    /**
     * Callbacks for the screen's actions; the premium subclass checks its listener for null before
     * each call.
     */
    public interface ClassicAuctionInfoFragmentListener {

        void onViewLotsClicked();

        void onAddToCalendarClicked();

        void onRegisterToBidClicked();

        void onTermsClicked();

        void onContactEmailClicked();

        void onBidLiveClicked();
    }

    private static ClassicAuctionInfoFragment createFragmentInstance() {
        ClassicAuctionInfoFragment fragment = null;
        try {
            // Reflection succeeds only when the brand class is on the classpath and has an
            // accessible no-argument constructor; each failure caught below falls back to the same
            // default choice.
            fragment = (ClassicAuctionInfoFragment)
                    Class.forName("com.fentazo.auctions.branding.ClassicAuctionInfoFragmentBrandImpl").newInstance();

        } catch (ClassNotFoundException e) {
            LogUtil.LOGD(TAG, "Using standard product impl");
            fragment = DefaultBuildRules.getInstance().hasPremiumLayout() ? new ClassicAuctionInfoFragmentPremiumImpl() : new ClassicAuctionInfoContentFragment();
        } catch (java.lang.InstantiationException e) {
            LogUtil.LOGD(TAG, "Using standard product impl");
            fragment = DefaultBuildRules.getInstance().hasPremiumLayout() ? new ClassicAuctionInfoFragmentPremiumImpl() : new ClassicAuctionInfoContentFragment();
        } catch (IllegalAccessException e) {
            LogUtil.LOGD(TAG, "Using standard product impl");
            fragment = DefaultBuildRules.getInstance().hasPremiumLayout() ? new ClassicAuctionInfoFragmentPremiumImpl() : new ClassicAuctionInfoContentFragment();
        } finally {
            // Covers any path that finished without assigning a fragment, so the method returns a
            // default instead of null.
            if (null == fragment) {
                LogUtil.LOGD(TAG, "Using standard product impl");
                fragment = DefaultBuildRules.getInstance().hasPremiumLayout() ? new ClassicAuctionInfoFragmentPremiumImpl() : new ClassicAuctionInfoContentFragment();
            }
        }
        return fragment;
    }

    /**
     * Callers use this instead of a constructor so the summary travels in the arguments; the
     * premium subclass reads it in onCreateView when there is no saved state.
     */
    public static ClassicAuctionInfoFragment createInstance(final AuctionSummaryEntry auctionSummaryEntry) {
        final ClassicAuctionInfoFragment fragment = createFragmentInstance();

        final Bundle args = new Bundle();
        args.putParcelable(AUCTION_SUMMARY_ARG, auctionSummaryEntry);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Empty hook; subclasses may override it to reload their content.
     */
    public void refresh() {

    }
}

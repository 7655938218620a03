/*
 * Defines the abstract base for the auction-list screen, together with a factory that picks its
 * concrete class at run time. createBrandedFragment tries to load a brand-specific subclass by
 * class name through reflection and falls back to AuctionListFragment. newInstance then stores the
 * query mode in that fragment's arguments. Subclasses supply loading, refreshing and the current
 * list of summaries, and the host receives user actions and load results through
 * ClassicAuctionQueryCallbacks.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fentazo.auctions.adapter.ClassicAuctionsAdapter;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

import java.util.Collection;

public abstract class ClassicAuctionQueryFragment extends BaseFragment implements
    AdapterView.OnItemClickListener, View.OnClickListener, ClassicAuctionsAdapter.ClassicAuctionsListener {

    public static final String TAG = "w";

    /**
     * Argument key built from the simple class name, which gives
     * "ClassicAuctionQueryFragment.mode"; newInstance writes the mode under it.
     */
    public static final String ARG_MODE = ClassicAuctionQueryFragment.class.getSimpleName() + ".mode";


    public abstract void reloadAuctions();

    public abstract void refresh();

    public abstract Collection getAuctionSummaries();

    /**
     * Class.forName plus newInstance needs the brand class to exist and to have an accessible
     * no-argument constructor; each of the three caught failures logs and returns
     * AuctionListFragment instead.
     */
    public static ClassicAuctionQueryFragment createBrandedFragment() {
        String fragmentIml = "com.fentazo.auctions.branding.ClassicAuctionQueryFragmentBrandImpl";
        ClassicAuctionQueryFragment ClassicAuctionQueryFragment = null;
        try {
            ClassicAuctionQueryFragment = (ClassicAuctionQueryFragment) Class.forName(fragmentIml).newInstance();
        } catch (ClassNotFoundException e) {
            LogUtil.LOGD(TAG, "Using default impl");
            ClassicAuctionQueryFragment = new AuctionListFragment();
        } catch (java.lang.InstantiationException e) {
            LogUtil.LOGD(TAG, "Using default impl");
            ClassicAuctionQueryFragment = new AuctionListFragment();
        } catch (IllegalAccessException e) {
            LogUtil.LOGD(TAG, "Using default impl");
            ClassicAuctionQueryFragment = new AuctionListFragment();
        } finally {
            // Last guard so that a normal return never hands back null.
            if (ClassicAuctionQueryFragment == null) {
                LogUtil.LOGD(TAG, "Using default impl");
                ClassicAuctionQueryFragment = new AuctionListFragment();
            }
        }
        return ClassicAuctionQueryFragment;
    }

    public static ClassicAuctionQueryFragment newInstance(int queryMode) {
        ClassicAuctionQueryFragment classicAuctionQueryFragment = createBrandedFragment();

        // The mode goes into the arguments Bundle rather than a field, so it survives the system
        // recreating the fragment.
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, queryMode);
        classicAuctionQueryFragment.setArguments(args);

        return classicAuctionQueryFragment;
    }

    /**
     * Implemented by the host to receive item clicks, join and bid requests, load results, the
     * empty-list case and requests to show the about and past-sales screens.
     */
    public interface ClassicAuctionQueryCallbacks {
        void onAuctionClick(AuctionSummaryEntry auction);
        void onJoinLiveAuction(AuctionSummaryEntry auction);
        void onAuctionsLoaded(Collection auctions);
        void onShowAboutUs();
        void onShowPastSales();
        void onAuctionsEmpty();
        void onOpenAuctionBids(AuctionSummaryEntry auction);
    }
}

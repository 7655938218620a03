/*
 * Abstract base for the bidder registration screen. create picks a brand-specific subclass by
 * class name through reflection and falls back to DefaultBidderRegistrationFragment when that
 * class cannot be loaded or instantiated. createWithAuction then attaches the auction summary as
 * an argument. The host activity must implement Callbacks, which is checked in onAttach and
 * cleared in onDetach.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

public abstract class BidderRegistrationFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "c2";
    /**
     * Evaluates to "BidderRegistrationFragment.auction"; this key holds the parcelled
     * AuctionSummaryEntry.
     */
    public static final String AUCTION_ARG = BidderRegistrationFragment.class.getSimpleName()
            + ".auction";
    /**
     * Set in onAttach and null after onDetach, so it is only valid while the fragment is attached.
     */
    public Callbacks callbacks;

    /**
     * Will return proper implementation depending on brand definition
     */
    public static BidderRegistrationFragment create() {
        BidderRegistrationFragment fragment = null;
        try {
            // newInstance needs an accessible no-argument constructor on the named class.
            Class<?> clazzToLoad = Class.forName("com.fentazo.auctions.branding.RegisterToBidFirstStepFragmentBrandImpl");
            fragment = (BidderRegistrationFragment)clazzToLoad.newInstance();
        } catch (ClassNotFoundException e) {
            LogUtil.LOGD(TAG, "Using standard impl");
            fragment = new DefaultBidderRegistrationFragment();
        } catch (java.lang.InstantiationException e) {
            LogUtil.LOGD(TAG, "Using standard impl");
            fragment = new DefaultBidderRegistrationFragment();
        } catch (IllegalAccessException e) {
            LogUtil.LOGD(TAG, "Using standard impl");
            fragment = new DefaultBidderRegistrationFragment();
        } finally {
            // A last fallback so that create does not return null when the try block ends without
            // a fragment.
            if (fragment == null) {
                LogUtil.LOGD(TAG, "Using standard impl");
                fragment = new DefaultBidderRegistrationFragment();
            }
        }
        return fragment;
    }

    public static BidderRegistrationFragment createWithAuction(
            final AuctionSummaryEntry auctionEntry) {
        BidderRegistrationFragment fragment = create();
        // A fresh Bundle is created, replacing any arguments the chosen subclass may have set.
        Bundle args = new Bundle();
        args.putParcelable(AUCTION_ARG, auctionEntry);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host receives the customer update request, address and access token once registration is
     * submitted.
     */
    public interface Callbacks {
        void onRegistrationSubmitted(UpdateCustomerRequest request, AddressEntry address,
                                     String accessToken);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        } else {
            // Failing at attach exposes a host without Callbacks immediately, rather than when a
            // submission is made.
            throw new UnsupportedOperationException(
                                                            "Activity must implement BidderRegistrationFragment.Callbacks");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

}

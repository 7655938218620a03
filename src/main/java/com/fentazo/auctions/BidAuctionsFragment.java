/*
 * Shows auctions on which the signed-in user has bids. It asks the auction controller for auctions
 * with bids and keeps only those whose matching user registration reports at least one bid,
 * attaching that registration to each kept summary. When the filtered list is empty, no customer
 * is loaded and the user is registered, the response is parked in pendingAuctionsResponse. A later
 * profile refresh event, or a refresh error event, re-filters and delivers it. Event bus delivery
 * only reaches this fragment between onStart and onStop.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.fentazo.auctions.adapter.AuctionSummaryAdapter;
import com.fentazo.auctions.adapter.ClassicAuctionsAdapter;
import com.fentazo.auctions.event.GetAuctionsErrorEvent;
import com.fentazo.auctions.event.GetAuctionsResponseEvent;
import com.fentazo.auctions.event.UserProfileRefreshErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.err.ClientEmptyResultsException;
import com.fentazo.auctions.svc.job.auction.GetAuctionsJob;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.widget.EmptyViewLayout;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.AuthController;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BidAuctionsFragment extends AuctionListFragment {

    /**
     * Last auctions response not yet handed to onAuctionsLoaded; null means nothing is waiting,
     * and it is reset to null after each delivery.
     */
    public GetAuctionsResponseEvent pendingAuctionsResponse = null;

    /**
     * Stores the list type in the arguments bundle under the ARG_MODE key defined by
     * ClassicAuctionQueryFragment.
     */
    public static BidAuctionsFragment newInstance(int listType) {
        BidAuctionsFragment fragment = new BidAuctionsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ClassicAuctionQueryFragment.ARG_MODE, listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public AuctionSummaryAdapter createAdapter() {
        // Adapter mode is fixed at 2 whatever the list type, and the cast assumes the factory
        // returns a ClassicAuctionsAdapter so the fragment can be its listener.
        AuctionSummaryAdapter adapter =  ClassicAuctionsAdapter.createInstanceForMode(requireActivity(), 2);
        ((ClassicAuctionsAdapter) adapter).setListener(this);
        return adapter;
    }

    @Override
    public boolean allowsGrid() {
        return false;
    }

    @Override
    public AbsListView findListView() {
        // The list is a GridView in the layout, although allowsGrid reports false.
        return (GridView) findViewById(R.id.bids_auctions_grid);
    }

    @Override
    public String getAnalyticsScreenName() {
        return "BidAuctionsScreen";
    }

    @Override
    public void fetchAuctions(String query) {
        // The query argument is passed through together with HasBids.ALWAYS as the bid filter.
        getBaseApplication().getAuctionController().getAuctions(query, GetAuctionsJob.HasBids.ALWAYS);
    }

    /**
     * Linear scan returning the first registration whose auction_id equals the given id; returns
     * null when there are no registrations or no match.
     */
    public final RegistrationEntry findRegistrationEntry(String auctionId) {
        RegistrationEntry[] regs = getBaseApplication().getUserController().getRegistrations();

        if (regs != null) {
            for (RegistrationEntry reg : regs) {
                if (reg.auction_id.equals(auctionId)) {
                    return reg;
                }
            }
        }
        return null;
    }

    /**
     * Keeps an auction only if it has a registration with a nonzero bid count, and writes that
     * registration into the entry itself. Example: three auctions, two registered, one of those
     * with 0 bids, gives a one-element list.
     */
    public final List filterAuctionsWithBids(List auctions) {
        List out = new ArrayList();

        for (AuctionSummaryEntry auction : (List<AuctionSummaryEntry>) auctions) {
            RegistrationEntry reg = findRegistrationEntry(auction.getRowId());

            if (reg != null) {
                if (reg.getAllBidsCount() > 0) {
                    auction._registrationEntry = reg;
                    out.add(auction);
                }
            }
        }

        return out;
    }

    public final void deliverPendingResponse() {
        if (pendingAuctionsResponse != null) {
            // The empty view is hidden first so it does not stay over the delivered results.
            if (emptyView != null)
                EmptyViewLayout.Helper.hide(emptyView);
            // Filters again at delivery time so registrations refreshed since the response arrived
            // are used.
            onAuctionsLoaded(filterAuctionsWithBids(pendingAuctionsResponse.getAuctions()), pendingAuctionsResponse.getQueryInfo());
            pendingAuctionsResponse = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the empty view go to the host callbacks instead of the superclass handler.
        if (id == R.id.emptyViewLayout) {
            if (callbacks != null) {
                callbacks.onAuctionsEmpty();
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bids_auctions, container, false);
    }

    /**
     * Profile refresh success and failure both release a parked response.
     */
    public void onEventMainThread(UserProfileRefreshedEvent event) {
        deliverPendingResponse();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps the fragment from being registered twice when onStart runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showError(Exception error) {
        // With no empty view nothing is shown, not even errors passed to the superclass.
        if (emptyView != null) {
            if (error instanceof ClientEmptyResultsException) {
                // List type 2 gets the no-past-bids message; any other type gets the
                // no-placed-bids message.
                if (listType == 2) {
                    EmptyViewLayout.Helper.displayNoPastBids(emptyView);
                } else {
                    EmptyViewLayout.Helper.displayNoPlacedBids(emptyView);
                }
            } else {
                super.showError(error);
            }
        }
    }

    public void onEventMainThread(UserProfileRefreshErrorEvent event) {
        deliverPendingResponse();
    }

    @Override
    public void onEventMainThread(GetAuctionsResponseEvent event) {
        // Saved before filtering so the early return below leaves it pending for a profile event.
        pendingAuctionsResponse = event;
        List filteredAuctions = filterAuctionsWithBids(event.getAuctions());
        if(filteredAuctions.isEmpty() && BaseApplication.getAppInstance().getUserController().getCustomer() == null &&
                AuthController.getInstance().isRegistered()){
            return;
        }
        onAuctionsLoaded(filteredAuctions, event.getQueryInfo());
        pendingAuctionsResponse = null;
    }

    @Override
    public void onEventMainThread(GetAuctionsErrorEvent event) {
        onLoadError(new Exception(event.getError()));
    }
}

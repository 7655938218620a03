package com.fentazo.auctions.util;

import android.view.View;

import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.ui.widget.AbsenteeBidView;

/**
 * Shows a lot's absentee or proxy bid view while the lot takes bids, and hides it otherwise. A
 * proxy bid view also waits for the auction's proxy bidding to open.
 */
public class AbsenteeBidViewHelper {

    /**
     * True when the view's visibility was changed; false when it stays as it was or there is no
     * view.
     */
    public boolean changeVisibility(AuctionLotDetailEntry lot, AbsenteeBidView view) {
        if (view == null || lot == null) {
            return false;
        }
        boolean visible = lot.isBiddingAvailable() && lot.isBiddingEnabled() && !lot.isAuctionClosed();
        if (visible && view.getMode() == AbsenteeBidView.Mode.PROXY_BID) {
            visible = lot.auction != null && lot.auction.isProxyBiddingAvailable();
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (view.getVisibility() == visibility) {
            return false;
        }
        view.setVisibility(visibility);
        return true;
    }
}

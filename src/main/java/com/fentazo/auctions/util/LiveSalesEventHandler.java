/*
 * Relays live-auction events from the application's live-sales EventBus to two callback objects,
 * one for normal progress and one for failures. A caller creates it with its receivers, calls
 * register(context) to subscribe, and calls unregister(context) to stop. EventBus then picks each
 * onEventMainThread method by its parameter type and calls it on the main thread. Each handler
 * unpacks the payload, such as the state, bid or exception, and passes it to the matching receiver
 * method. Events arrive from both the LiveSales types and standalone message classes.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.util.Log;

import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.lot_group.review.LotClickedMessage;
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage;
import com.fentazo.auctions.svc.api.live.LiveSales;
import com.fentazo.auctions.svc.node.RTLotStatusUpdate;
import com.fentazo.auctions.svc.node.RTPreviousLotsUpdate;
import com.fentazo.auctions.svc.node.RTState;

import de.greenrobot.event.EventBus;

public class LiveSalesEventHandler {


    /**
     * Target for connection, room, bid, lot-state and selection events; when null, each of those
     * events is silently dropped.
     */
    private LiveSalesMessageReceiver mLiveSalesMessageReceiver;

    /**
     * Target for the connection, join-room and bid failures; when null, those exceptions are
     * ignored.
     */
    private LiveSalesErrorReceiver mLiveSalesErrorReceiver;

    /**
     * Tracks whether this instance is subscribed, so register and unregister can each be called
     * repeatedly without subscribing twice or unsubscribing something that is not subscribed.
     */
    private boolean mIsRegistered;

    public LiveSalesEventHandler(LiveSalesMessageReceiver liveSalesMessageReceiver,
                                 LiveSalesErrorReceiver liveSalesErrorReceiver
    ) {
        mLiveSalesMessageReceiver = liveSalesMessageReceiver;
        mLiveSalesErrorReceiver = liveSalesErrorReceiver;
    }

    // LiveSales Events

    public void onEventMainThread(LiveSales.ConnectionSuccess event) {
        // The ConnectionSuccess payload itself is ignored; only the fact that it arrived is
        // reported.
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onConnected();
    }

    public void register(Context context) {
        // The bus is looked up from the application object on every call, so register and
        // unregister reach the same bus only when their contexts resolve to the same application.
        EventBus liveSalesEventBus = BaseApplication.get(context).getLiveSalesEventBus();
        if (!mIsRegistered) {
            liveSalesEventBus.register(this);
        }
        // Set unconditionally after the guarded call, so a second register leaves the flag true
        // without touching the bus.
        mIsRegistered = true;
    }

    public void unregister(Context context) {
        EventBus liveSalesEventBus = BaseApplication.get(context).getLiveSalesEventBus();
        if (mIsRegistered) {
            liveSalesEventBus.unregister(this);
        }
        // Cleared unconditionally, so unregister before any register is a no-op apart from the bus
        // lookup.
        mIsRegistered = false;
    }

    public void onEventMainThread(LiveSales.ConnectionError event) {
        if (mLiveSalesErrorReceiver != null)
            mLiveSalesErrorReceiver.onConnectionError(event.getException());
    }

    public void onEventMainThread(LiveSales.JoinRoomResponseEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onJoinRoom(event.getCurrentUserDetails(), event.getVideoMetaData());
    }

    public void onEventMainThread(LiveSales.JoinRoomErrorEvent event) {
        if (mLiveSalesErrorReceiver != null)
            mLiveSalesErrorReceiver.onJoinRoomError(event.getException());
    }

    public void onEventMainThread(LiveSales.BidSentEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onBidSent(event.getLiveBidResponse());
    }

    public void onEventMainThread(LiveSales.BidEventError event) {
        if (mLiveSalesErrorReceiver != null)
            mLiveSalesErrorReceiver.onBidError(event.getException());
    }

    public void onEventMainThread(LiveSales.NewBidEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onNewBid(event.getBid());
    }

    public void onEventMainThread(LiveSales.CancelledBidEvent event) {
        // Only the cancelled-bid event is logged before forwarding.
        Log.d("LiveSales", event.toString());
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onCancelledBid(event.getBid());
    }

    public void onEventMainThread(LiveSales.RejectedBidEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onRejectedBid();
    }

    public void onEventMainThread(LiveSales.AskingPriceChangedEvent event) {
        RTState state = event.getState();
        // The handler always passes true for setHid; onLotClosed and onLotWon below do the same.
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onAskingPriceChanged(state, true);
    }

    public void onEventMainThread(LiveSales.FairWarningEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onFairWarning(event.getState());
    }

    public void onEventMainThread(LiveSales.LastCallEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onLastCall(event.getState());
    }

    public void onEventMainThread(LiveSales.PlainMessageEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onPlainMessage(event.getState()) ;
    }

    public void onEventMainThread(LiveSales.LotResumedEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onLotResumed(event.getState());
    }

    public void onEventMainThread(LiveSales.LotPausedEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onLotPaused(event.getState());
    }

    public void onEventMainThread(LiveSales.LotClosedEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onLotClosed(event.getState(), true);
    }

    public void onEventMainThread(LiveSales.WonLotEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onLotWon(event.getState(), true);
    }

    /**
     * Subscribes to plain LotWrapper objects posted on the same bus, not to a LiveSales event
     * type.
     */
    public void onEventMainThread(LotWrapper event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onLotMessage(event);
    }

    public void onEventMainThread(LiveSales.HighestBidderEvent event) {
        // Closed lots are filtered out here, so the receiver only hears about a highest bidder
        // while the lot is still open; getState must be non-null for this check.
        if (mLiveSalesMessageReceiver != null && !event.getState().isClosed()) {
            mLiveSalesMessageReceiver.onHighestBidder(event.getState());
        }
    }

    public void onEventMainThread(LiveSales.LotPassedEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onLotPassed();
    }

    public void onEventMainThread(LiveSales.PendingBidsEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onPendingBids(event.getPendingBid());
    }

    public void onEventMainThread(LiveSales.CurrentAbsenteeBidEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onCurrenAbsenteeBid(event.getCurrentAbsenteeBid());
    }

    public void onEventMainThread(LiveSales.OffIncrementBiddingEvent event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onOffIncrementBidding(event.getOffIncrementBidding());
    }

    /**
     * Lot-selection and lot-click messages share the receiver's overloaded onMessage, chosen by
     * the argument's static type.
     */
    public void onEventMainThread (StartSelectingLotsMessage event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onMessage(event);
    }

    public void onEventMainThread (LotClickedMessage event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onMessage(event);
    }

    /**
     * Lot status and previous-lot updates are forwarded as the whole node objects, not unpacked.
     */
    public void onEventMainThread (RTLotStatusUpdate event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onLotStatusUpdate(event);
    }

    public void onEventMainThread (RTPreviousLotsUpdate event) {
        if (mLiveSalesMessageReceiver != null)
            mLiveSalesMessageReceiver.onPreviousLotsUpdate(event);
    }
}

/*
 * Callbacks that a live-sales screen implements to react to the bidding room: connection, room
 * join, bids, asking price, lot state changes, absentee and off-increment bidding, and
 * lot-selection messages. LiveSalesEventHandler calls most of these methods on the main thread,
 * one per bus event, passing the unpacked payload.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.lot_group.review.LotClickedMessage;
import com.fentazo.auctions.lot_group.selection.messages.SelectingLotsFinishedMessage;
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.LiveBidResponse;
import com.fentazo.auctions.svc.node.RTBid;
import com.fentazo.auctions.svc.node.RTCurrentAbsenteeBid;
import com.fentazo.auctions.svc.node.RTLotStatusUpdate;
import com.fentazo.auctions.svc.node.RTOffIncrementBidding;
import com.fentazo.auctions.svc.node.RTPendingBid;
import com.fentazo.auctions.svc.node.RTPreviousLotsUpdate;
import com.fentazo.auctions.svc.node.RTState;
import com.fentazo.auctions.svc.node.VideoMetaData;

public interface LiveSalesMessageReceiver {

    /**
     * Overloaded with onMessage(StartSelectingLotsMessage) below; Java resolves which one runs by
     * the argument's declared type.
     */
    void onMessage(LotClickedMessage message);

    void onConnected();

    void onJoinRoom(CustomerDetailRecord customerDetail, VideoMetaData videoMetaData);

    void onBidSent(LiveBidResponse liveBidResponse);

    void onNewBid(RTBid bid);

    void onCancelledBid(RTBid bid);

    void onRejectedBid();

    /**
     * LiveSalesEventHandler always passes true for setHid, as it does for onLotClosed and
     * onLotWon.
     */
    void onAskingPriceChanged(RTState state, boolean setHid);

    void onFairWarning(RTState state);

    void onLastCall(RTState state);

    void onPlainMessage(RTState state);

    void onLotResumed(RTState state);

    void onLotPaused(RTState state);

    void onLotClosed(RTState state, boolean setHid);

    void onLotSubjectTo(RTState state);

    void onLotWon(RTState state, boolean setHid);

    void onLotMessage(LotWrapper lot);

    void onHighestBidder(RTState state);

    void onLotPassed();

    void onPendingBids(RTPendingBid pendingBid);

    void onCurrenAbsenteeBid(RTCurrentAbsenteeBid absenteeBid);

    void onOffIncrementBidding(RTOffIncrementBidding offIncrementBidding);

    void onMessage(StartSelectingLotsMessage message);

    /**
     * Takes the lot together with the start and finish messages of a selection pass in one call.
     */
    void openLotSelectionConfirmed(LotWrapper lot,
                                   StartSelectingLotsMessage startMessage,
                                   SelectingLotsFinishedMessage finishedMessage);

    void onLotStatusUpdate(RTLotStatusUpdate event);

    void onPreviousLotsUpdate(RTPreviousLotsUpdate event);
}

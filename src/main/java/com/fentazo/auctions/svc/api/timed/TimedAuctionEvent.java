/*
 * Groups the timed-auction socket events as static nested types, so subscribers tell them apart by
 * class alone. Eight of them each wrap one payload in a public, non-final field that the
 * constructor fills. All of these except ConnectionError have a getter that returns the field as
 * it stands. ConnectionSuccess carries nothing. Only the five end and extended-end types override
 * toString, each printing its class name and the payload's own toString.
 */
package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTAuctionEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupEndMessage;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime;
import com.fentazo.auctions.svc.node.RTAuctionParticularLotExtendedEndTime;
import com.fentazo.auctions.svc.node.RTOutbid;
import com.fentazo.auctions.svc.node.RTTimedBid;

/**
 * Events of the timed auction socket, posted by TimedAuctionService on the timed socket EventBus.
 */
public final class TimedAuctionEvent {

    public static final class AuctionEnd {

        /**
         * Public and not final, so any holder of the event can replace the payload, and every
         * later reader then sees the new value.
         */
        public RTAuctionEnd auctionEnd;

        public AuctionEnd(RTAuctionEnd auctionEnd) {
            this.auctionEnd = auctionEnd;
        }

        public final RTAuctionEnd getAuctionEnd() {
            return auctionEnd;
        }

        @Override
        public String toString() {
            // Example: a null payload prints AuctionEnd{rtAuctionEnd=null}; otherwise the
            // payload's own toString fills the braces.
            return "AuctionEnd{" +
                    "rtAuctionEnd=" + auctionEnd +
                    '}';
        }
    }

    public static final class AuctionLotEnd {

        public RTAuctionLotEnd auctionLotEnd;

        public AuctionLotEnd(RTAuctionLotEnd rtAuctionLotEnd) {
            this.auctionLotEnd = rtAuctionLotEnd;
        }

        public final RTAuctionLotEnd getAuctionLotEnd() {
            return auctionLotEnd;
        }

        @Override
        public String toString() {
            return "AuctionLotEnd{" +
                    "rtAuctionLotEnd=" + auctionLotEnd +
                    '}';
        }
    }

    public static final class AuctionLotGroupEndMessage {

        public RTAuctionLotGroupEndMessage auctionLotGroupEndMessage;

        public AuctionLotGroupEndMessage(RTAuctionLotGroupEndMessage rtAuctionLotGroupEndMessage) {
            this.auctionLotGroupEndMessage = rtAuctionLotGroupEndMessage;
        }

        public final RTAuctionLotGroupEndMessage getAuctionLotGroupEndMessage() {
            return auctionLotGroupEndMessage;
        }

        @Override
        public String toString() {
            return "AuctionLotGroupEndMessage{" +
                    "rtAuctionLotGroupEndMessage=" + auctionLotGroupEndMessage +
                    '}';
        }
    }

    /**
     * Group and single-lot extended end times are separate final types, so a subscriber to one
     * never receives the other.
     */
    public static final class AuctionLotGroupExtendedEndTime {

        public RTAuctionLotGroupExtendedEndTime auctionLotGroupExtendedEndTime;

        public AuctionLotGroupExtendedEndTime(RTAuctionLotGroupExtendedEndTime rtAuctionLotGroupExtendedEndTime) {
            this.auctionLotGroupExtendedEndTime = rtAuctionLotGroupExtendedEndTime;
        }

        public final RTAuctionLotGroupExtendedEndTime getAuctionLotGroupExtendedEndTime() {
            return auctionLotGroupExtendedEndTime;
        }

        @Override
        public String toString() {
            return "AuctionLotGroupExtendedEndTime{" +
                    "rtAuctionLotGroupExtendedEndTime=" + auctionLotGroupExtendedEndTime +
                    '}';
        }
    }

    public static final class AuctionParticularLotExtendedEndTime {

        public RTAuctionParticularLotExtendedEndTime auctionParticularLotExtendedEndTime;

        public AuctionParticularLotExtendedEndTime(RTAuctionParticularLotExtendedEndTime rtAuctionParticularLotExtendedEndTime) {
            this.auctionParticularLotExtendedEndTime = rtAuctionParticularLotExtendedEndTime;
        }

        public final RTAuctionParticularLotExtendedEndTime getAuctionParticularLotExtendedEndTime() {
            return auctionParticularLotExtendedEndTime;
        }

        @Override
        public String toString() {
            return "AuctionParticularLotExtendedEndTime{" +
                    "rtAuctionParticularLotExtendedEndTime=" + auctionParticularLotExtendedEndTime +
                    '}';
        }
    }

    /**
     * Bid and Outbid have no toString of their own, so logging them shows only Object's class name
     * and hash.
     */
    public static final class Bid {

        public RTTimedBid bid;

        public Bid(RTTimedBid bid) {
            this.bid = bid;
        }

        public final RTTimedBid getBid() {
            return bid;
        }
    }

    /**
     * The only type that carries a failure. With no getter, subscribers read the error field
     * directly.
     */
    public static final class ConnectionError {

        public Exception error;

        public ConnectionError(Exception error) {
            this.error = error;
        }
    }

    /** init auction connection success event */
    public static final class ConnectionSuccess {

        /**
         * Having no payload, the arrival of this type is itself the signal.
         */
        public ConnectionSuccess() {
        }
    }

    public static final class Outbid {

        public RTOutbid outbid;

        public Outbid(RTOutbid outbid) {
            this.outbid = outbid;
        }

        /**
         * Returns null when the event was built with null.
         */
        public final RTOutbid getOutbid() {
            return outbid;
        }
    }
}

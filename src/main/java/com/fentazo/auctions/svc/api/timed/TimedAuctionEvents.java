package com.fentazo.auctions.svc.api.timed;

/** Timed Auction Events */
public final class TimedAuctionEvents {
}

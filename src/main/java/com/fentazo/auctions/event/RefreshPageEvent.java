package com.fentazo.auctions.event;

/**
 * Asks the lot screens to reload their data.
 */
public final class RefreshPageEvent {
}

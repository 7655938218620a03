package com.fentazo.auctions.event;

/**
 * Posted when a search was saved.
 */
public final class SaveSearchSuccessEvent {
}

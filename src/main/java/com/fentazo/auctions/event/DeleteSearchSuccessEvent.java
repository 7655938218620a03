package com.fentazo.auctions.event;

/**
 * Posted when a saved search was deleted.
 */
public final class DeleteSearchSuccessEvent {
}

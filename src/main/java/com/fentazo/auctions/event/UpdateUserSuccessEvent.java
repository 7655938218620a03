package com.fentazo.auctions.event;

/**
 * Posted when the user's details were updated.
 */
public final class UpdateUserSuccessEvent {
}

package com.fentazo.auctions.event;

/**
 * Posted when the user signs out.
 */
public final class LogoutEvent {
}

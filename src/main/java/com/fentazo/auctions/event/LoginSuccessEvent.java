package com.fentazo.auctions.event;

/**
 * Posted when the user has signed in.
 */
public final class LoginSuccessEvent {
}

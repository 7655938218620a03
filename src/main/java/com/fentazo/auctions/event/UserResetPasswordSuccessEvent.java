package com.fentazo.auctions.event;

/**
 * Posted when a password reset was requested.
 */
public final class UserResetPasswordSuccessEvent {
}

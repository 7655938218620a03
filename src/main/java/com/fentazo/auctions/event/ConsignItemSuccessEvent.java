package com.fentazo.auctions.event;

/**
 * Posted when a consignment was created.
 */
public final class ConsignItemSuccessEvent {
}

package com.fentazo.auctions.event;

/**
 * Failure fetching the currency; the cause is kept by ErrorEvent.
 */
public final class GetCurrencyErrorEvent extends ErrorEvent {

    public GetCurrencyErrorEvent(Throwable exception) {
        super(exception);
    }
}

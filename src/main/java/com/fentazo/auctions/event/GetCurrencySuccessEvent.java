/*
 * Event carrying a CurrencyResponse in a public mutable field, which getCurrency returns
 * unchanged.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.CurrencyResponse;

public final class GetCurrencySuccessEvent {

    public CurrencyResponse currency;

    public GetCurrencySuccessEvent(CurrencyResponse currency) {
        this.currency = currency;
    }

    public final CurrencyResponse getCurrency() {
        return currency;
    }

}

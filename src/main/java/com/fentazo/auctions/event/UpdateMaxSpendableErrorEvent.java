/*
 * ErrorEvent keeping a max spendable value as a final string. Callers without a cause use the
 * one-argument constructor, which creates a fixed-message Throwable so ErrorEvent still gets an
 * exception.
 */
package com.fentazo.auctions.event;

public final class UpdateMaxSpendableErrorEvent extends ErrorEvent {
    public final String maxSpendable;

    public UpdateMaxSpendableErrorEvent(String maxSpendable) {
        super(new Throwable("Update max_spendable error"));

        this.maxSpendable = maxSpendable;
    }

    public UpdateMaxSpendableErrorEvent(Throwable exception, String maxSpendable) {
        super(exception);

        this.maxSpendable = maxSpendable;
    }

    public final String getMaxSpendable() {
        return maxSpendable;
    }
}

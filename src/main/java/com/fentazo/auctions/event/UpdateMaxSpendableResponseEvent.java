/*
 * Event carrying a max spendable value as a string, through a public field and a getter.
 */
package com.fentazo.auctions.event;

public final class UpdateMaxSpendableResponseEvent {
    public String maxSpendable;

    public UpdateMaxSpendableResponseEvent(String maxSpendable) {
        this.maxSpendable = maxSpendable;
    }

    public final String getMaxSpendable() {
        return maxSpendable;
    }
}

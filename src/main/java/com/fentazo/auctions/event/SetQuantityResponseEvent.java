/*
 * Event carrying a quantity as a string, through a public field or getQuantity.
 */
package com.fentazo.auctions.event;

public final class SetQuantityResponseEvent {
    public String quantity;

    public SetQuantityResponseEvent(String quantity) {
        this.quantity = quantity;
    }

    public final String getQuantity() {
        return quantity;
    }
}

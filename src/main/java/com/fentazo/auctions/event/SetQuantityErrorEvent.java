package com.fentazo.auctions.event;

public final class SetQuantityErrorEvent extends ErrorEvent {
    public String quantity;
    /**
     * A generic cause is supplied; the rejected quantity is carried separately.
     */
    public SetQuantityErrorEvent(String quantity) {
        super(new Throwable("Set quantity error event"));
        this.quantity = quantity;
    }

    /**
     * quantity is left null in this form; SetQuantityJob sets it after.
     */
    public SetQuantityErrorEvent(Throwable exception) {
        super(exception);
    }

    public final String getQuantity() {
        return quantity;
    }
}

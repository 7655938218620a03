/*
 * Event describing one change to the cart: the kind of change, a list position, and the product
 * involved. Equality and hashing cover all three fields, so two messages with the same action,
 * position and product compare equal and hash alike.
 */
package com.fentazo.auctions.retail.shop.cart;

import com.fentazo.auctions.retail.entities.RetailProductDetails;

public class CartUpdatedMessage {
    public Action action;
    public int position;
    public RetailProductDetails retailProductDetails;

    public enum Action {
        ADDED,
        REMOVED,
        CLEARED,
        QUANTITY_CHANGED
    }

    public Action getAction() {
        return action;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final CartUpdatedMessage that = (CartUpdatedMessage) o;

        if (position != that.position) return false;
        if (action != that.action) return false;
        // Product details are compared with their own equals, and two null details count as equal.
        return retailProductDetails != null ? retailProductDetails.equals(that.retailProductDetails) : that.retailProductDetails == null;
    }

    @Override
    public final int hashCode() {
        int result = action.hashCode();
        // Combines the fields with the usual 31 multiplier, so swapping two values changes the
        // hash.
        result = 31 * result + position;
        result = 31 * result + (retailProductDetails != null ? retailProductDetails.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "CartUpdatedMessage{" +
               "action=" + action +
               ", position=" + position +
               ", retailProductDetails=" + retailProductDetails +
               '}';
    }
}

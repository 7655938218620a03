/*
 * Shared base for the retail failure events: each subclass inherits a name and an error text.
 * getError returns the text that RetailActivity puts in a toast or dialog.
 */
package com.fentazo.auctions.retail.shop.utils;

/**
 * Base class for all error messages.
 */
public abstract class RetailErrorMessage {
    public String name;
    public String error;

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "RetailErrorMessage{" +
               "name='" + name + '\'' +
               ", error='" + error + '\'' +
               '}';
    }
}

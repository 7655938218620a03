// Stand-in for the card gateway's SDK (not rebuilt here): thrown for a missing or malformed authorization.
package com.braintreepayments.api.exceptions;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}

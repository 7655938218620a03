/*
 * Immutable event wrapping one ErrorMessage, fixed at construction in a public final field.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.ErrorMessage;

public final class AblyStatusDisabledEvent {

    public final ErrorMessage error;

    public AblyStatusDisabledEvent(ErrorMessage error) {
        this.error = error;
    }
}

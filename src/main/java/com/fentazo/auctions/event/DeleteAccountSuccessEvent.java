/*
 * Event carrying the DeleteAccountResponse it was built with, in a public, mutable field.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.DeleteAccountResponse;

public final class DeleteAccountSuccessEvent {
    public DeleteAccountResponse response;

    public DeleteAccountSuccessEvent(DeleteAccountResponse response) {
        this.response = response;
    }
}

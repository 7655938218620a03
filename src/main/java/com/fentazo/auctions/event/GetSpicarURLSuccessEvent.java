/*
 * Event carrying one SpincarResponse in a final field; the class and its getter are left
 * non-final, so both can be overridden.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.SpincarResponse;

public class GetSpicarURLSuccessEvent {
    public final SpincarResponse spincarResponse;

    public GetSpicarURLSuccessEvent(SpincarResponse spincarResponse) {
        this.spincarResponse = spincarResponse;
    }

    public SpincarResponse getSpincarResponse() {
        return spincarResponse;
    }
}

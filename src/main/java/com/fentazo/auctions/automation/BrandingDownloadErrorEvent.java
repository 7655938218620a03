/*
 * Passes the throwable straight to ErrorEvent's constructor and adds no state or behaviour of its
 * own.
 */
package com.fentazo.auctions.automation;

import com.fentazo.auctions.event.ErrorEvent;

public final class BrandingDownloadErrorEvent extends ErrorEvent {

    public BrandingDownloadErrorEvent(Throwable throwable) {
        super(throwable);
    }

}

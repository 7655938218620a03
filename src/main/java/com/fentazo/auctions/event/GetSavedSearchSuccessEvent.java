/*
 * Carries the saved-search response to subscribers; the field is final and fixed by the
 * constructor.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.SavedSearchResponse;

/**
 * Success loading the saved searches.
 */
public final class GetSavedSearchSuccessEvent {

    public final SavedSearchResponse response;

    public GetSavedSearchSuccessEvent(SavedSearchResponse response) {
        this.response = response;
    }
}

/*
 * Event pairing a DocumentUrlResponse with a boxed Boolean flag named external. Because the flag
 * is boxed it may be null, so unboxing the result of getExternal in a condition can throw a
 * NullPointerException.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.DocumentUrlResponse;

public final class GetDocumentUrlSuccessEvent {

    public DocumentUrlResponse documentUrl;
    public Boolean external;

    public GetDocumentUrlSuccessEvent(DocumentUrlResponse documentUrl, Boolean external) {
        this.documentUrl = documentUrl;
        this.external = external;
    }

    public final DocumentUrlResponse getDocumentUrl() {
        return documentUrl;
    }

    public final Boolean getExternal() {
        return external;
    }
}

/*
 * Event holding one ArtistsResponse in a public mutable field; the explicit super() call just runs
 * Object's constructor.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.ArtistsResponse;

public final class GetArtistsResponseEvent {
    public ArtistsResponse artistsResponse;
    public GetArtistsResponseEvent(ArtistsResponse artistsResponse) {
        super();
        this.artistsResponse = artistsResponse;
    }
}

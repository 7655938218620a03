/*
 * Immutable event carrying one Comment in a public final field, with no getter.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.adapter.comments.Comment;

public final class LotCommentResponseEvent {
    public final Comment comment;

    public LotCommentResponseEvent(Comment comment) {
        this.comment = comment;
    }
}

package com.fentazo.auctions.event;

import com.fentazo.auctions.adapter.comments.Comment;
import com.fentazo.auctions.svc.node.QueryInfo;

import java.util.ArrayList;

/**
 * A page of lot comments with its query info; both may be null.
 */
public final class LotCommentsResponseEvent {

    public final ArrayList<Comment> comments;
    public final QueryInfo queryInfo;

    public LotCommentsResponseEvent(ArrayList<Comment> comments, QueryInfo queryInfo) {
        this.comments = comments;
        this.queryInfo = queryInfo;
    }
}

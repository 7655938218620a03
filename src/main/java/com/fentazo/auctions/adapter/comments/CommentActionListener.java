/*
 * Callback contract for comment rows: edit a comment, view all, write a new one.
 */
package com.fentazo.auctions.adapter.comments;

public interface CommentActionListener {
    void onEditComment(Comment comment);
    void onViewAllClicked();
    void onWriteCommentClicked();
}

/*
 * Fills the comments block of a lot screen. The write button appears only for an active lot. The
 * block then shows either a disclaimer for an empty list or a preview of at most two comments
 * backed by a new CommentsAdapter. A view-all link with the count n appears once there are two or
 * more comments. Clicks on view-all and write reach the listener through onClick, and a null
 * listener is skipped. The adapter takes the listener held at bind time, so setListener must come
 * before bind for comment edit clicks to arrive.
 */
package com.fentazo.auctions.adapter.comments;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.TextViewUtils;

import java.util.ArrayList;

public final class CommentsSectionController implements View.OnClickListener
{
    public CommentActionListener listener;
    
    public final void dispatchViewAllClicked() {
        if (this.listener != null) {
            this.listener.onViewAllClicked();
        }
    }
    
    public final void dispatchWriteCommentClicked() {
        if (this.listener != null) {
            this.listener.onWriteCommentClicked();
        }
    }
    
    public final void bind(final ConstraintLayout constraintLayout, final ArrayList list, final int n, final AuctionLotSummaryEntry auctionLotSummaryEntry) {
        final TextView textView = constraintLayout.findViewById(R.id.noCommentsDisclaimer);
        final RecyclerView recyclerView = constraintLayout.findViewById(R.id.commentsList);
        final TextView textView2 = constraintLayout.findViewById(R.id.viewAllComments);
        final View buttonDivider = constraintLayout.findViewById(R.id.dividerButtons);
        final TextView writeCommentButton = constraintLayout.findViewById(R.id.writeComment);
        writeCommentButton.setVisibility(auctionLotSummaryEntry.isActive() ? View.VISIBLE : View.GONE);
        writeCommentButton.setOnClickListener(this);

        TextViewUtils.setTextViewDrawableColor(writeCommentButton, writeCommentButton.getCurrentTextColor());

        if (list.isEmpty()) {
            textView.setVisibility(View.VISIBLE);

            textView.setText(auctionLotSummaryEntry.isActive() ? R.string.no_comments_disclaimer : R.string.no_comments_past_disclaimer);
            recyclerView.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
        }
        else {
            textView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Only a preview of the first comments is shown here
            final ArrayList comments = new ArrayList(list.subList(0, Math.min(list.size(), 2)));
            // The preview is a copy of the first min(size, 2) entries: five comments preview
            // entries 0 and 1, while one comment previews just itself.
            final CommentsAdapter adapter = new CommentsAdapter(comments, this.listener);
            recyclerView.setLayoutManager(new LinearLayoutManager(constraintLayout.getContext()));
            // Nested scrolling is off so the short list moves with the enclosing screen instead of
            // scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);

            // The link appears for sizes of 2 and up, including exactly 2; its label count comes
            // from n, not from list.size().
            if (list.size() < 2) {
                textView2.setVisibility(View.GONE);
                buttonDivider.setVisibility(View.GONE);
            } else {
                textView2.setText(constraintLayout.getResources().getString(R.string.view_all_comments_count, new Object[]{ n }));
                buttonDivider.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                textView2.setOnClickListener(this);
            }
        }
    }
    
    @Override
    public final void onClick(final View view) {
        // Only the two views registered in bind send clicks here; other ids are ignored.
        switch (view.getId()) {
            case R.id.viewAllComments: {
                this.dispatchViewAllClicked();
                break;
            }
            case R.id.writeComment: {
                this.dispatchWriteCommentClicked();
                break;
            }
        }
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }
}

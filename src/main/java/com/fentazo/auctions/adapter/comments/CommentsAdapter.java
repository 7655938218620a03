/*
 * Shows a list of comments in a RecyclerView, one row_comment row per item. onCreateViewHolder
 * records the parent's context and passes it, with the shared listener, to each CommentViewHolder.
 * onBindViewHolder goes through bindComment to the holder's bind, which fills in the author, a
 * relative time, the edited marker, the edit button and a body that may be shortened. Each holder
 * is its own click listener: edit forwards the bound comment to the listener, and more restores
 * the full text in place.
 */
package com.fentazo.auctions.adapter.comments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public final class CommentsAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to Comment on bind; the reference passed in is kept, so its
     * size drives getItemCount.
     */
    public final ArrayList items;
    public final CommentActionListener listener;
    /**
     * Null until the first onCreateViewHolder call, then replaced with the parent's context on
     * every holder creation.
     */
    public Context context;
    
    public CommentsAdapter(final ArrayList items, final CommentActionListener listener) {
        this.items = items;
        this.listener = listener;
    }
    
    public static final class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public final Context context;
        public final CommentActionListener listener;
        public final TextView authorView;
        public final TextView timeView;
        public final TextView editedIndicator;
        public final TextView contentView;
        public final TextView editButton;
        public final TextView moreButton;
        
        /**
         * Comment from the latest bind; both click handlers act on it, so they rely on bind having
         * run first.
         */
        public Comment comment;
        
        public CommentViewHolder(final View view, final Context context, final CommentActionListener listener) {
            super(view);
            this.listener = listener;
            this.authorView = (TextView)view.findViewById(R.id.author);
            this.timeView = (TextView)view.findViewById(com.mirivo.consumersdk.R.id.time);
            this.editedIndicator = (TextView)view.findViewById(R.id.editedIndicator);
            this.contentView = (TextView)view.findViewById(com.mirivo.consumersdk.R.id.text);
            this.editButton = (TextView)view.findViewById(R.id.edit);
            this.moreButton = (TextView)view.findViewById(R.id.more);
            this.context = context;
        }
        
        public final void bind(final Comment comment) {
            this.comment = comment;
            this.authorView.setText((CharSequence)comment.getDisplay_name());
            String textToDisplay;
            // Shows the newer timestamp, last_updated when present and otherwise created, as a
            // time-ago phrase placed inside the time_ago string.
            if (comment.getLast_updated() != null) {
                textToDisplay = comment.getLast_updated();
            } else {
                textToDisplay = comment.getCreated();
            }

            Date createdDate = DateUtils.getDateFromServerDateString(textToDisplay);
            String createdDateAgo = DateUtils.convertDateToTimeAgoString(createdDate, this.context);
            this.timeView.setText(String.format(this.context.getResources().getString(R.string.time_ago), createdDateAgo));

            // The marker needs a last_updated value that also differs from created, so a
            // last_updated equal to created still hides it.
            this.editedIndicator.setVisibility((comment.getLast_updated() != null) && !comment.getCreated().equals(comment.getLast_updated()) ? View.VISIBLE : View.GONE);
            
            if (comment.is_editable()) {
                this.editButton.setVisibility(View.VISIBLE);
                // The listener is attached only in the visible branch; a hidden (GONE) button
                // cannot be tapped even if an older listener remains.
                this.editButton.setOnClickListener(this);
            }
            else {
                this.editButton.setVisibility(View.GONE);
            }

            // Long comments are truncated until "more" is tapped
            String content = comment.getContent();
            // A 250-character comment shows its first 200 characters plus "...", 203 in all; one
            // of exactly 200 shows whole and hides the more button.
            if (content.length() > 200) {
                content = content.substring(0, 200) + "...";
                this.moreButton.setVisibility(View.VISIBLE);
                this.moreButton.setOnClickListener(this);
            }
            else {
                this.moreButton.setVisibility(View.GONE);
            }

            this.contentView.setText((CharSequence)content);
        }
        
        public final void onEditClicked() {
            listener.onEditComment(comment);
        }
        
        /**
         * Nothing records the expansion, so the next bind of this holder truncates the text again.
         */
        public final void expandContent() {
            this.contentView.setText((CharSequence)this.comment.getContent());
            this.moreButton.setVisibility(View.GONE);
        }
        
        @Override
        public final void onClick(final View view) {
            // Both buttons share this handler, so dispatch is by view id; any other id is ignored.
            switch (view.getId()) {
                case R.id.edit: {
                    onEditClicked();
                    break;
                }
                case R.id.more: {
                    expandContent();
                    break;
                }
            }
        }
    }
    
    public void bindComment(final CommentViewHolder commentViewHolder, final int n) {
        commentViewHolder.bind((Comment)this.items.get(n));
    }
    
    @Override
    public CommentViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        this.context = viewGroup.getContext();
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_comment, viewGroup, false), this.context, this.listener);
    }
    
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        this.bindComment((CommentViewHolder)viewHolder, n);
    }
}

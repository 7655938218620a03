/*
 * Holds the artist entries in one list: addItems appends, removeItemAt and clear edit it, and none
 * of them notifies the list view, so the caller does. bindView fills a row from its entry, loading
 * the thumbnail with Glide and showing icon_no_pic while it loads or when it fails. The row's
 * unfollow button passes the position and the entry to the listener.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.ArtistSummaryEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The watched artists: thumbnail, name and an unfollow button, which reports to the listener.
 */
public class ArtistsAdapter extends InflatingBaseAdapter {

    public interface ArtistsAdapterListener {
        void onUnfollowClick(int position, ArtistSummaryEntry artistSummaryEntry);
    }

    private final List<ArtistSummaryEntry> items = new ArrayList<>();
    /**
     * Optional; without it, unfollow taps do nothing.
     */
    private ArtistsAdapterListener listener;

    public ArtistsAdapter(Context context) {
        super(context);
    }

    public void setListener(ArtistsAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Null is ignored and duplicates are kept.
     */
    public void addItems(Collection<ArtistSummaryEntry> artists) {
        if (artists != null) {
            items.addAll(artists);
        }
    }

    /**
     * Later entries move up by one, so rows must be rebound before their stored positions match
     * again.
     */
    public void removeItemAt(int position) {
        items.remove(position);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ArtistSummaryEntry getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change after a removal.
        return position;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.row_artist_item, container, false);
    }

    @Override
    public void bindView(final int position, Object item, View view) {
        final ArtistSummaryEntry artist = (ArtistSummaryEntry) item;
        ((TextView) view.findViewById(R.id.lblArtistName)).setText(artist.getName());
        ImageView image = view.findViewById(R.id.imgArtist);
        Glide.with(image)
                .load(artist.getCoverThumbnail())
                .placeholder(R.drawable.icon_no_pic)
                .error(R.drawable.icon_no_pic)
                .into(image);
        // The position is the one captured when the row was bound.
        view.findViewById(R.id.btnUnfollowArtist).setOnClickListener(v -> {
            if (listener != null) {
                listener.onUnfollowClick(position, artist);
            }
        });
    }
}

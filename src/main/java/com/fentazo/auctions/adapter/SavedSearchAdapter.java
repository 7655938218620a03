/*
 * Shows saved searches in a RecyclerView and reports a tap on a row to one listener, passing that
 * row's entry. The listener set on the adapter is handed to each holder when the holder is bound,
 * so a change reaches on-screen rows only as they are rebound. Single rows can be removed with an
 * item-removal notice, or the whole list can be replaced with a full refresh.
 */
package com.fentazo.auctions.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.SavedSearchEntry;

import java.util.List;

public class SavedSearchAdapter extends RecyclerView.Adapter<SavedSearchAdapter.SavedSearchViewHolder> {
    public List items;
    public SavedSearchListener listener;

    public interface SavedSearchListener {
        void onSearchSelected(SavedSearchEntry entry);
    }

    public SavedSearchAdapter(List items) {
        this.items = items;
    }

    /**
     * Elements are cast to SavedSearchEntry, so the list must hold only those. The holder's
     * listener is overwritten on every bind, with null when none is set.
     */
    public void bindItem(SavedSearchViewHolder vh, int position) {
        vh.bind((SavedSearchEntry)items.get(position));
        vh.setListener(listener);
    }

    @Override
    public SavedSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_saved_search_entry, parent, false);
        SavedSearchViewHolder vh = new SavedSearchViewHolder(itemView);
        return vh;
    }

    /**
     * List.remove throws for a position outside the list. The removal notice lets the view update
     * just that row rather than redraw all of them.
     */
    public SavedSearchEntry removeAt(int position) {
        SavedSearchEntry item  = (SavedSearchEntry)items.remove(position);
        notifyItemRemoved(position);

        return item;
    }

    public void setListener(SavedSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The given list is kept by reference rather than copied, and every row is redrawn.
     */
    public void setItems(List items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Both branches give the list's size, so an empty list yields 0 either way.
        return (items.isEmpty() ? 0 : items.size());
    }

    @Override
    public void onBindViewHolder(SavedSearchViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public class SavedSearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView paramsView;

        public SavedSearchEntry entry;
        public SavedSearchListener listener;

        public SavedSearchViewHolder(View itemView) {
            super(itemView);

            // The holder itself is the click handler for the whole row.
            itemView.setOnClickListener(this);

            nameView = (TextView) itemView.findViewById(R.id.lblSavedSearchEntryName);
            paramsView = itemView.findViewById(R.id.lblSavedSearchEntrySearchParameters);
        }

        public void bind(SavedSearchEntry entry) {
            this.entry = entry;
            String name = entry.name;

            nameView.setText(name);

            paramsView.setText(entry.getSearchTerm());
        }

        public void setListener(SavedSearchListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // A tap before any listener is set does nothing; otherwise the listener gets the entry
            // bound most recently.
            if (listener != null) {
                listener.onSearchSelected(entry);
            }
        }
    }
}

/*
 * RecyclerView adapter for a single-choice list of strings, where each row shows a label and a
 * circle that is filled when the row is selected. The selection is tracked by position, with -1
 * for none, and mirrored in selectedValue so that it can be found again by text. Clicks and
 * selectItem change the selection and notify the listener. disable greys the rows out and clears
 * the position while keeping the value; enable selects that value again.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.CircleSelectionView;

import java.util.ArrayList;

public class SelectableAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<String> items;
    public OnItemSelectedListener listener;
    /**
     * -1 means nothing is selected, and getSelectedItem returns null for it.
     */
    public int selectedPosition = -1;
    /**
     * Holds the chosen text so that enable can find the row again by matching labels.
     */
    public String selectedValue;
    public boolean enabled = true;

    public SelectableAdapter(ArrayList<String> items, Context context, OnItemSelectedListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public String getSelectedItem() {
        if (items.isEmpty() || selectedPosition < 0 || items.size() <= selectedPosition) return null;
        return items.get(selectedPosition);
    }

    public final void handleClick(SelectableAdapter.SelectionViewHolder holder, View v) {
        // Clicks are ignored while disabled or on the row that is already selected, so the
        // listener fires only on a real change.
        if (enabled && selectedPosition != holder.getBindingAdapterPosition()) {
            selectedPosition = holder.getBindingAdapterPosition();
            // The position is stored and the rows are refreshed before the listener is called, so
            // a listener that reads getSelectedItem sees the new choice.
            this.notifyDataSetChanged();
            selectedValue = getSelectedItem();
            listener.onItemSelected(selectedPosition);
        }
    }

    public void bindItem(SelectableAdapter.SelectionViewHolder holder, int position) {
        holder.nameView.setText(items.get(position));
        // The circle gets a colour resource id: the theme colour for the selected row and
        // transparent for every other row.
        holder.circleView.setFillColor(position == selectedPosition ? R.color.theme_color : R.color.transparent);
        if (!enabled) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.grey_99));
            holder.circleView.disable();
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.circleView.enable();
        }
    }

    @Override
    public SelectableAdapter.SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_select, parent,
                false);
        SelectableAdapter.SelectionViewHolder holder = new SelectableAdapter.SelectionViewHolder(view);
        // The lambda reads the holder's binding position at click time, so it stays correct after
        // the holder is rebound to another row.
        view.setOnClickListener(v -> handleClick(holder, v));
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void selectItem(String value) {
        if (enabled) {
            for (int i = 0; i < items.size(); i++) {
                // An empty or null value matches every row and forces position 0; any other value
                // matches rows case-insensitively, and every match fires the listener and a
                // refresh. For example, with items [A, B, a], selectItem("a") fires for 0 and then
                // for 2, leaving 2 selected, while selectItem("") fires three times and leaves 0.
                if (items.get(i).equalsIgnoreCase(value) || TextUtils.isEmpty(value)){
                    selectedPosition = TextUtils.isEmpty(value) ? 0 : i;
                    selectedValue = getSelectedItem();
                    listener.onItemSelected(selectedPosition);
                    this.notifyDataSetChanged();
                }
            }
        }
    }

    public void disable() {
        // The value is captured only while something is selected, so a second disable keeps the
        // value saved by the first.
        if (selectedPosition != -1)
            selectedValue = getSelectedItem();
        selectedPosition = -1;
        enabled = false;
        this.notifyDataSetChanged();
    }

    public void enable() {
        enabled = true;
        // selectItem runs after enabled is set because it does nothing while disabled. A null
        // selectedValue selects the first row when the list is not empty.
        selectItem(selectedValue);
        this.notifyDataSetChanged();
    }

    public class SelectionViewHolder extends RecyclerView.ViewHolder {
        public CircleSelectionView circleView;
        public TextView nameView;

        public SelectionViewHolder(View itemView) {
            super(itemView);
            circleView = itemView.findViewById(R.id.circle_view);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectableAdapter.SelectionViewHolder) holder, position);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}

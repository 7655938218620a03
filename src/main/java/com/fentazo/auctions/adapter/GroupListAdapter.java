/*
 * Backs an AdapterView list of groups that begins with two fixed rows, "no group" at position 0
 * and "new group" at position 1, followed by one row per element of groups. Positions past the
 * fixed rows map to groups by subtracting getHeaderCount, so getCount is groups.size() plus 2 and
 * getItem returns null for the two fixed rows. getView reuses row views through a GroupViewHolder
 * stored as each view's tag, and getGroupEntries returns the groups filtered down to GroupEntry
 * instances.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.Group;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.util.CurrencyUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseAdapter {

    public Context context;
    /**
     * Replaced by the list passed to the constructor, which is held by reference rather than
     * copied.
     */
    public List<Group> groups = new ArrayList<>();

    public GroupListAdapter(Context context, List<Group> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Skips any Group that is not a GroupEntry and keeps the original order; an empty groups list
     * gives an empty result.
     */
    public List<GroupEntry> getGroupEntries() {
        List<GroupEntry> entries = new ArrayList<>();
        for (Group group : groups) {
            if (group instanceof GroupEntry) {
                GroupEntry entry = (GroupEntry) group;
                entries.add(entry);
            }
        }

        return entries;
    }

    /**
     * Caches the four TextViews of one inflated row so findViewById runs only when a row is first
     * built.
     */
    public static class GroupViewHolder {
        public TextView groupName;
        public TextView lotCount;
        public TextView quantity;
        public TextView totalPrice;
    }

    // Number of fixed rows ("no group" and "new group") shown before the group entries.
    public int getHeaderCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return groups.size() + getHeaderCount();
    }

    @Override
    public Object getItem(int position) {
        if (position < getHeaderCount()) {
            return null;
        }
        // For example, position 3 returns groups.get(1).
        return groups.get(position - getHeaderCount());
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a group's id shifts when groups are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // A recycled view without a tag has no holder to reuse, so it is treated like a new row.
        if (convertView == null || convertView.getTag() == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_grouplist_row, parent, false);
            holder = new GroupViewHolder();
            holder.groupName = (TextView) convertView.findViewById(R.id.view_grouplist_groupname_textview);
            holder.lotCount = (TextView) convertView.findViewById(R.id.view_grouplist_lotcount_textview);
            holder.quantity = (TextView) convertView.findViewById(R.id.view_grouplist_quantity_textview);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.view_grouplist_total_price_textview);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        if (position == 0 || position == 1) {
            if (position == 0) {
                holder.groupName.setText(context.getString(R.string.groups_adapter_nogroup));
            } else {
                holder.groupName.setText(context.getString(R.string.groups_adapter_newgroup));
            }

            // The fixed rows clear the three detail fields because a recycled view may still show
            // a group's values.
            holder.lotCount.setText("");
            holder.totalPrice.setText("");
            holder.quantity.setText("");
        }
        else {
            // Every element of groups must be a GroupEntry or this cast throws; position 2 maps to
            // the first group.
            GroupEntry group = (GroupEntry)groups.get(position - 2);

            holder.groupName.setText("GROUP " + group.getName());
            holder.lotCount.setText("(" + group.getLotCount() + " lots)");
            holder.totalPrice.setText(CurrencyUtils.getSimpleCurrencyString(group.getTotalPrice()));
            holder.quantity.setText("Quantity:" + group.getMaxQuantity());
        }

        return convertView;
    }

}

/*
 * Shows MockupItem rows in the flash-auction row layout, each with the item's title, an estimate
 * line, live or starting-soon labels chosen from the item's flags, and a thumbnail taken from a
 * fixed set of drawables. Items are added one at a time through addItem, which drops duplicates,
 * and getView reads them back by position. Rows are reused through the MockupItemViewHolder stored
 * as each view's tag.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.MockupItem;

import java.util.ArrayList;
import java.util.List;

public class MockupItemAdapter extends BaseAdapter {

    public Context context;

    public List items;

    /**
     * Fetched once in the constructor so getView can inflate rows without looking up the service
     * each time.
     */
    public LayoutInflater inflater;

    public MockupItemAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<MockupItem>();
    }

    public void addItem(MockupItem item) {

        // contains relies on MockupItem's equals to spot duplicates; addItem does not call
        // notifyDataSetChanged.
        if (!items.contains(item)) {
            items.add(item);
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Thumbnails cycle through these four drawables by position.
     */
    public int mockDrawables[] = {R.drawable.mock_conseillante,R.drawable.mock_brion,R.drawable.mock_lafite,R.drawable.mock_schrader};

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MockupItemViewHolder holder;

        // Only a null convertView triggers inflation; any recycled view is expected to carry a
        // MockupItemViewHolder tag.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.row_flashauction_item, parent, false);

            holder = new MockupItemViewHolder();

            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.imgThumbnail);

            holder.titleView = (TextView) convertView
                    .findViewById(R.id.lblTitle);

            holder.estimateView = (TextView) convertView
                    .findViewById(R.id.lblEstimate);

            holder.liveNowView = (TextView) convertView
                    .findViewById(R.id.lblLiveNow);

            holder.currentBidView=(TextView)convertView.findViewById(R.id.lblCurrentBid);

            holder.startingTimeView = (TextView)convertView.findViewById(R.id.lblStartingTime);

            holder.eventDateView = (TextView)convertView.findViewById(R.id.lblEventDate);

            convertView.setTag(holder);
        } else {
            holder = (MockupItemViewHolder) convertView.getTag();
        }

        MockupItem testItem = (MockupItem) getItem(position);

        String title = testItem.title;

        // A null title is shown as empty text so a recycled row does not keep a previous title.
        if (title != null) {
            holder.titleView.setText(title);
        } else {
            holder.titleView.setText("");
        }

        SpannableStringBuilder estimateString =
                new SpannableStringBuilder("Estimate:");

        estimateString.append(" ");

        // The estimate is the same fixed range for every item.
        String estimate = "$10,000 - $20,000";

            estimateString.append(estimate);

        holder.estimateView.setText(estimateString);

        boolean isStarting = testItem.is_starting_soon;

        // Starting-soon takes priority: an item with both flags shows only the starting time, and
        // the second branch is reached only when is_live is true and is_starting_soon is false.
        if (isStarting) {
            holder.liveNowView.setVisibility(View.GONE);
            holder.currentBidView.setVisibility(View.GONE);
            holder.startingTimeView.setVisibility(View.VISIBLE);
        }
        else if (testItem.is_starting_soon || testItem.is_live) {
            holder.liveNowView.setVisibility(View.VISIBLE);
            holder.currentBidView.setVisibility(View.VISIBLE);
            holder.startingTimeView.setVisibility(View.GONE);
        }
        else {
            holder.liveNowView.setVisibility(View.GONE);
            holder.currentBidView.setVisibility(View.GONE);
            holder.startingTimeView.setVisibility(View.GONE);
        }

        // For example, position 5 gives index 1, the second drawable.
        int arrayIndex = position%mockDrawables.length;
        int imageResource = mockDrawables[arrayIndex];

        holder.thumbnail.setImageResource(imageResource);

        return convertView;
    }

    public static class MockupItemViewHolder {

        public ImageView thumbnail;

        public TextView titleView, estimateView, liveNowView,
                currentBidView, startingTimeView, eventDateView;

    }

}

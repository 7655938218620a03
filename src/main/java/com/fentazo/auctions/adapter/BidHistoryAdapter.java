/*
 * Keeps the current lot's history entries newest first by inserting each new one at index 0, and
 * redraws only on setHistoryEvents. Entries with a marker id can be checked for and removed by
 * that id. The host saves and restores the whole list through getHistoryEvents and
 * setHistoryEvents, using HistoryEvent's Parcelable form. bindView shows the time in the device's
 * time format and sets the color and strike-through from each entry's flags.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.n5museatlas.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The live sale room's history of the current lot: bids and room messages, newest at position 0.
 * Entries with an id (a bid id, or a marker such as "placeyourbids", "askingprice" or
 * "lotispassed") can be found and removed again.
 */
public class BidHistoryAdapter extends InflatingBaseAdapter {
    private static final String ID_LOT_OPENED = "placeyourbids";
    private static final String ID_ASKING_PRICE = "askingprice";

    private final Context context;
    /**
     * Android's time format follows the device's locale and its 12 or 24 hour setting.
     */
    private final DateFormat timeFormat;
    /**
     * setHistoryEvents replaces it, and getHistoryEvents returns this same list, not a copy.
     */
    private ArrayList<HistoryEvent> historyEvents = new ArrayList<>();

    public BidHistoryAdapter(Context context) {
        super(context);
        this.context = context;
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(context);
    }

    /**
     * Puts the entry at the top. The caller notifies the list.
     */
    public void addHistoryEvent(Date date, String id, String message, String amount, boolean active, boolean highlighted) {
        // For example, adding A, then B, then C gives the order C, B, A.
        historyEvents.add(0, new HistoryEvent(date, id, message, amount, active, highlighted));
    }

    public void removeHistoryEvent(String id) {
        // Walks backwards so that a removal does not skip the entry after it. Every entry with a
        // matching id is removed, and a null id matches entries whose id is null.
        for (int i = historyEvents.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(historyEvents.get(i).getId(), id)) {
                historyEvents.remove(i);
            }
        }
    }

    public boolean hasLotOpenedEvent() {
        return hasEvent(ID_LOT_OPENED);
    }

    public boolean hasAskingPriceEvent() {
        return hasEvent(ID_ASKING_PRICE);
    }

    private boolean hasEvent(String id) {
        for (HistoryEvent event : historyEvents) {
            // The constant is the receiver, so entries with a null id never match.
            if (id.equals(event.getId())) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<HistoryEvent> getHistoryEvents() {
        return historyEvents;
    }

    public void setHistoryEvents(ArrayList<HistoryEvent> historyEvents) {
        // The list given is kept as is, so later changes to it show after the next notify.
        this.historyEvents = historyEvents;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return historyEvents.size();
    }

    @Override
    public HistoryEvent getItem(int position) {
        return historyEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.row_bid_history_item, container, false);
    }

    @Override
    public void bindView(int position, Object item, View view) {
        HistoryEvent event = (HistoryEvent) item;
        TextView time = view.findViewById(R.id.lblHistoryTime);
        TextView message = view.findViewById(R.id.lblHistoryMessage);
        TextView amount = view.findViewById(R.id.lblHistoryAmount);

        // A null date or a null amount shows as empty text.
        time.setText(event.getDate() == null ? "" : timeFormat.format(event.getDate()));
        message.setText(event.getMessage());
        amount.setText(event.getAmount() == null ? "" : event.getAmount());

        // Own bids may stand out; inactive and cancelled bids are dimmed, cancelled ones struck
        // through.
        int color = ContextCompat.getColor(context, event.isHighlighted() ? R.color.theme_color
                : (event.isActive() && !event.isCancelled()) ? R.color.grey_33 : R.color.grey_99);
        // A highlighted entry that is cancelled keeps the theme color but is still struck through.
        int flags = event.isCancelled() ? Paint.STRIKE_THRU_TEXT_FLAG : 0;
        for (TextView text : new TextView[]{time, message, amount}) {
            text.setTextColor(color);
            // The strike flag is cleared before the new flags are added, so a reused row that was
            // struck is reset when its entry is not cancelled.
            text.setPaintFlags((text.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG) | flags);
        }
    }

    /**
     * One history entry; kept across recreation through the fragment's saved state.
     */
    public static class HistoryEvent implements Parcelable {
        private final Date date;
        private final String id;
        private final String message;
        private final String amount;
        private final boolean active;
        private final boolean highlighted;
        /**
         * The only mutable field; it starts false and changes only through setCancelled.
         */
        private boolean cancelled;

        public HistoryEvent(Date date, String id, String message, String amount, boolean active, boolean highlighted) {
            this.date = date;
            this.id = id;
            this.message = message;
            this.amount = amount;
            this.active = active;
            this.highlighted = highlighted;
        }

        protected HistoryEvent(Parcel in) {
            // The read order must match writeToParcel field for field; -1 stands for a null date.
            long time = in.readLong();
            date = time == -1 ? null : new Date(time);
            id = in.readString();
            message = in.readString();
            amount = in.readString();
            active = in.readByte() != 0;
            highlighted = in.readByte() != 0;
            cancelled = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null date is written as -1, which the Parcel constructor turns back into null.
            dest.writeLong(date == null ? -1 : date.getTime());
            dest.writeString(id);
            dest.writeString(message);
            dest.writeString(amount);
            dest.writeByte((byte) (active ? 1 : 0));
            dest.writeByte((byte) (highlighted ? 1 : 0));
            dest.writeByte((byte) (cancelled ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable needs this to rebuild entries and arrays from a parcel.
         */
        public static final Creator<HistoryEvent> CREATOR = new Creator<HistoryEvent>() {
            @Override
            public HistoryEvent createFromParcel(Parcel in) {
                return new HistoryEvent(in);
            }

            @Override
            public HistoryEvent[] newArray(int size) {
                return new HistoryEvent[size];
            }
        };

        public Date getDate() {
            return date;
        }

        public String getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getAmount() {
            return amount;
        }

        public boolean isActive() {
            return active;
        }

        public boolean isHighlighted() {
            return highlighted;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * Changes the entry in place; the caller notifies the adapter for the row to redraw.
         */
        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }
}

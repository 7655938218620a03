/*
 * Lists auctions in a calendar, with a year header row before each run of auctions from the same
 * year. rebuildHeaders runs on every notifyDataSetChanged and notifyDataSetInvalidated. It scans
 * the underlying items from CalendarAdapter's iterator and records the list positions of the
 * headers in headerPositions. getCount, getItemViewType, isEnabled and getItem all use that set,
 * and toDataPosition maps list positions back to data indexes. getView sends header positions to
 * getHeaderView and all others to getEventView. A new header starts whenever the year changes from
 * the previous item, so unsorted data would repeat years.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.Config;
import com.fentazo.auctions.util.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;

public class CalendarEventAdapter extends CalendarAdapter {

    private static final String TAG2 = "i";

    private Context context;
    private DateFormat timeFormat;
    private DateFormat yearFormat;
    private LayoutInflater inflater;
    private Calendar calendar;

    /**
     * Holds list positions of header rows in ascending order: rebuildHeaders adds them in
     * increasing order and LinkedHashSet keeps insertion order. toDataPosition relies on this
     * order to stop early.
     */
    private LinkedHashSet<Integer> headerPositions;

    public CalendarEventAdapter(Context context) {
        initialize(context);
    }

    @Override
    public void initialize(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        this.calendar = Calendar.getInstance();
        this.yearFormat = new SimpleDateFormat("yyyy");
        this.headerPositions = new LinkedHashSet<Integer>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        View view;
        if (viewType == 1) {
            // a header type.
            view = getHeaderView(position, convertView, parent);
        } else {
            // a normal list item.
            view = getEventView(position, convertView, parent);
        }
        return view;
    }

    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View header = convertView;

        if (header == null) {
            header = inflater.inflate(R.layout.row_calendar_header, parent, false);
        }

        TextView lblHeader = (TextView) header.findViewById(R.id.lblHeader);
        // The header takes its year from the row right after it, which is the first auction of
        // that year. For example, with headers at {0,3}, the header at 3 reads getItem(4), which
        // maps to data index 2.
        AuctionSummaryEntry firstChild = (AuctionSummaryEntry) getItem(position + 1);
        if (firstChild != null) {
            Date startTime = firstChild.getStartTime();
            lblHeader.setText(yearFormat.format(startTime));
        }
        return header;
    }

    /**
     * Shows the short day of week, the day of month and the upper-cased short month for the start
     * time plus offset milliseconds. Offset 0 gives the start date and the auction duration gives
     * the end date. It uses the device's default time zone and locale.
     */
    public void bindDateBadge(AuctionSummaryEntry auction, View badge, long offset) {
        TextView lblDayOfWeek = (TextView) badge.findViewById(R.id.lblDateDayOfWeek);
        TextView lblDayOfMonth = (TextView) badge.findViewById(R.id.lblDateDayOfMonth);
        TextView lblMonth = (TextView) badge.findViewById(R.id.lblMonth);

        Date startTime = auction.getStartTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime.getTime() + offset);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()).toUpperCase();
        String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toUpperCase();
        lblDayOfWeek.setText(dayOfWeek);
        lblMonth.setText(month);
        lblDayOfMonth.setText(String.valueOf(dayOfMonth));
    }

    public View getEventView(int position, View convertView, ViewGroup parent) {
        View row;

        EventViewHolder viewHolder;
        if (convertView == null) {
            row = inflater.inflate(R.layout.row_calendar_event, parent, false);
            viewHolder = new EventViewHolder();
            viewHolder.title = (TextView) row.findViewById(R.id.lblTitle);
            viewHolder.viewingInfo = (TextView) row.findViewById(R.id.lblViewingInfo);
            viewHolder.info = (TextView) row.findViewById(R.id.lblInfo);
            viewHolder.location = (TextView) row.findViewById(R.id.lblLocation);
            viewHolder.typeIcon = (ImageView) row.findViewById(R.id.imgAuctionType);
            viewHolder.timedBadge = row.findViewById(R.id.timedAuctionBadge);
            viewHolder.timeLeft = row.findViewById(R.id.lblTimeLeft);
            row.setTag(viewHolder);
        } else {
            row = convertView;
            viewHolder = (EventViewHolder) row.getTag();
        }

        // data may be null, so each block below checks data or the view it writes to.
        AuctionSummaryEntry data = (AuctionSummaryEntry) getItem(position);

        if (data != null) {
            String title = data.getTitle();
            viewHolder.title.setText(title);
            Resources resources = context.getResources();
            int nLots = data.lot_count;
            // nLots is passed both as the plural quantity, which picks the wording, and as the
            // format argument.
            String lotCount = String.format(resources.getQuantityString(R.plurals.auction_lot_count, nLots, nLots));

            String transformedText = BrandingController.transformToHybridText(lotCount);

            viewHolder.viewingInfo.setText(transformedText);
        }

        String addr = null;
        String date = null;
        if (data != null) {
            addr = data.location_name;
        }
        if (data != null) {
            date = timeFormat.format(data.getStartTime().getTime());
        }
        String finalAddr = addr;
        String finalDate = date;
        // The info line is the start time followed by " - " and the location when there is one,
        // all upper-cased, for example "7:00 PM - PARIS".
        if (viewHolder.info != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(finalDate);
            if (!TextUtils.isEmpty(finalAddr)) {
                sb.append(" - ");
                sb.append(finalAddr);
            }
            viewHolder.info.setText(sb.toString().toUpperCase(Locale.getDefault()));
        }
        if (viewHolder.location != null) {
            if (!TextUtils.isEmpty(finalAddr)) {
                viewHolder.location.setText(finalAddr);
                viewHolder.location.setVisibility(View.VISIBLE);
            } else {
                viewHolder.location.setVisibility(View.GONE);
            }
        }

        if (viewHolder.date != null && !TextUtils.isEmpty(finalDate)) {
            viewHolder.date.setText(finalDate);
        }

        // The gavel icon marks live auctions and the timed icon marks timed auctions; any other
        // kind hides the icon.
        if (viewHolder.typeIcon != null) {
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            if (data != null && data.isLiveAuction()) {
                viewHolder.typeIcon.setImageResource(R.drawable.icon_cal_gavel);
            } else if (data != null && data.isTimedAuction()) {
                viewHolder.typeIcon.setImageResource(R.drawable.icon_cal_timed);
            } else {
                viewHolder.typeIcon.setVisibility(View.GONE);
            }
        }

        if (viewHolder.timedBadge != null && data != null) {
            // the badge's start and end date views and their divider.
            View from = viewHolder.timedBadge.findViewById(R.id.badgeDateFrom);
            View to = viewHolder.timedBadge.findViewById(R.id.badgeDateTo);
            View divider = viewHolder.timedBadge.findViewById(R.id.badgeDivider);

            // update the UI.
            bindDateBadge(data, from, 0);
            // The end date is the start time plus the auction duration.
            bindDateBadge(data, to, data.getDurationInMillis());
            to.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

            // check for auctions that last for 1 day only.
            if (data.isTheSameDay()) {
                to.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            // Timed auctions swap the info line for a time-left text, counted to the end time
            // (start plus duration).
            if (data.isTimedAuction()) {
                viewHolder.timeLeft.setVisibility(View.VISIBLE);
                viewHolder.info.setVisibility(View.GONE);
                Date end = new Date(data.getStartTime().getTime() + data.getDurationInMillis());
                String endString = DateUtils.convertDateToTimeLeftString(end);

                String timeLeft = String.format(context.getString(R.string.item_review_time_left), endString);
                viewHolder.timeLeft.setText(timeLeft);
            } else {
                bindDateBadge(data, from, 0);

                viewHolder.timeLeft.setVisibility(View.GONE);
                viewHolder.info.setVisibility(View.VISIBLE);
            }
        }

        return row;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerPositions.contains(position)) {
            return 1;
        }
        return 0;
    }

    /**
     * Subtracts one for each header at or before the list position. With headers {0,3}, list
     * position 5 maps to data index 3.
     */
    private int toDataPosition(int adapterPosition) {
        if (headerPositions == null) {
            return adapterPosition;
        }

        int dataPosition = adapterPosition;

        Iterator<Integer> positions = headerPositions.iterator();
        while (positions.hasNext()) {
            int headerPosition = positions.next();
            if (headerPosition <= adapterPosition) {
                dataPosition--;
            } else {
                break;
            }
        }

        return dataPosition;
    }

    @Override
    public int getCount() {
        // Each header adds one row; for example, 5 auctions spanning 2 years give 7 rows.
        return super.getCount() + headerPositions.size();
    }

    @Override
    public Object getItem(int position) {
        int dataPosition = toDataPosition(position);
        return super.getItem(dataPosition);
    }

    @Override
    public boolean isEnabled(int position) {
        // Only auction rows can be clicked or selected; header rows are disabled.
        return (getItemViewType(position) == 0);
    }

    /**
     * Each item at data index position that starts a new year gets a header at position plus the
     * number of headers already added, because each earlier header pushes later rows down by one.
     * With years A, A, B, B, B, the headers land at 0 and 2+1=3.
     */
    private void rebuildHeaders() {
        // start with a blank slate.
        headerPositions.clear();

        // recalculate the positions of all the year headers.
        String previousHeaderName = null;
        Iterator positions = iterator();
        int position = 0;
        while (positions.hasNext()) {
            AuctionSummaryEntry auction = (AuctionSummaryEntry) positions.next();

            Date startTime = auction.getStartTime();
            String headerName = yearFormat.format(startTime);

            if (previousHeaderName == null) {
                headerPositions.add(position);
            } else if (!previousHeaderName.equals(headerName)) {
                headerPositions.add(position + headerPositions.size());
            }

            position++;
            previousHeaderName = headerName;
        }

        // The header positions are logged only when both the debug and developer-mode flags are
        // on.
        if (Config.DEBUG && Config.DEVELOPER_MODE) {
            StringBuilder sb = new StringBuilder();
            sb.append("refreshHeaders(). Header positions: [");
            Iterator<Integer> iterator = headerPositions.iterator();
            while (iterator.hasNext()) {
                int n = iterator.next().intValue();
                sb.append(n);
                sb.append(",");
            }
            sb.append("]");

            Log.d(TAG2, sb.toString());
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Headers are rebuilt before observers are notified, so views that query getCount and
        // getItemViewType again see the new positions.
        rebuildHeaders();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // In this case the rebuild runs after observers are notified.
        super.notifyDataSetInvalidated();
        rebuildHeaders();
    }

    /**
     * Cached in the row's tag, so a recycled event row skips the findViewById lookups.
     */
    private static class EventViewHolder {
        TextView title;
        TextView date;
        TextView viewingInfo;
        TextView info;
        TextView location;
        ImageView typeIcon;
        View timedBadge;
        TextView timeLeft;
    }
}

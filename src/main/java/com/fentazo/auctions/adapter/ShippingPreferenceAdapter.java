/*
 * Lists auctions with their title, start and end date and time, and the label of the shipping
 * option the user chose. getView reuses rows through a ShippingRowHolder tag, binds the title and
 * dates, and then looks up the user's registration for the auction through the application's
 * UserController. The registration's shipping method is converted to a display label by
 * getShippingOptionLabel, which matches it against two string-array resources read in parallel.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DateUtils;

public class ShippingPreferenceAdapter extends AuctionSummaryAdapter {

    public Context context;

    public ShippingPreferenceAdapter(Context context) {
        this.context = context;
    }

    /**
     * i is incremented before the comparison, so a match at fields index k returns labels[k+1];
     * for example, fields [a, b] with field "a" returns labels[1]. A null or unmatched field
     * returns labels[0], so labels needs one more entry than fields.
     */
    public final String getShippingOptionLabel(String field) {
        String[] labels = context.getResources().getStringArray(R.array.shipping_options_array);
        String[] fields = context.getResources().getStringArray(R.array.shipping_options_fields_array);

        int i = 0;
        for(String option : fields) {
            i++;
            if(option.equals(field)) {
                return labels[i];
            }
        }
        return labels[0];
    }

    public final void bindEventDate(ShippingRowHolder holder, AuctionSummaryEntry auction) {
        // The format arguments are the start date, start time, end date and end time, in that
        // order, and the result is passed through transformToHybridText.
        String eventDate = String.format(context.getString(R.string.classic_auction_info_and_date),
                DateUtils.convertDateToString(auction.getStartTime()),
                DateUtils.convertDateToTimeString(auction.getStartTime()),
                DateUtils.convertDateToString(auction.getEndTime()),
                DateUtils.convertDateToTimeString(auction.getEndTime()));
        eventDate = BrandingController.transformToHybridText(eventDate);
        holder.eventDateView.setText(eventDate);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
		View found_view = view;
		ShippingRowHolder holder = new ShippingRowHolder();
        // Only a newly inflated row fills the new holder; a recycled row replaces it with the
        // holder from its tag.
        if(found_view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_item_shipping_preference, parent, false);

            holder.titleView = view.findViewById(R.id.lblTitle);
            holder.eventDateView = view.findViewById(R.id.lblEventDate);
            holder.shippingOptionView = view.findViewById(R.id.lblShippingOption);
            view.setTag(holder);
        } else {
            holder = (ShippingRowHolder) view.getTag();
        }

        AuctionSummaryEntry auction = (AuctionSummaryEntry) getItem(position);
        if(auction != null) {
            holder.titleView.setText(auction.getTitle());
            bindEventDate(holder, auction);
        }

        UserController controller = BaseApplication.getAppInstance().getUserController();
        RegistrationEntry reg = null;
        if(auction != null) {
            // The registration is found by the auction's row id, which is only possible when an
            // auction exists.
            reg = controller.findRegistration(auction.getRowId());
        }

        if(reg != null) {
            String field = reg.getShippingMethod();
            holder.shippingOptionView.setText(getShippingOptionLabel(field));
        } else {
            // With no auction or no registration, the option text is cleared so a recycled row
            // does not keep a stale label.
            holder.shippingOptionView.setText("");
        }
        return view;
    }

    /**
     * Holds the three text views of a row; getView fills it when it inflates the row and stores it
     * as the row's tag.
     */
    public static class ShippingRowHolder {
        public TextView titleView;
        public TextView eventDateView;
        public TextView shippingOptionView;
    }

}

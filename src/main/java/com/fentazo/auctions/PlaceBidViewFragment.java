/*
 * Screen for entering a bid on one auction lot and choosing a bidding group. bindViews takes a
 * two-element parcelable array from the arguments: element 0 is the lot summary and element 1 is
 * the current group. Button clicks and onPause hand the formatted bid amount to the attaching
 * context, which must be a PlaceBidListener. On resume, an existing bid for this lot in the user's
 * registration overrides the group and fills in its maximum amount.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;

public class PlaceBidViewFragment extends PlaceBidFragment implements View.OnClickListener {

    public TextView titleText, artistText, lotNumberText, estimateText, chosenGroupText;

    public EditText bidEditText;

    public ImageView lotImage;

    public Button chooseGroupButton, placeBidButton;

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    /**
     * Forces exactly two decimals by truncating, not rounding. For example, "12.5" gives "12.50",
     * "12.345" gives "12.34", "12" gives "12.00" and ".5" gives ".50". "1.2.3" gives "1.20"
     * because parts after the second are dropped. "." splits into an empty array and falls through
     * to "0.00".
     */
    public final String formatBidAmount(String amount) {
        String[] split = amount.split("\\.");
        if (split.length > 1) {
            String cents = split[1];
            if (cents.length() > 2) {
                cents = cents.substring(0, 2);
            } else if ((2 - cents.length()) > 0) {
                int dif = 2 - cents.length();
                for (int i = 0; i < dif; i++) {
                    cents += "0";
                }
            }
            split[1] = cents;
            return split[0] + "." + split[1];
        } else if (split.length == 1) {
            return split[0] + ".00";
        }
        return "0.00";
    }

    public final void updateGroupVisibility(View view) {
        TextView groupTextView = view.findViewById(R.id.view_placebid_group_textview);
        RelativeLayout groupSelectionLayout = view.findViewById(R.id.view_placebid_groupselection_layout);
        // The label and the selection row are shown or hidden together, based only on the
        // build-wide group-bidding flag.
        boolean groupsEnabled = DefaultBuildRules.getInstance().isGroupBiddingEnabled();

        groupTextView.setVisibility(groupsEnabled ? View.VISIBLE : View.GONE);
        groupSelectionLayout.setVisibility(groupsEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * With no customer it returns null without changing group. Otherwise, each bid on this lot in
     * the auction's registration replaces group with an entry holding only the bid's group id and
     * an empty name, so the last matching bid wins. With no registration or no match, the current
     * group is returned unchanged.
     */
    public GroupEntry loadGroup() {
        UserController controller = getUserController();
        if (controller.getCustomer() == null) return null;
        RegistrationEntry registrationEntry = controller.findRegistration(lotSummary.getAuction().getRowId());
        if (registrationEntry != null) {
            for (BidEntry bid : registrationEntry.bids) {
                if (bid.getLotId().equals(lotSummary.getRowId())) {
                    group = new GroupEntry(bid.group_id, "", 1);
                    if (bidEditText != null) {
                        bidEditText.setText("" + bid.getMaxBid(false));
                    }
                }
            }
        }
        return group;
    }

    public String getBidAmount() {
        String amount = formatBidAmount(bidEditText.getText().toString());
        // The amount is first truncated to two decimals and then passed to CurrencyUtils with the
        // bounds 0 and 9.999999999999E10.
        return CurrencyUtils.validateAndFormatPriceString(amount, 0D, 9.999999999999E10);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the context is not a PlaceBidListener the cast failure is only logged, and
            // listener keeps its previous value.
            this.listener = (PlaceBidListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_placebid_button:
                listener.onSubmitBid(getBidAmount());
                break;
            case R.id.view_placebid_chosengroup_button:
                // The typed amount is reported before the group picker opens, so the amount can be
                // restored when the user comes back.
                listener.onBidAmountEntered(getBidAmount());
                listener.onSelectGroup();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_placebid, container, false);

        // getActivity is not null-checked here, so this relies on the fragment being attached
        // while its view is created.
        getActivity().setTitle(getString(R.string.fragment_placebid_placebid));

        bindViews(view);

        return view;
    }

    public void bindViews(View view) {
        chooseGroupButton = view.findViewById(R.id.view_placebid_chosengroup_button);
        chooseGroupButton.setOnClickListener(this);

        placeBidButton = view.findViewById(R.id.view_placebid_button);
        placeBidButton.setOnClickListener(this);

        estimateText = view.findViewById(R.id.vieW_auctioninfo_estimate_textview);
        titleText = view.findViewById(R.id.view_auctioninfo_title_textview);
        artistText = view.findViewById(R.id.view_auctioninfo_author_textview);
        lotNumberText = view.findViewById(R.id.view_auctioninfo_lotnumber_textview);
        lotImage = view.findViewById(R.id.view_auctioninfo_image);

        bidEditText = view.findViewById(R.id.view_placebid_bid_edittext);
        chosenGroupText = view.findViewById(R.id.view_placebid_chosengroup_textview);

        // The array must have at least two entries, and showAuctionLot and showGroup cast them to
        // AuctionLotSummaryEntry and GroupEntry.
        Parcelable[] parcelables = getArguments().getParcelableArray("parcelables");

        showAuctionLot(parcelables[0]);
        showGroup(parcelables[1]);

        updateGroupVisibility(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, which is why onPause checks it before reporting the amount.
        this.listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.listener != null) {
            // Reports the current amount each time the screen pauses, so the host keeps the latest
            // entry.
            this.listener.onBidAmountEntered(getBidAmount());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadGroup may overwrite group from an existing bid, and handleParcelable then redisplays
        // whichever group results.
        loadGroup();
        handleParcelable(group);
    }

    @Override
    public void handleParcelable(Parcelable parcel) {
        group = (GroupEntry) parcel;
        showGroup(group);
    }

    public void showGroup(Parcelable parcel) {
        this.group = (GroupEntry) parcel;
        // The group is stored even when the views are not bound yet, so bindViews and onResume can
        // still show it later.
        if (chosenGroupText == null) { //not bound yet
            return;
        }

        // A group built by loadGroup has an empty, non-null name, so it shows the group label
        // followed by a space and nothing else.
        if (group != null && group.getName() != null) {
            chosenGroupText.setText(getString(R.string.fragment_placebid_group) + " " + group.getName());
        } else {
            chosenGroupText.setText(getString(R.string.fragment_placebid_nogroup));
        }
    }

    public void showAuctionLot(Parcelable parcel) {
        this.lotSummary = (AuctionLotSummaryEntry) parcel;
        // With a null lot, lotSummary becomes null and the views keep their previous content.
        if (lotSummary != null) {
            estimateText.setText(DefaultBuildRules.getInstance().getEstimateString(lotSummary.getEstimateLow(), lotSummary.getEstimateHigh()));
            titleText.setText(lotSummary.title);
            artistText.setText(lotSummary.getArtistName());
            lotNumberText.setText(lotSummary.getLotIdentity());
            ImageLoaderWrapper.getImageLoader()
                    .load(lotSummary.getCoverThumbnail())
                    .into(lotImage);
        }
    }
}

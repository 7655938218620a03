/*
 * Shows the lost-auction screen from a fixed layout. It hides the action label in the lost-auction
 * card, fills the next-auction card with a fixed title and shows its start time, and wires the
 * return button to go back to HomeActivity.
 */
package com.fentazo.auctions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.util.BaseFragment;

public class AuctionLostFragment extends BaseFragment {

    public static final String TAG = "d";

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_auction_lost, container, false);

        View lostAuction = v.findViewById(R.id.containerFlashAuction);
        // The action label is looked up inside the card container, not in the whole layout.
        lostAuction.findViewById(R.id.lblAction).setVisibility(View.GONE);

        View nextAuction = v.findViewById(R.id.containerNextFlashAuction);
        ((TextView) nextAuction.findViewById(R.id.lblTitle)).setText("Schrader Cabernet Sauvignon 2008");

        // The start-time label in the next-auction card is made visible, since this screen shows
        // it.
        nextAuction.findViewById(R.id.lblStartingTime).setVisibility(View.VISIBLE);

        v.findViewById(R.id.btnReturnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                // With CLEAR_TOP, any activities above an existing HomeActivity in the task are
                // closed rather than a new copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        return v;
    }
}

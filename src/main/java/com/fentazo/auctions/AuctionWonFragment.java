/*
 * Shows the auction-won screen, hiding the action label inside the flash-auction container and
 * giving the wire, cheque and credit labels one shared listener. Each of the three taps starts
 * HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing HomeActivity in the task is brought
 * back with the activities above it finished, rather than a new one being stacked on top.
 */
package com.fentazo.auctions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.util.BaseFragment;

public class AuctionWonFragment extends BaseFragment {

    public static final String TAG = "e";

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_auction_won, container, false);

        // The label is looked up inside containerFlashAuction, so only that container's copy is
        // hidden.
        view.findViewById(R.id.containerFlashAuction).findViewById(R.id.lblAction).setVisibility(View.GONE);

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        view.findViewById(R.id.lblWire).setOnClickListener(onClickListener);
        view.findViewById(R.id.lblCheque).setOnClickListener(onClickListener);
        view.findViewById(R.id.lblCredit).setOnClickListener(onClickListener);

        return view;
    }
}

/*
 * Reads a user-state string from the intent extras and uses it both to pick the fragment and as
 * that fragment's tag. A value equal to the lost or won fragment's TAG adds that fragment to
 * R.id.fragment. If a fragment with that tag already exists, for example after the activity is
 * recreated, nothing is added. Missing extras or any other value leave the container empty.
 */
package com.fentazo.auctions.ui;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.AuctionLostFragment;
import com.fentazo.auctions.AuctionWonFragment;
import com.fentazo.auctions.n5museatlas.R;

/**
 * Activity for displaying the end results of an auction, choosing the fragment
 * from the user state passed in the intent extras.
 **/
public class AuctionRoomFinishedActivity extends ToolbarActivity {

    /**
     * Prefixed with the class's simple name, so the key reads
     * "AuctionRoomFinishedActivity.userState".
     */
    public static final String USER_STATE_KEY =
            AuctionRoomFinishedActivity.class.getSimpleName() + ".userState";

    /**
     * These mirror the fragment TAGs, so a caller can pass either one as the USER_STATE_KEY value.
     */
    public static final String SUMMARY_FRAGMENT_TAG = AuctionLostFragment.TAG;
    public static final String RESULTS_FRAGMENT_TAG = AuctionWonFragment.TAG;

    @Override public int getContentView() {
        return R.layout.activity_auction_finished;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Auction Room");
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            String userState = extras.getString(USER_STATE_KEY);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Reuse a fragment already attached under this tag
            Fragment finishedFragment = fragmentManager.findFragmentByTag(userState);
            if (finishedFragment == null) {
                if (AuctionLostFragment.TAG.equals(userState)) {
                    finishedFragment = new AuctionLostFragment();
                } else if (AuctionWonFragment.TAG.equals(userState)) {
                    finishedFragment = new AuctionWonFragment();
                }

                // An unrecognised or missing state leaves the fragment null, so no transaction is
                // started.
                if (finishedFragment != null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // Adding under the userState tag is what lets the findFragmentByTag lookup
                    // find it again when the activity is recreated.
                    ft.add(R.id.fragment, finishedFragment, userState);
                    ft.commit();
                }
            }
        }
    }
}

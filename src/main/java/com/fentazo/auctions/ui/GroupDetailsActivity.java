/*
 * Shows one lot group in a fragment and turns the fragment's callbacks into bid controller calls:
 * saving sets quantities, cancelling submits the group's lots as bids, and deleting asks for
 * confirmation first. Responses arrive through the onEventMainThread handlers. Delete and
 * set-quantity responses both request a user refresh, and the screen closes with RESULT_OK only
 * when a refreshed profile follows a successful delete. The lot and group come from intent extras,
 * and a missing extras bundle throws at once.
 */
package com.fentazo.auctions.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.GroupDetailsFragment;
import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.controller.BidController;
import com.fentazo.auctions.event.DeleteGroupErrorEvent;
import com.fentazo.auctions.event.DeleteGroupResponseEvent;
import com.fentazo.auctions.event.SetQuantityErrorEvent;
import com.fentazo.auctions.event.SetQuantityResponseEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.EitherOrEntry;
import com.fentazo.auctions.svc.node.Group;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.util.BaseApplication;

/**
 * Shows a lot group and lets the user change, submit or delete it.
 */
public class GroupDetailsActivity extends ToolbarActivity
        implements GroupDetailsFragment.Callbacks {

    /**
     * Taken from the application in the constructor, so it is set before onCreate runs.
     */
    private BidController bidController;
    private AuctionLotSummaryEntry auctionLot;
    private GroupEntry group;
    /**
     * Set by the delete response and read by the profile-refresh handler; that order is what
     * closes the screen.
     */
    private boolean groupDeleted = false;

    public GroupDetailsActivity() {
        this.bidController = BaseApplication.getAppInstance().getBidController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.auctionLot = extras.getParcelable("com.fentazo.auctions.ui.auctionLotSummaryEntry");
            this.group = extras.getParcelable("com.fentazo.auctions.ui.selectedGroupEntry");
        } else {
            // Only a missing bundle throws; a bundle without these keys leaves auctionLot and
            // group null.
            throw new RuntimeException("You have to pass AuctionLotSummaryEntry to GroupDetailsActivity");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();

        transaction.replace(R.id.fragment, GroupDetailsFragment.newInstance(group, auctionLot));

        transaction.commit();
        groupDeleted = false;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_placebid;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                break;
        }
        // Returns true for every item, so the superclass never sees menu selections.
        return true;
    }

    @Override
    public void onSave(Group group) {
        // Wraps the single group in a one-element array for EitherOrEntry, keyed by the auction
        // row id; the cast requires a GroupEntry.
        bidController.setQuantity(auctionLot.getAuction().getRowId(), new EitherOrEntry(new GroupEntry[]{(GroupEntry) group}));
    }

    @Override
    public void onCancel(Group group) {
        // Cancelling submits the group's lots as bids rather than discarding them.
        submitGroupBids(group);
    }

    @Override
    public void onContinue() {
        // Finishes without setting a result.
        finish();
    }

    public void submitBids(BidEntry[] bids) {
        bidController.submitBids(auctionLot.getAuction().row_id, bids);
    }

    public void submitGroupBids(Group group) {
        // Groups that are not a GroupEntry are ignored and nothing is submitted.
        if (group instanceof GroupEntry) {
            GroupEntry entry = (GroupEntry) group;
            // The lot list is copied into an array of its own size, so a group with three lots
            // sends three bids.
            submitBids(entry.getLots().toArray(new BidEntry[entry.getLots().size()]));
        }
    }

    @Override
    public void onDelete(final Group group) {
        // Deletion runs only from the positive button; the negative button just dismisses the
        // dialog.
        new AlertDialog.Builder(this).setMessage(getString(R.string.dialog_message_delete_group))
                .setPositiveButton(getString(R.string.btnDelete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bidController.deleteGroup(auctionLot.getAuction().row_id, (GroupEntry) group);
                    }
                })
                .setNegativeButton(getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onLotClicked(int position, AuctionLotSummaryEntry lot) {
        final Intent intent = new Intent(this, ItemReviewSinglePaneActivity.class);
        intent.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT);
        intent.putExtra(LotItemReviewFragment.EXTRA_LOT_ITEM, lot);
        // Lots opened from a group are always shown as not past.
        intent.putExtra(LotItemReviewFragment.EXTRA_IS_PAST, false);
        startActivity(intent);
    }

    /**
     * Errors leave the screen open and unchanged.
     */
    public void onEventMainThread(DeleteGroupErrorEvent ignore) {
        /*do nothing*/
    }

    public void onEventMainThread(DeleteGroupResponseEvent event) {
        // Marks the delete as done; the screen closes only once the profile refresh reports back.
        getUserController().refreshUserDetailsIfIdle();
        groupDeleted = true;
    }

    public void onEventMainThread(SetQuantityErrorEvent ignore) {
        /*do nothing*/
    }

    @Override
    public void onEventMainThread(UserProfileRefreshedEvent event) {
        // A refresh that does not follow a delete, such as one after a set-quantity response,
        // leaves the screen open.
        if (groupDeleted) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onEventMainThread(SetQuantityResponseEvent event) {
        // The set-quantity response only refreshes the user; groupDeleted stays false, so the
        // screen stays open.
        getUserController().refreshUserDetailsIfIdle();
    }

}

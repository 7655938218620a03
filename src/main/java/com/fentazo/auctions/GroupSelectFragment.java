package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.content.Loader;

import com.fentazo.auctions.adapter.GroupListAdapter;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.FragmentGroupselectBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.Group;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.GroupNameHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Lets the user choose a bid group for a lot. The list shows "None", the suggested group name
 * and the user's existing groups; a tap reports the choice to the host activity through
 * {@link Callbacks}. The header button goes back to the previous screen.
 */
public class GroupSelectFragment extends PlaceBidV2FragmentDefaultImpl {

    /**
     * Stores the lot under "auctionLotSummaryEntry". onCreateView and bindViews read it back with
     * that same key and use it without a null check, so the argument must be present and non-null.
     */
    public static GroupSelectFragment newInstance2(AuctionLotSummaryEntry lotSummaryEntry) {
        GroupSelectFragment fragment = new GroupSelectFragment();
        Bundle args = new Bundle();
        args.putParcelable("auctionLotSummaryEntry", lotSummaryEntry);
        fragment.setArguments(args);
        return fragment;
    }

    public interface Callbacks {
        void onGroupSelected(Group selectedGroup);
        void onGroupNameSelected(String suggestedName);
    }

    public ListView groupListView;
    public GroupSelectFragment.Callbacks callbacks;
    public GroupListAdapter groupAdapter;
    public List groups = new ArrayList();
    public HashMap entryGroups = new HashMap();
    public AuctionLotSummaryEntry lotSummaryEntry;

    public GroupSelectFragment() {
    }


    @Override
    public void bindViews(View v) {

        // The header button only navigates back. It reports nothing through Callbacks, so the
        // caller keeps whatever group it had before.
        selectGroupButton = (Button) v.findViewById(R.id.view_placebid_chosengroup_button);
        selectGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel/back to the last fragment here! ....
                // Don't update the state of the selected group since nothing was selected
                getActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        });

        artistLabel = (TextView) v.findViewById(R.id.lblArtist);
        lotNumberLabel = (TextView) v.findViewById(R.id.lblLotNumber);
        lotTitleLabel = (TextView) v.findViewById(R.id.lblLotTitle);
        estimateLabel = (TextView) v.findViewById(R.id.lblEstimate);
        currentBidLabel = (TextView) v.findViewById(R.id.lblCurrentBid);
        thumbnailView = (NetworkImageView) v.findViewById(R.id.imgLotThumbnail);
        bidLayout = (LinearLayout) v.findViewById(R.id.bidLayout);

        // Lot Summary Entry (needed for the lot header's fields to bind)
        AuctionLotSummaryEntry lotSummaryEntry = getArguments().getParcelable("auctionLotSummaryEntry");
        // This must run after the header views above are looked up, because showAuctionLot fills
        // those labels and the thumbnail.
        showAuctionLot(lotSummaryEntry);

        groupListView = (ListView) v.findViewById(R.id.view_groupselect_listview);

        // groupAdapter is created in onCreateView before bindViews runs, so it is already set
        // here.
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 and 1 are the "None" and suggested-name rows. Every later row maps into
                // groups after the adapter's header rows are skipped.
                if (position == 0) {
                    // None!
                    callbacks.onGroupSelected(null);

                } else if (position == 1) {
                    // Suggested!
                    callbacks.onGroupNameSelected(getGroupName(GroupSelectFragment.this));

                } else {
                    // With two header rows, tapping position 2 selects groups index 0 and position
                    // 4 selects index 2.
                    int groupIndex = position - groupAdapter.getHeaderCount();
                    Group groupSelected = (Group)groups.get(groupIndex);
                    callbacks.onGroupSelected(groupSelected);
                }
            }
        });

        // This is called last, after the adapter and click listener are attached.
        refresh();
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public void refreshBidsIfRegistered() {
    }

    @Override
    public void handleBidValues(Loader loader, List data) {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Any host that does not implement Callbacks fails here, as soon as the fragment is
            // attached. That is earlier than the first row tap, which would otherwise call a null
            // callbacks field.
            callbacks = (GroupSelectFragment.Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getName() + " must implement GroupSelectFragment.Callbacks interface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Use Binding to inflate the layout
        ColorManager colorManager = brandingController.getColorManager();
        FragmentGroupselectBinding groupSelectBinding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_groupselect, container, false);
        groupSelectBinding.setColorManager(colorManager);
        View v = groupSelectBinding.getRoot();

        // The adapter must exist before loadGroups runs, because loadGroups ends with
        // groupAdapter.notifyDataSetChanged().
        groupAdapter = new GroupListAdapter(getActivity(), groups);

        // Load the lot as a bundle argument
        Bundle b = getArguments();
        // This must be assigned before loadGroups, which dereferences lotSummaryEntry to find the
        // auction and its registration.
        lotSummaryEntry = b.getParcelable("auctionLotSummaryEntry");


        getActivity().setTitle(getString(R.string.fragment_groupselect_selectgroup));

        // Load user's groups from the bids of the user's registration for this auction
        loadGroups();

        // Initialize the view
        bindViews(v);

        return v;
    }

    /**
     * This static wrapper lets the anonymous click listener build the suggested name for this
     * fragment.
     */
    public static String getGroupName(GroupSelectFragment fragment) {
        return fragment.buildGroupName();
    }

    /**
     * Rebuilds groups from the bids in the user's registration for this lot's auction. The
     * registration returned for that auction must be non-null, since its bids and either_or are
     * read without a check. Bids with an empty group_id are skipped. Bids whose group resolves to
     * the same name end up in one GroupEntry. entryGroups is not cleared here, so bid-to-group
     * mappings from earlier calls stay in it.
     */
    public final void loadGroups() {
        groups.clear();

        AuctionSummaryEntry auction = lotSummaryEntry.getAuction();
        RegistrationEntry regEntry = BaseApplication.getAppInstance().getUserController().findRegistration(auction.getRowId());

        // Build lot groups
        List gs = new ArrayList();
        for (BidEntry bid : regEntry.bids) {
            // Ignore bids that are not associated
            // Ignore bids with bad group ids
            if (TextUtils.isEmpty(bid.group_id)) {
                continue;
            }
            if (bid.group_id == null) {
                continue;
            }

            // Find the existing group using the group id from the list of en/ors.
            // If one is not found, create a new default group
            GroupEntry foundEntry = regEntry.either_or.getGroup(bid.group_id);
            // When either_or has no group for this id, a new GroupEntry is built from the bid's
            // group_id, "1" and 1.
            GroupEntry lotResultsEntry = (foundEntry != null)
                    ? foundEntry
                    : new GroupEntry(bid.group_id, "1", 1);

            // entryGroups is keyed by the bid itself. The lookup a few lines below reads back the
            // entry stored just now.
            entryGroups.put(bid, lotResultsEntry);

            // Add a lot entry to the existing group
            // (creating the group if necessary)
            lotResultsEntry = findMatchingGroup(lotResultsEntry, gs);
            // No group with this name is in gs yet, so this entry becomes the group. It takes the
            // bid first, then is added to gs.
            if (lotResultsEntry == null) {
                GroupEntry entry = (GroupEntry) entryGroups.get(bid);
                entry.getLots().add(bid);
                entry.checkAndSetIfConfirmed();
                gs.add(entry);
            } else {
                // Bids sharing a name are merged into the first group found with that name. The
                // entry resolved for this bid is then used only through entryGroups.
                lotResultsEntry.getLots().add(bid);
                lotResultsEntry.checkAndSetIfConfirmed();
            }
        }

        // Sort List
        Collections.sort(gs, new GroupEntry.GroupEntryComparator());

        // Update adapter
        groups.clear();
        // groups is cleared and refilled rather than reassigned. This keeps the same list object
        // that was handed to GroupListAdapter when it was created.
        groups.addAll(gs);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Matches on name, not group id, and returns the first match in list order. Returns null when
     * nothing matches or the list is empty.
     */
    public final GroupEntry findMatchingGroup(GroupEntry entry, List groups) {
        for (GroupEntry group : (List<GroupEntry>)groups) {
            if (group.getName().equals(entry.getName())) {
                return group;
            }
        }
        return null;
    }

    /**
     * The suggestion is based on the entries the adapter currently holds.
     */
    public final String buildGroupName() {
        GroupNameHelper helper = new GroupNameHelper();
        helper.setGroupEntries(groupAdapter.getGroupEntries());
        return helper.getName();
    }

    @Override
    public void onLoadFinished(Loader loader, Object rawData) {
        // Loader results are passed on as a raw List without checking the element type.
        handleBidValues(loader, (List)rawData);
    }


    public void reloadGroups() {
        loadGroups();
    }
}

/*
 * Shows one bid group of an auction: a header with the auction title and artist, a list of the
 * group's lots, and controls to pick a maximum quantity and to cancel, save, continue or delete.
 * The host activity supplies a Callbacks implementation in onAttach, and it receives every button
 * action and lot click. The arguments set by newInstance are read in onCreateView, then onResume
 * calls loadLots. loadLots schedules a lot query whose result arrives as a LotQueryResponseEvent
 * on the EventBus, which the fragment is registered on between onStart and onStop. Each response
 * fills the adapter, updates the group's lots from the user's registration bids and rebuilds the
 * quantity spinner.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentazo.auctions.adapter.LotItemsAdapter;
import com.fentazo.auctions.adapter.LotListAdapter;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.event.DeleteGroupErrorEvent;
import com.fentazo.auctions.event.LotQueryErrorEvent;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.Group;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.cancelling.CancellableRequest;

import de.greenrobot.event.EventBus;

public class GroupDetailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set from the host context in onAttach; all button clicks and lot clicks are forwarded here.
     */
    public GroupDetailsFragment.Callbacks callbacks;

    public TextView headerTitleView;
    public TextView headerDescriptionView;
    public Button cancelButton;
    public Spinner quantitySpinner;
    public Button continueButton;
    public Button saveButton;
    public Button deleteButton;
    public AbsListView lotsListView;
    public TextView listTitleView;
    public ProgressBar progressBar;

    /**
     * Handle of the latest scheduled lot load, kept so loadLots can cancel it before scheduling
     * another.
     */
    public CancellableRequest lotRequest;

    public LotListAdapter lotAdapter;
    /**
     * Restored from the fragment arguments in onCreateView, so it is null before then; setupViews
     * and loadLots both read it.
     */
    public AuctionLotSummaryEntry auctionLotSummary;

    /**
     * Restored from the "group" argument in onCreateView; the spinner listener writes the chosen
     * maximum quantity straight into it.
     */
    public GroupEntry group;
    public final String logTag = getClass().getName();

    private void cancelLotRequest() {
        if (lotRequest != null) {
            lotRequest.cancel();
        }
    }

    private void setupViews(View v) {
        // The header is inflated without a parent and added to the list. Cancel, save, the
        // spinner, the list title and the progress bar live inside it and are looked up from
        // listHeader, while the title, description, continue and delete views come from the
        // fragment layout v.
        View listHeader = LayoutInflater.from(requireContext()).inflate(R.layout.view_groupdetails_list_header, null);

        setupListView(v, listHeader);

        lotsListView.setAdapter(lotAdapter);
        lotsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Header rows report an id of -1 through the list's header wrapper, so the id
                // check skips clicks on the header. The row id is then used as the index into
                // lotAdapter.
                if (callbacks != null && id >= 0) {
                    callbacks.onLotClicked((int) id, lotAdapter.getItem((int) id));
                }

            }
        });

        headerTitleView = v.findViewById(R.id.view_groupdetails_header_title_textview);
        headerTitleView.setText(auctionLotSummary.getAuction().title);

        headerDescriptionView = v.findViewById(R.id.view_groupdetails_header_description_textview);
        headerDescriptionView.setText(auctionLotSummary.getArtistName());

        cancelButton = listHeader.findViewById(R.id.view_groupdetails_cancel_button);
        cancelButton.setOnClickListener(this);

        quantitySpinner = listHeader.findViewById(R.id.view_groupdetails_quantity_spinner);

        continueButton = v.findViewById(R.id.view_groupdetails_continue_button);
        continueButton.setOnClickListener(this);

        saveButton = listHeader.findViewById(R.id.view_groupdetails_save_button);
        saveButton.setOnClickListener(this);

        deleteButton = v.findViewById(R.id.view_groupdetails_delete_button);
        deleteButton.setOnClickListener(this);

        listTitleView = listHeader.findViewById(R.id.view_groupdetails_listtitle_textview);
        listTitleView.setText(
                BrandingController.transformToHybridText(getString(R.string.fragment_groupdetails_nolots)));

        // showProgressBar checks this for null before using it.
        progressBar = listHeader.findViewById(com.microsoft.identity.common.R.id.progressBar);
    }

    public static GroupDetailsFragment newInstance(GroupEntry group, AuctionLotSummaryEntry auctionLotSummary) {
        GroupDetailsFragment f = new GroupDetailsFragment();

        Bundle b = new Bundle();
        b.putParcelable("group", group);
        b.putParcelable("auctionLotSummary", auctionLotSummary);
        f.setArguments(b);

        return f;
    }

    private void showProgressBar(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the lots URL for this auction, filtered to all absentee-bid lots of this group, and
     * cancels the previous request before scheduling the new one. It then reattaches the adapter
     * that onPause detached and clears it, so the coming LotQueryResponseEvent fills an empty
     * list.
     */
    public final void loadLots() {
        final String auctionId = auctionLotSummary.getAuction().getRowId();
        String baseUrl = AuctionsApiURLs.INSTANCE.getAuctionLotsUrl(auctionId);
        String url = new AuctionsApiUrlParamBuilder(baseUrl)
                .setAbsenteeBidLots(AuctionsApiUrlParamBuilder.AbsenteeBidRequestType.ALL)
                .setBidGroup(group.getName())
                .build();

        cancelLotRequest();

        lotRequest = BaseApplication.getAppInstance().getLotController().scheduleLotsLoad(url, true);
        if (lotsListView != null) {
            lotsListView.setAdapter(lotAdapter);
        }

        if (lotAdapter != null) {
            lotAdapter.clearItems();
        }
    }

    public final void setupListView(View v, View headerView) {
        ListView listView = v.findViewById(R.id.view_groupdetails_lots_listview);
        lotsListView = listView;
        listView.addHeaderView(headerView);
    }

    public final void setupQuantitySpinner() {
        int lotCount = group.getLots().size();
        // Gives one option per lot, except that more than one lot yields lotCount - 1 options. For
        // example, 4 lots give "1","2","3", 1 lot gives "1", and 0 lots give none.
        final int quantityItemCount = (lotCount <= 1) ? lotCount : lotCount - 1;
        String[] spinnerItems = new String[quantityItemCount];
        for (int i = 0; i < quantityItemCount; i++) {
            spinnerItems[i] = String.valueOf(i + 1);
        }

        ArrayAdapter<String> listAdapter = new ArrayAdapter<>(
                getActivity(),
                android.R.layout.simple_spinner_item,
                spinnerItems);

        listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        quantitySpinner.setAdapter(listAdapter);
        quantitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // The selected label becomes group.max_quantity, which is what callbacks.onSave
                // later receives with the group.
                if (!group.max_quantity.equals(spinnerItems[position])) {
                    group.max_quantity = spinnerItems[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Select the stored max quantity, clamped to the spinner's range
        int qty = Integer.valueOf(group.getMaxQuantity()) - 1;
        // Worked case: 4 lots give 3 options. A stored max of "5" gives qty 4, which is clamped to
        // index 2 and selects "3"; a stored "0" gives -1, which is raised to 0. Integer.valueOf
        // throws NumberFormatException if the stored value is not numeric.
        qty = (qty >= 0) ? qty : 0;
        qty = (quantityItemCount > 0) && (qty >= quantityItemCount)
                ? quantityItemCount - 1 : qty;
        quantitySpinner.setSelection(qty);
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callbacks = (GroupDetailsFragment.Callbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().getName() +
                    " must implement " +
                    "GroupDetailsFragment.Callbacks interface");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_groupdetails_cancel_button:
                callbacks.onCancel(group);
                break;
            case R.id.view_groupdetails_continue_button:
                callbacks.onContinue();
                break;
            case R.id.view_groupdetails_save_button:
                callbacks.onSave(group);
                // The progress bar stays visible until a UserProfileRefreshedEvent hides it.
                showProgressBar(true);
                break;
            case R.id.view_groupdetails_delete_button:
                callbacks.onDelete(group);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_groupdetails, container, false);
        // Reads the keys written by newInstance; this must come before setupViews, which reads
        // auctionLotSummary for the header texts.
        group = getArguments().getParcelable("group");
        auctionLotSummary = getArguments().getParcelable("auctionLotSummary");

        lotAdapter = LotItemsAdapter.create(getActivity());

        getActivity().setTitle(getString(R.string.fragment_groupdetails_group,
                group.getName()));

        setupViews(v);
        return v;
    }

    public void onEventMainThread(DeleteGroupErrorEvent event) {
        // Only the message of the error's cause is shown, wrapped in a new Throwable.
        ClientErrorWrapper.showErrorCrouton(getActivity(), new Throwable(event.getError().getCause().getMessage()));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lotsListView != null) {
            // The adapter detached here is set again in onResume through loadLots.
            lotsListView.setAdapter(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onStart, so the fragment is already registered on the EventBus when
        // the load is scheduled.
        loadLots();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LotQueryResponseEvent event) {
        LogUtil.LOGD(logTag, "(%s) LotsResponse", event.getQuery());
        // The list title is formatted with the number of lots in this response.
        listTitleView.setText(String.format(BrandingController.transformToHybridText(getString(R.string.fragment_groupdetails_lots)),
                event.getLots().size()));
        // Refreshes the group's lots from the bids of the user's registration for this auction, so
        // the spinner rebuilt below sees the current lot count.
        group.updateLots(getUserController().findRegistration(auctionLotSummary.getAuction().getRowId()).bids);
        lotAdapter.addItems(event.getLots());
        lotAdapter.notifyDataSetChanged();
        setupQuantitySpinner();
    }

    public void onEventMainThread(LotQueryErrorEvent event) {
        CroutonWrapper.showAlert(getBaseActivity(), event.getError().getMessage());
        LogUtil.LOGD(logTag, "(%s) ErrorResponse", event.getQuery());
    }

    public void onEventMainThread(UserProfileRefreshedEvent event) {
        // A profile refresh can follow a save, so the spinner is rebuilt from the group and the
        // save progress bar is hidden.
        setupQuantitySpinner();
        showProgressBar(false);
    }

    /**
     * Implemented by the host activity; onAttach enforces this.
     */
    public interface Callbacks {
        void onCancel(Group group);
        void onSave(Group group);
        void onDelete(Group group);
        void onContinue();
        void onLotClicked(int lotIndex, AuctionLotSummaryEntry lot);
    }
}

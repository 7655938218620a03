/*
 * Shows the lots confirmed at the end of a selection round in a two-column grid, with their count
 * and total price, and then removes itself. newInstance packs a lot wrapper and the start and
 * finished messages into the fragment arguments, and onCreateView reads them back, inflates the
 * layout, binds the views and fills the list. Once the view exists, a six-second countdown runs on
 * the continue button. Tapping the button or letting the countdown finish both remove the fragment
 * from its parent manager, and onStop cancels the timer so it cannot fire after the fragment
 * stops.
 */
package com.fentazo.auctions.lot_group.selection;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.databinding.FragmentChoiceModeSelectionConfirmedBinding;
import com.fentazo.auctions.lot_group.BaseLotGroupFragment;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.lot_group.selection.messages.SelectingLotsFinishedMessage;
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChoiceModeConfirmedFragment extends BaseLotGroupFragment {

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    public LotWrapper lotWrapper;
    public StartSelectingLotsMessage startMessage;
    public SelectingLotsFinishedMessage finishedMessage;
    public RecyclerView lotsList;
    public GridLayoutManager lotsLayoutManager = new GridLayoutManager(getContext(), 2);
    public SelectLotsAdapter adapter;
    public Button continueButton;
    public CountDownTimer countDownTimer;
    public SelectionTotalsView summaryView;

    /**
     * Arguments go through a Bundle rather than fields so the framework can restore them when it
     * recreates the fragment; the three keys must match the ones read in onCreateView.
     */
    public static ChoiceModeConfirmedFragment newInstance(LotWrapper lotWrapper,
                                                          StartSelectingLotsMessage startSelectingLotsMessage,
                                                          SelectingLotsFinishedMessage selectingLotsFinishedMessage) {
        ChoiceModeConfirmedFragment fragment = new ChoiceModeConfirmedFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_lot_wrapper", lotWrapper);
        args.putParcelable("arg_start_selecting_lots_message", startSelectingLotsMessage);
        args.putParcelable("arg_selecting_lots_finished_message", selectingLotsFinishedMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // All three values are read without a null check, so the fragment has to be created
        // through newInstance to have these arguments.
        final Bundle arguments = getArguments();
        lotWrapper = arguments.getParcelable("arg_lot_wrapper");
        startMessage = arguments.getParcelable("arg_start_selecting_lots_message");
        finishedMessage = arguments.getParcelable("arg_selecting_lots_finished_message");

        final FragmentChoiceModeSelectionConfirmedBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_choice_mode_selection_confirmed, container, false);
        Utils.enableEdgeToEdge(requireActivity(), binding.clMainLayout, false, false, false);
        // bindViews must run before setupLotsList, which uses both the list and the continue
        // button that bindViews assigns.
        bindViews(binding);
        setupLotsList(binding);
        return binding.getRoot();
    }

    public final void bindViews(FragmentChoiceModeSelectionConfirmedBinding binding) {
        lotsList = binding.listLots;
        continueButton = binding.btnContinue;
    }

    public final void setupLotsList(FragmentChoiceModeSelectionConfirmedBinding binding) {
        // The summary prices lots from the bid carried by the start message, while the lot list
        // comes from the finished message.
        summaryView = new SelectionTotalsView(binding.containerTotalPrice,
                getResources(),
                lotWrapper,
                startMessage.getBid());
        List lots = finishedMessage.getLots();
        adapter = new SelectLotsAdapter(createSelectables(lots, true));
        adapter.setSelectionMode(lotWrapper.getMode());
        adapter.setManuallyApproveOnlineBids(getUserController().isManuallyApproveOnlineBids());

        lotsList.setNestedScrollingEnabled(false);
        lotsList.setLayoutManager(lotsLayoutManager);
        lotsList.setAdapter(adapter);

        // The count shown is the full size of the finished message's list, and SelectionTotalsView
        // also sets the total price from this same number.
        summaryView.showSelectedCount(lots.size());

        continueButton.setOnClickListener(this::onContinueClicked);
    }

    public final void onContinueClicked(View view) {
        continueSelection();
    }

    private void close() {
        getParentFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
    }

    /**
     * The timer is cancelled before removal so that its onFinish cannot call close a second time
     * on a fragment already removed.
     */
    public final void continueSelection() {
        cancelCountdown();
        close();
    }

    public final void setCountdownText(int countdown) {
        continueButton.setText(getString(R.string.continue_bidding_sec, countdown));
    }

    public final void startCountdown() {
        countDownTimer = new CountDownTimer(6000, 1000) {
            public void onTick(long millisUntilFinished) {
                // toSeconds truncates, so a tick with 5,400 ms left shows 5.
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                setCountdownText(seconds);
            }

            // When the six seconds run out without a tap, the button shows 0 and the fragment
            // removes itself just as a tap would.
            public void onFinish() {
                setCountdownText(0);
                close();
            }
        };
        countDownTimer.start();
    }

    public final void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here stops a running countdown from removing the fragment while it is
        // stopped; the timer is only started again when a new view is created.
        cancelCountdown();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The countdown begins only after the view and its continue button exist, because every
        // tick writes to that button.
        startCountdown();
    }
}

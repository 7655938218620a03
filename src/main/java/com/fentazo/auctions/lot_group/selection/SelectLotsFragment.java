/*
 * Lets the user pick lots from a group under one of four modes, counting down the time allowed and
 * sending the choice to the live-sales event bus. onCreateView reads the LotWrapper and
 * StartSelectingLotsMessage arguments and then runs init. init builds the timer and totals views,
 * a SelectLotsHelper, and an adapter that shares the same SelectableLot list. Every checkbox
 * change or select/unselect-all calls updateSelectionDependentUi, which recomputes the count and
 * the confirm state. Server messages arrive on the bus registered in onViewCreated. They reset the
 * buttons, lock the list after a timeout, or close the fragment, deferring the close to onStart if
 * the app is in the background.
 */
package com.fentazo.auctions.lot_group.selection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.databinding.FragmentChoiceModeSelectLotsBinding;
import com.fentazo.auctions.lot_group.BaseLotGroupFragment;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.lot_group.selection.messages.SelectingLotsFinishedMessage;
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage;
import com.fentazo.auctions.lot_group.selection.messages.UserSelectLotsMessage;
import com.fentazo.auctions.lot_group.selection.messages.UserSelectLotsResponse;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.live.LiveSales;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Checks;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Foreground;
import com.fentazo.auctions.util.LiveSalesMessageReceiver;
import com.fentazo.auctions.util.SelectedLotCount;
import com.fentazo.auctions.util.Utils;

import java.util.List;

/**
 * A fragment that supports the selection of one or more lots from a group of lots.
 *
 */
public class SelectLotsFragment extends BaseLotGroupFragment {

  @NonNull
  private static final String ARG_LOT_WRAPPER = "arg_lot_wrapper";
  @NonNull
  private static final String ARG_START_SELECTING_LOTS_MESSAGE = "arg_start_selecting_lots_message";

  /**
   * Every checkbox change recomputes the count, the totals and whether Confirm is enabled.
   */
  private final SelectLotsAdapter.LotSelectedListener lotSelectedListener = lot -> updateSelectionDependentUi();
  /**
   * Built before the fragment has a context. prepareRecyclerView replaces it with the manager
   * actually attached to the list, and notifyAdapter queries that one.
   */
  private GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
  @Nullable
  private FragmentChoiceModeSelectLotsBinding binding;
  private LotWrapper lotWrapper;
  private StartSelectingLotsMessage startSelectingLotsMessage;
  private List<SelectableLot> lots;
  @Nullable private RecyclerView listLots;
  @Nullable private SelectLotsAdapter adapter;
  private SelectLotsHelper selectLotsHelper;
  @Nullable private FrameLayout layoutListOverlay;
  @Nullable private Button btnConfirm;
  @Nullable private Button btnNotInterested;
  @Nullable private Button btnSelectAll;
  @Nullable private Button btnUnselectAll;
  /**
   * The host activity, cast in onAttach.
   */
  @Nullable private SelectedLotCount selectedLotCount;
  @Nullable
  private ProgressBar loader;
  @Nullable private TextView textLotCount;
  private SelectionTimerController selectionBidAndTimerViewController ;
  private SelectionTotalsView selectionTotalPriceViewController;
  private CheckBox cbAbsenteeBidLabel;
  /**
   * Both flags are read once in onCreateView, before init hands the approval flag to the adapter.
   */
  private boolean isAbsenteeBidAllowed;
  private boolean isManuallyApproveOnlineBids;
  /**
   * Set when a lot resumed event arrives while this fragment is not in the foreground,
   * so that the fragment closes itself in onStart.
   */
  private boolean isLotResumeEventCalledInBackground;

  /**
   * Closes this fragment and removes it from the Activity.
   */
  private void close() {
    // commit() only schedules the removal; it is carried out later on the main thread.
    requireActivity().getSupportFragmentManager().beginTransaction().remove(SelectLotsFragment.this).commit();
  }

  /**
   * Creates a new fragment to invite a user to select from one or more lots in a group.
   *
   * @param lotWrapper The group of lots from which the user will select.
   * @param startSelectingLotsMessage The context for the selection operation.
   * @return A new customized fragment.
   */
  @NonNull
  public static SelectLotsFragment create(
      @NonNull LotWrapper lotWrapper,
      @NonNull StartSelectingLotsMessage startSelectingLotsMessage
  ) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(ARG_LOT_WRAPPER, lotWrapper);
    bundle.putParcelable(ARG_START_SELECTING_LOTS_MESSAGE, startSelectingLotsMessage);
    SelectLotsFragment fragment = new SelectLotsFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Used by the global-layout listener in onViewCreated to reach the controller current at layout
   * time.
   */
  public static SelectionTimerController getSelectionBidAndTimerViewController(
      SelectLotsFragment selectLotsFragment
  ) {
    return selectLotsFragment.selectionBidAndTimerViewController;
  }

  /**
   * True if at least one offered lot is an absentee-bid lot. Lots without an entry are skipped.
   */
  private boolean isAbsenteeBidOnLot() {
    for (SelectableLot lot : lots) {
      AuctionLotDetailEntry entry = lot.getLot();
      if (entry != null && entry.getAbsentee_bid_lot()) {
        return true;
      }
    }
    return false;
  }

  private void findViews(FragmentChoiceModeSelectLotsBinding binding) {
    textLotCount = binding.textLotCount;
    btnSelectAll = binding.btnSelectAll;
    btnUnselectAll = binding.btnUnselectAll;
    listLots = binding.listLots;
    layoutListOverlay = binding.layoutListOverlay;
    btnNotInterested = binding.btnNotInterested;
    btnConfirm = binding.btnAction;
    loader = binding.loader;
    cbAbsenteeBidLabel = binding.cbAbsenteeBidLabel;
  }

  private void hideLoader() {
    loader.setVisibility(View.GONE);
  }

  /**
   * Initializes the fragment.
   */
  private void init(FragmentChoiceModeSelectLotsBinding binding) {
    // init also runs from updateData, so any earlier countdown is stopped before a new controller
    // takes over the same views.
    if (selectionBidAndTimerViewController != null) {
      selectionBidAndTimerViewController.stopTimer();
    }
    selectionBidAndTimerViewController = new SelectionTimerController(binding.containerBidAndTimer,
        lotWrapper,startSelectingLotsMessage);

    selectionTotalPriceViewController = new SelectionTotalsView(
        binding.containerTotalPrice,
        getResources(),
        lotWrapper,
        startSelectingLotsMessage.getBid());

    // Gets the same list instance the adapter will get, so its counts follow the checkboxes
    // directly.
    selectLotsHelper = new SelectLotsHelper(lotWrapper, lots);

    // Shows how many lots are offered, not how many are selected.
    textLotCount.setText(BrandingController.transformToHybridText(getResources().getQuantityString(
        R.plurals.auction_lot_count, lots.size(), lots.size())));

    // The order matters: the helper must exist before prepareRecyclerView hands it to the adapter,
    // and before updateSelectionDependentUi reads it.
    initSelectAllButton();

    btnUnselectAll.setOnClickListener(v -> onClickUnselectAll());

    btnConfirm.setOnClickListener(v -> onClickConfirm());

    btnNotInterested.setOnClickListener(v -> onClickNotInterested());

    hideLoader();

    prepareRecyclerView();

    layoutListOverlay.setVisibility(View.GONE);

    // Sets the starting state. With nothing preselected, the count is 0 and Confirm stays
    // disabled.
    updateSelectionDependentUi();

    setVisibilityOfSelectionButton();
  }

  private void initSelectAllButton() {
    // Select-all is wired only for modes whose helper has no upper limit (maxSelectable stays -1).
    // An unknown mode leaves the button as the layout defines it.
    switch (lotWrapper.getMode()) {
      case "take_any_quantity":
      case "one_bid_take_all":
        btnSelectAll.setEnabled(true);
        btnSelectAll.setOnClickListener(v -> onClickSelectAll());
        break;

      case "take_between_x_and_y":
      case "take_only_one":
        btnSelectAll.setEnabled(false);
        break;
    }
  }

  /**
   * Asks the adapter to redraw the rows around the visible window, so checkboxes re-read the flags
   * changed by select/unselect-all.
   */
  private void notifyAdapter() {
    int first = layoutManager.findFirstVisibleItemPosition();
    int last = layoutManager.findLastVisibleItemPosition();
    // Widen the refreshed range by half the visible span before and after.
    int extra = (last - first) / 2;
    first = Math.max(0, first - extra);
    last = last - first + extra;
    if (last < 2) {
      adapter.notifyItemRangeChanged(first, last + 1);
    } else {
      adapter.notifyItemRangeChanged(first, last);
    }
  }

  private void onClickConfirm() {
    // Confirm is enabled only while canConfirm holds (see updateSelectionDependentUi), so this
    // asserts that rule at the moment of sending.
    Checks.checkTrue(selectLotsHelper.canConfirm());

    showLoader();
    // Stays disabled until the UserSelectLotsResponse handler re-evaluates it.
    btnConfirm.setEnabled(false);

    UserSelectLotsMessage message = new UserSelectLotsMessage();
    message.setAccessToken(AuthController.getInstance().getAuthToken());
    // The ids follow the order of the lots list.
    message.setLotsIds(selectLotsHelper.getSelectedLotIds());
    message.setSubjectTo(startSelectingLotsMessage.getSubject_to());
    BaseApplication.get(requireActivity()).getLiveSalesEventBus().post(message);
  }

  private void onClickNotInterested() {
    // Locks every control and covers the list. The response handler then keeps Confirm disabled
    // because the overlay is visible.
    selectionBidAndTimerViewController.stopTimer();
    showLoader();

    btnSelectAll.setEnabled(false);
    btnUnselectAll.setEnabled(false);
    btnNotInterested.setEnabled(false);
    btnConfirm.setEnabled(false);

    layoutListOverlay.setVisibility(View.VISIBLE);

    UserSelectLotsMessage message = new UserSelectLotsMessage();
    message.setAccessToken(AuthController.getInstance().getAuthToken());
    message.setNotInterested(true);
    BaseApplication.get(requireActivity()).getLiveSalesEventBus().post(message);
  }

  private void onClickSelectAll() {
    // Only the model changes here; notifyAdapter redraws the rows and updateSelectionDependentUi
    // refreshes the count and Confirm.
    selectLotsHelper.selectAll(true);
    notifyAdapter();
    updateSelectionDependentUi();
  }

  private void onClickUnselectAll() {
    selectLotsHelper.selectAll(false);
    notifyAdapter();
    updateSelectionDependentUi();
  }

  private void prepareRecyclerView() {
    adapter = new SelectLotsAdapter(lots);
    adapter.setLotSelectedListener(lotSelectedListener);
    adapter.setSelectLotsHelper(selectLotsHelper);
    adapter.setSelectionMode(this.lotWrapper.getMode());
    adapter.setManuallyApproveOnlineBids(this.isManuallyApproveOnlineBids);
    listLots.setNestedScrollingEnabled(false);
    // The grid has two columns. This instance replaces the field's initial one.
    layoutManager = new GridLayoutManager(getContext(), 2);
    listLots.setLayoutManager(
        layoutManager
    );
    listLots.setAdapter(adapter);
  }

  private void setVisibilityOfSelectionButton() {
    switch (this.lotWrapper.getMode()) {

      // Single and range modes hide both bulk buttons.
      case "take_between_x_and_y":
      case "take_only_one":
        btnUnselectAll.setVisibility(View.GONE);
        btnSelectAll.setVisibility(View.GONE);
        break;

      // Any-quantity mode keeps the layout's visibility and only toggles Unselect all.
      case "take_any_quantity":
        boolean enableUnselectAllBtn = true;
        // In this case the adapter force-checks and locks absentee-bid rows, so clearing
        // everything is not offered.
        if (isAbsenteeBidAllowed && isManuallyApproveOnlineBids && isAbsenteeBidOnLot()) {
          enableUnselectAllBtn = false;
        }
        btnUnselectAll.setEnabled(enableUnselectAllBtn);
        break;
      // Covers one_bid_take_all and any unrecognised mode.
      default:
        btnUnselectAll.setVisibility(View.VISIBLE);
        btnSelectAll.setVisibility(View.VISIBLE);

    }
  }

  private void showLoader() {
    loader.setVisibility(View.VISIBLE);
  }

  private void updateSelectionDependentUi() {
    int count = selectLotsHelper.countSelected();
    // Reports the count to the host activity as well as to the totals view.
    selectedLotCount.setSelectedLotCount(count);
    selectionTotalPriceViewController.showSelectedCount(count);
    btnConfirm.setEnabled(selectLotsHelper.canConfirm());
  }

  @Override
  public String getAnalyticsScreenName() {
    return null;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host activity does not implement SelectedLotCount.
    selectedLotCount = (SelectedLotCount) context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    // The arguments are the ones set by create.
    this.lotWrapper = bundle.getParcelable(ARG_LOT_WRAPPER);
    startSelectingLotsMessage = bundle.getParcelable(ARG_START_SELECTING_LOTS_MESSAGE);
    this.lots = createSelectables(startSelectingLotsMessage.getLots());
    // Read before init, because prepareRecyclerView passes the approval flag to the adapter.
    isAbsenteeBidAllowed = DefaultBuildRules.getInstance().isEnableChoiceAbsenteeBid();
    isManuallyApproveOnlineBids = getUserController().isManuallyApproveOnlineBids();
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_choice_mode_select_lots, parent, false);
    prepareEdgeToEdgeLayout();
    findViews(binding);
    // findViews must come first, since init uses the views it assigns.
    init(binding);
    return binding.getRoot();
  }

  private void prepareEdgeToEdgeLayout() {
    Utils.enableEdgeToEdge(requireActivity(), binding.clMainLayout, false,false,false);
  }

  @Override
  public void onDestroyView() {
    // Pairs with the timer start and bus registration in onViewCreated, so neither outlives the
    // view.
    selectionBidAndTimerViewController.stopTimer();
    BaseApplication.get(requireActivity()).getLiveSalesEventBus().unregister(this);
    super.onDestroyView();
  }

  /**
   * Response from the server about sending info to set selected lots.
   *
   * @param response The response.
   */
  public void onEventMainThread(UserSelectLotsResponse response) {
    hideLoader();
    // Re-enabled on success too while the selection can still be confirmed. The fragment stays
    // open until SelectingLotsFinishedMessage arrives.
    btnConfirm.setEnabled(layoutListOverlay.getVisibility() != View.VISIBLE
        && selectLotsHelper.canConfirm());
    // A toast is shown only for a failed response that carries an error.
    if (!response.isSuccess() && response.getError() != null) {
      showToast(response.getError().getMessage());
    }
  }

  /**
   * Closes the fragment if a lot resumed event was received while it was stopped.
   */
  @Override
  public void onStart() {
    super.onStart();
    // The flag is set by a LotResumedEvent that arrived while the app was in the background.
    // Committing a fragment transaction after state is saved throws, so closing waits until now.
    if (isLotResumeEventCalledInBackground) {
      isLotResumeEventCalledInBackground = false;
      close();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Registered per view and unregistered in onDestroyView. The onEventMainThread methods receive
    // the bus messages.
    BaseApplication.get(requireActivity()).getLiveSalesEventBus().register(this);

    //Start timer when first draw would be completed.
    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        getSelectionBidAndTimerViewController(SelectLotsFragment.this).startTimer();
      }
    });

    // "Not interested" is offered only when the selection is an offer.
    btnNotInterested.setVisibility(
        startSelectingLotsMessage.is_offer() ? View.VISIBLE : View.GONE);

    // The absentee-bid label appears only under the same two flags the adapter uses to lock
    // absentee rows.
    cbAbsenteeBidLabel.setVisibility(
        isAbsenteeBidAllowed && isManuallyApproveOnlineBids ? View.VISIBLE : View.GONE);
  }

  public void updateData(
      LotWrapper lotWrapper,
      StartSelectingLotsMessage startSelectingLotsMessage
  ) {
    this.lotWrapper = lotWrapper;
    this.startSelectingLotsMessage = startSelectingLotsMessage;
    this.lots = createSelectables(startSelectingLotsMessage.getLots());
    // Needs binding, so it is valid only after onCreateView. The new controller starts with
    // elapsedMillis 0, so startTimer begins a countdown straight away on the already laid-out
    // view.
    init(this.binding);
    selectionBidAndTimerViewController.startTimer();
  }

  /**
   * Ignores a resume event for this lot whose state sequence number is not newer than
   * the current one. Otherwise stops the timer and closes the fragment, or defers
   * closing until onStart when the app is in the background.
   *
   * @param event The event.
   */
  public void onEventMainThread(LiveSales.LotResumedEvent event) {
    // Ignored only for the same lot with a non-zero sequence not above the current one. For
    // example, with current sequence 5, an event with 5 is ignored, while an event with 6 or 0, or
    // for another lot, goes on to close.
    if (event.getState().getLot_id().equals(lotWrapper.getState().getLot_id())
        && event.getState().getStateSequenceNumber() <= lotWrapper.getState()
        .getStateSequenceNumber()
        && event.getState().getStateSequenceNumber() != 0) {
      return;
    }
    selectionBidAndTimerViewController.stopTimer();
    // When the app is in the background, the flag makes onStart close the fragment later.
    if (Foreground.get().isForeground()) {
      isLotResumeEventCalledInBackground = false;
      close();
    } else {
      isLotResumeEventCalledInBackground = true;
    }
  }

  public void onEventMainThread(SelectingLotsFinishedMessage message) {
    selectionBidAndTimerViewController.stopTimer();
    // On timeout the fragment stays open with the list covered and every control disabled. For any
    // other state it closes.
    final boolean pickForMe = message.getState().equals("lotSelectionFinishedByTimeout");
    if (pickForMe) {
      btnSelectAll.setEnabled(false);
      btnUnselectAll.setEnabled(false);
      btnNotInterested.setEnabled(false);
      btnConfirm.setEnabled(false);

      layoutListOverlay.setVisibility(View.VISIBLE);
      selectionTotalPriceViewController.showNothingSelected();
    } else {
      // If lots were confirmed, the host activity (which must implement LiveSalesMessageReceiver)
      // opens the confirmation screen before this fragment is removed.
      boolean wasConfirmed = message.hasLots();
      if (wasConfirmed) {
        ((LiveSalesMessageReceiver) requireActivity()).openLotSelectionConfirmed(
            lotWrapper, startSelectingLotsMessage, message);
      }
      close();
    }
  }
}

/*
 * Keeps the running history list for one live-auction lot: bids, lot open, pause, resume,
 * warnings, closing, passing and winning notices, each added as an event to a BidHistoryAdapter.
 * The handlers treat item 0 as the newest event and scroll back to position 0 after some
 * additions. The fragment listens on the live-sales EventBus from onStart until onDestroyView, and
 * handlers run on the main thread. A LotWrapper message resets the list and sets `lot`. Most later
 * events compare their state sequence number with `lot.state_sequence_number`, drop stale ones and
 * advance that counter. The event list survives recreation through the saved instance state.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.fentazo.auctions.adapter.BidHistoryAdapter;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.live.LiveSales;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.RTBid;
import com.fentazo.auctions.svc.node.RTState;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.PercentageUtils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class AuctionBidHistoryFragment extends Fragment {

    public static final String TAG = "c";

    /**
     * Current lot, null until the first LotWrapper arrives; every lot-dependent handler returns
     * early while it is null. Its state_sequence_number is the high-water mark used to drop
     * already-seen events.
     */
    public AuctionLotDetailEntry lot;
    /**
     * Last asking price taken from a cancelled-bid or asking-price-changed event; only written
     * here, and shown through showAskingPriceChanged.
     */
    public BigDecimal askingPrice;
    /**
     * Created in onCreate, so it exists before the view and can receive restored events.
     */
    public BidHistoryAdapter adapter;
    /**
     * Assigned in onCreateView; the methods that scroll it rely on the view having been created.
     */
    public ListView historyList;

    /**
     * False until the first LotWrapper has been processed; afterwards a closed state in a reload
     * no longer replays the closed and won messages.
     */
    public boolean lotLoaded;

    /**
     * True only for an active bid whose user id equals the logged-in customer's row id, both
     * non-empty; a null bid, inactive bid, missing controller or missing customer all give false.
     */
    public final boolean isOwnBid(RTBid bid) {
        if (bid != null && bid.active) {
            UserController controller = BaseApplication.getAppInstance().getUserController();
            ItemEntry customer = controller == null? null : controller.getCustomer();
            String userId = customer == null ? null : customer.getRowId();
            String itemId = bid.getUser_id();
            return !TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(userId) && itemId.equals(userId);
        }
        return false;
    }

    /**
     * Adds nothing unless the state is active and has started_at. The asking-price and "lot open"
     * events are each added at most once per list, so the repeated calls from resume and reload do
     * not duplicate them.
     */
    public final void showLotOpened(RTState state) {
        if (state != null && state.active) {
            if (state.started_at != null) {
                addAskingPriceToHistory(state);
                if (!adapter.hasLotOpenedEvent()) {
                    adapter.addHistoryEvent(new Date(), "placeyourbids",
                            BrandingController.transformToHybridText(getString(R.string.auction_room_history_lotopen)), null, true, false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the flag from the current lot's auction, so `lot` must already be set.
     */
    public final boolean isPercentageMode() {
        return lot.getAuction().isPercentageBidding();
    }

    /**
     * Appends a pause line each time, with no duplicate check.
     */
    public final void showLotPaused() {
        adapter.addHistoryEvent(new Date(), null, BrandingController.transformToHybridText(getString(R.string.auction_room_history_paused)), null, true, false);
        adapter.notifyDataSetChanged();
    }

    /**
     * The resumed line is added only when the list is empty or the newest event is exactly the
     * pause text, so a resume with no preceding pause adds nothing. The list is refreshed either
     * way.
     */
    public final void showLotResumed() {
        if (adapter.getHistoryEvents().isEmpty() || adapter.getItem(0).getMessage().equals(BrandingController.transformToHybridText(getString(R.string.auction_room_history_paused)))) {
            adapter.addHistoryEvent(new Date(), null, BrandingController.transformToHybridText(getString(R.string.auction_room_history_resumed)), null, true, false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs only for the brand selected by this DefaultBuildRules check. A line whose text equals
     * the newest event is skipped. For example, a cancelled bid that sets the price to 500,
     * followed by an asking-price change to 500, yields one line.
     */
    public final void showAskingPriceChanged(BigDecimal askingPrice) {
        if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
            String priceText;
            // compareTo is used because BigDecimal.equals also compares scale, so 0.00 would not
            // equal ZERO.
            if (askingPrice.compareTo(BigDecimal.ZERO) == 0) {
                priceText = "-";
            } else {
                if (isPercentageMode()) {
                    priceText = PercentageUtils.getPercentageString(askingPrice);
                } else {
                    priceText = CurrencyUtils.getSimpleCurrencyString(new CurrencyValue(String.valueOf(askingPrice), lot.currency_code));
                }
            }

            if (adapter.getHistoryEvents().isEmpty() || !adapter.getHistoryEvents().get(0).getMessage().equals(String.format(getString(R.string.auction_room_history_asking_price_changed_to), priceText))) {
                adapter.addHistoryEvent(new Date(), null, String.format(getString(R.string.auction_room_history_asking_price_changed_to), priceText), "", true, false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Skipped for lots in a group and when an asking-price event already exists, so only the first
     * call per list adds the "starts at" line. The state passed in must be non-null.
     */
    public final void addAskingPriceToHistory(RTState state) {
        if (!lot.isInGroup() && !adapter.hasAskingPriceEvent()) {
            BigDecimal askingPrice = state.getAskingPrice(isPercentageMode());
            String priceText;
            // A zero price is shown as "-", not as a formatted amount.
            if (askingPrice.compareTo(BigDecimal.ZERO) == 0) {
                priceText = "-";
            } else {
                if (isPercentageMode()) {
                    priceText = PercentageUtils.getPercentageString(askingPrice);
                } else {
                    priceText = CurrencyUtils.getSimpleCurrencyString(new CurrencyValue(String.valueOf(askingPrice), lot.currency_code));
                }
            }

            // The fourth value comes from build rules rather than from priceText, which is only
            // inside the message.
            adapter.addHistoryEvent(new Date(), "askingprice",
                    String.format(getString(R.string.auction_room_history_asking_price_starts_at), priceText),
                    DefaultBuildRules.getInstance().askingPriceBidHistoryValue(), true, false);
        }
    }

    /**
     * Returns quietly on a null lot, bid or bid state. Pass checkStateSequence=true for live bids
     * and false when replaying a LotWrapper's bids. A sequence number of 0 is never dropped and
     * never stored. Example with the lot at 12: a bid at 12 is dropped, a bid at 13 is shown and
     * the lot moves to 13, and a bid at 0 is shown while the lot stays at 12.
     */
    public final void addBidToHistory(final RTBid bid, final boolean checkStateSequence) {

        if (lot == null) {
            return;
        }

        if (bid == null) {
            return;
        }
        if (bid.getState() == null) {
            return;
        }

        if (checkStateSequence) {
            // check for state sync
            if (bid.getState().getLot_id().equals(lot.getRowId())) {

                if (bid.getStateSequenceNumber() <= lot.state_sequence_number && bid.getStateSequenceNumber() != 0) {
                    // this bid was already processed for this lot
                    return;
                }
                if (bid.getStateSequenceNumber() != 0) {
                    lot.state_sequence_number = bid.getStateSequenceNumber();
                }
            }
        }

        String userId = bid.getUser_id();

        // If no customer is logged in, itemId is null and every bid takes the "someone else"
        // branch.
        ItemEntry customer = BaseApplication.getAppInstance().getUserController().getCustomer();
        String itemId = customer == null ? null : customer.getRowId();

        // The currency amount always comes from getAmount(false). In percentage mode the display
        // becomes the percentage followed by that amount in brackets.
        String amount = CurrencyUtils.getSimpleCurrencyString(String.valueOf(bid.getAmount(false)), lot);

        String displayAmount = isPercentageMode() ?
                String.format("%s (%s)", PercentageUtils.getPercentageString(String.valueOf(bid.getAmount(true)), 1), amount) :
                amount;

        // The user's own bids are stamped with the current time, while other bids use bid.rxts.
        if (userId != null && userId.equals(itemId)) {
            LogUtil.LOGD(TAG, "[PERF] WebSocket Latency: %d ms", (bid.getLatency()));
            if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                // Only this brand's own-bid events pass true as the last argument.
                adapter.addHistoryEvent(new Date(), bid.id, getString(R.string.auction_room_history_youbid), displayAmount, bid.active, true);
            } else {
                adapter.addHistoryEvent(new Date(), bid.id, getString(R.string.auction_room_history_youbid), displayAmount, bid.active, false);
            }
            adapter.notifyDataSetChanged();
        } else {

            LogUtil.LOGD(TAG, "Bid Latency %d", bid.getLatency());
            // A floor bid gets its own label; other bids are labelled either as anonymous internet
            // bids or with the bidder's paddle, depending on build rules.
            if (bid.isFloorBid()) {
                adapter.addHistoryEvent(bid.rxts, bid.id, getString(R.string.auction_room_history_floorbid), displayAmount, bid.active, false);
            } else {

                String message;
                if (DefaultBuildRules.getInstance().isUsingAnonymousUserDescriptionInBiddingRoom()) {
                    message = getString(R.string.auction_room_history_internetbid);
                } else {
                    message = getString(R.string.auction_room_history_paddlebid, bid.getPaddle());
                }

                adapter.addHistoryEvent(bid.rxts, bid.id, message, displayAmount, bid.active, false);
            }

            adapter.notifyDataSetChanged();
        }

        // Brings the newest entry at the top back into view.
        historyList.smoothScrollToPosition(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the adapter here rather than in onCreateView keeps the restored events across
        // view recreation.
        adapter = new BidHistoryAdapter(requireActivity());
        if(savedInstanceState != null) {
                // This local list shadows the historyList field; it only gathers the restored
                // events.
                ArrayList<BidHistoryAdapter.HistoryEvent> historyList= new ArrayList<BidHistoryAdapter.HistoryEvent>();
                // The key must match the one onSaveInstanceState writes. When nothing was saved
                // under it, the adapter stays empty.
                ArrayList<Parcelable> list = savedInstanceState.getParcelableArrayList("com.fentazo.auctions.history");
                if (list != null) {
                    for (Parcelable p : list) {
                        historyList.add((BidHistoryAdapter.HistoryEvent) p);
                    }
                    adapter.setHistoryEvents(historyList);
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auction_bid_history, container, false);
        historyList = view.findViewById(R.id.list);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Registration lasts from onStart until here, so events still arrive while the fragment is
        // stopped but its view exists.
        final EventBus liveSalesEventBus = BaseApplication.get(requireActivity())
                .getLiveSalesEventBus();
        if (liveSalesEventBus.isRegistered(this)) {
            liveSalesEventBus.unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Live bids go through the sequence check, unlike bids replayed from a LotWrapper.
     */
    public void onEventMainThread(final LiveSales.NewBidEvent e) {
        if (lot == null) {
            return;
        }

        addBidToHistory(e.getBid(), true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same key that onCreate reads back.
        outState.putParcelableArrayList("com.fentazo.auctions.history", adapter.getHistoryEvents());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        final EventBus liveSalesEventBus = BaseApplication.get(requireActivity())
                .getLiveSalesEventBus();
        // onStart runs on every return to the foreground while the earlier registration is still
        // in place, and registering the same subscriber twice is an error in EventBus.
        if (!liveSalesEventBus.isRegistered(this)) {
            liveSalesEventBus.register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter already exists from onCreate, so restored events appear as soon as the list
        // is bound.
        historyList.setAdapter(adapter);
    }


    /**
     * Drops stale states for the current lot, using the same rule as addBidToHistory. It then
     * removes the "lotispassed" line, re-runs the open checks and adds the resumed line.
     */
    public void onEventMainThread(final LiveSales.LotResumedEvent e) {
        if (lot == null) {
            return;
        }

        // check for state sync
        if (e.getState().getLot_id().equals(lot.getRowId())) {

            if (e.getState().getStateSequenceNumber() <= lot.state_sequence_number && e.getState().getStateSequenceNumber() != 0) {
                // this state was already processed for this lot
                return;
            }
        }

        // This store is outside the lot-id check, so a nonzero sequence number from any lot's
        // state replaces the counter.
        if (e.getState().getStateSequenceNumber() != 0) {
            lot.state_sequence_number = e.getState().getStateSequenceNumber();
        }

        RTState state = e.getState();
        // Uses the id that the LotPassedEvent handler gives its line, so a resumed lot no longer
        // shows as passed.
        adapter.removeHistoryEvent("lotispassed");
        showLotOpened(state);
        showLotResumed();
    }


    /**
     * Same drop-and-advance sequence handling as the resume handler, then a pause line.
     */
    public void onEventMainThread(final LiveSales.LotPausedEvent e) {
        if (lot == null) {
            return;
        }

        // check for state sync
        if (e.getState().getLot_id().equals(lot.getRowId())) {

            if (e.getState().getStateSequenceNumber() <= lot.state_sequence_number && e.getState().getStateSequenceNumber() != 0) {
                // this state was already processed for this lot
                return;
            }
        }

        if (e.getState().getStateSequenceNumber() != 0) {
            lot.state_sequence_number = e.getState().getStateSequenceNumber();
        }

        showLotPaused();
    }

    /**
     * Has no sequence check. One brand adds a closing line only when there is a high bid, a
     * logged-in user and that user is not the high bidder. Other brands require the host to be
     * LiveSalesActivity and build the text from the ending price. A lot that is subject to sale
     * always gets a line there; otherwise the line is skipped when the user holds the high bid.
     */
    public void onEventMainThread(final LiveSales.LotClosedEvent e) {
        if (lot == null) {
            return;
        }

        final String auction_room_history_closed;
        if(DefaultBuildRules.getInstance().isStacksBrand())
        {
            UserController controller = BaseApplication.getAppInstance().getUserController();
            ItemEntry customer = controller == null? null : controller.getCustomer();
            String userId = customer == null ? null : customer.getRowId();

            RTBid highBid = e.getState().getHighBid();

            if (highBid == null) {
                return;
            }

            // Do not display the historyEvent if the user is the winner.
            if (userId == null || TextUtils.equals(highBid.getUser_id(), userId)) {
                return;
            }

            // floor bids get the floor bidder message
            if(highBid.isFloorBid())
            auction_room_history_closed = getString(R.string.auction_room_history_closed_floor_bidder);
            else {
                if (DefaultBuildRules.getInstance().isUsingAnonymousUserDescriptionInBiddingRoom()) {
                    auction_room_history_closed = getString(R.string.auction_room_history_closed_internetbid);
                } else {
                    auction_room_history_closed = getString(R.string.auction_room_history_closed);
                }
            }

            RTState state = e.getState();

            // The price is the high bid's currency amount, even in percentage mode, and it is
            // formatted into the message together with the paddle.
            String price = CurrencyUtils.getSimpleCurrencyString(new CurrencyValue(String.valueOf(highBid.getAmount(false)), lot.currency_code));

            String paddle = (highBid.getPaddle() != null) ? highBid.getPaddle() : "";

            // This line is stamped with the state's started_at rather than the current time.
            adapter.addHistoryEvent(state.started_at, null, String.format(auction_room_history_closed, price, paddle), null, true, false);
            adapter.notifyDataSetChanged();
        } else {
            LiveSalesActivity activity = (LiveSalesActivity) getActivity();
            boolean lotIsSubjectSaleTermsAndConditions = activity.hasSubjectToStatus();

            if ( lotIsSubjectSaleTermsAndConditions ) {
                // if lot is subject sale, and we are anonymous bidder, and we are the highest bidder that is OK
                if ( activity.isHighestBidder() ) {
                    // For a subject-to-sale lot the wording depends on whether the host activity
                    // reports the user as highest bidder.
                    auction_room_history_closed = getString(R.string.auction_room_history_highest_bidder_subject_to);
                } else {
                    auction_room_history_closed = BrandingController.transformToHybridText(getString(R.string.auction_room_history_lot_sold_subject_to));
                }
            } else if(DefaultBuildRules.getInstance().isUsingAnonymousUserDescriptionInBiddingRoom())
            {
                auction_room_history_closed = getString(R.string.auction_room_history_closed_internetbid);
            } else {
                auction_room_history_closed = getString(R.string.auction_room_history_closed);
            }

            RTState state = e.getState();

            int endingPrice = state.getEndingPrice();
            String price = "";
            // An ending price of 0 is shown as the dash resource; otherwise it is a percentage or
            // a currency amount, depending on the auction mode.
            if (endingPrice == 0) {
                price = getString(R.string.dash);
            } else {
                if (isPercentageMode()) {
                    price = PercentageUtils.getPercentageString(endingPrice);
                } else {
                    price = CurrencyUtils.getSimpleCurrencyString(new CurrencyValue(String.valueOf(endingPrice), lot.currency_code));
                }
            }

            // Do not display the historyEvent if the user is the winner, unless the lot is subject to sale.
            if (!isOwnBid(e.getState().getHighBid()) || lotIsSubjectSaleTermsAndConditions) {
                // Subject-to-sale text is used as it is and the price goes into the separate value
                // slot. Other text gets the price and the high bid's paddle formatted into it.
                adapter.addHistoryEvent(new Date(), null, (lotIsSubjectSaleTermsAndConditions ? auction_room_history_closed : String.format(auction_room_history_closed, price, state.getHighBid().getPaddle())), (lotIsSubjectSaleTermsAndConditions ? price : null), true, false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(final LiveSales.LotPassedEvent e) {
        if (lot == null) {
            return;
        }

        // The "lotispassed" id lets a later resume remove this line. There is no sequence check
        // and no duplicate check.
        adapter.addHistoryEvent(new Date(), "lotispassed", BrandingController.transformToHybridText(getString(R.string.auction_room_history_passed)), null, true, false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same sequence handling as pause and resume, then a fair-warning line.
     */
    public void onEventMainThread(final LiveSales.FairWarningEvent e) {
        if (lot == null) {
            return;
        }

        // check for state sync
        if (e.getState().getLot_id().equals(lot.getRowId())) {

            if (e.getState().getStateSequenceNumber() <= lot.state_sequence_number && e.getState().getStateSequenceNumber() != 0) {
                // this state was already processed for this lot
                return;
            }
        }

        if (e.getState().getStateSequenceNumber() != 0) {
            lot.state_sequence_number = e.getState().getStateSequenceNumber();
        }

        adapter.addHistoryEvent(new Date(), null, getString(R.string.auction_room_history_warning), null, true, false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same sequence handling, then a last-call line, and the list scrolls to the top.
     */
    public void onEventMainThread(final LiveSales.LastCallEvent e) {
        if (lot == null) {
            return;
        }

        // check for state sync
        if (e.getState().getLot_id().equals(lot.getRowId())) {

            if (e.getState().getStateSequenceNumber() <= lot.state_sequence_number && e.getState().getStateSequenceNumber() != 0) {
                // this state was already processed for this lot
                return;
            }
        }

        if (e.getState().getStateSequenceNumber() != 0) {
            lot.state_sequence_number = e.getState().getStateSequenceNumber();
        }

        adapter.addHistoryEvent(new Date(), null, getString(R.string.auction_room_history_lastcall), null, true, false);
        adapter.notifyDataSetChanged();
        historyList.smoothScrollToPosition(0);
    }

    /**
     * Same drop-and-advance rule, using the cancelled bid's sequence number. Every list item whose
     * id equals the bid id is flagged as cancelled, and items without an id are skipped. The bid's
     * amount then becomes the asking price shown.
     */
    public void onEventMainThread(final LiveSales.CancelledBidEvent e) {
        if (lot == null) {
            return;
        }

        // check for state sync
        if (e.getBid().getState().getLot_id().equals(lot.getRowId())) {

            if (e.getBid().getStateSequenceNumber() <= lot.state_sequence_number && e.getBid().getStateSequenceNumber() != 0) {
                // this state was already processed for this lot
                return;
            }
        }

        if (e.getBid().getStateSequenceNumber() != 0) {
            lot.state_sequence_number = e.getBid().getStateSequenceNumber();
        }

        Log.d("LiveSales", e.toString());

        // mark this bid as cancelled
        for (int i = 0; i < adapter.getCount(); i++) {

            if (adapter.getItem(i).getId() == null) {
                continue;
            }

            if (adapter.getItem(i).getId().equals(e.getBid().id)) {
                adapter.getItem(i).setCancelled(true);
            }
        }

        // Passes the auction mode to getAmount, so the value is a percentage or a currency amount
        // to match the mode that showAskingPriceChanged uses to format it.
        askingPrice = e.getBid().getAmount(isPercentageMode());
        showAskingPriceChanged(askingPrice);

        adapter.notifyDataSetChanged();
    }

    /**
     * Same drop-and-advance rule. The new asking price is stored and passed to
     * showAskingPriceChanged, which only adds a line for one brand.
     */
    public void onEventMainThread(final LiveSales.AskingPriceChangedEvent e) {
        if (lot == null) {
            return;
        }

        // check for state sync
        if (e.getState().getLot_id().equals(lot.getRowId())) {

            if (e.getState().getStateSequenceNumber() <= lot.state_sequence_number && e.getState().getStateSequenceNumber() != 0) {
                // this state was already processed for this lot
                return;
            }
        }

        if (e.getState().getStateSequenceNumber() != 0) {
            lot.state_sequence_number = e.getState().getStateSequenceNumber();
        }

        askingPrice = e.getState().getAskingPrice(isPercentageMode());
        showAskingPriceChanged(askingPrice);
    }

    /**
     * Rebuilds the history from a full lot snapshot. A snapshot of the same lot with a nonzero
     * sequence number at or below the current one is ignored; for example, with the lot at 20, a
     * snapshot at 18 is dropped, while a snapshot at 0 or from another lot is taken. Bids are
     * replayed without sequence checks, and then the snapshot's state decides whether pause,
     * closed or won lines follow.
     */
    public void onEventMainThread(final LotWrapper lotWrapper) {
        LogUtil.LOGI(TAG, "Received lot message");
        // if this is the same lot
        if (lot != null && lotWrapper.getLot().getRowId().equals(lot.getRowId())) {

            // old packet
            if (lotWrapper.getLot().state_sequence_number != 0 && lotWrapper.getLot().state_sequence_number <= lot.state_sequence_number) {
                return;
            }
        }

        // The list is emptied and refreshed before `lot` changes, so no events from the previous
        // lot remain.
        adapter.getHistoryEvents().clear();
        adapter.notifyDataSetChanged();
        // Must be set before the replay, because addBidToHistory returns immediately while `lot`
        // is null.
        this.lot = lotWrapper.getLot();

        // process all the bids
        for (RTBid bid : lotWrapper.getBids()) {
            addBidToHistory(bid, false);
        }

        RTState state = lotWrapper.getState();
        // A paused snapshot adds only the pause line. A closed one triggers the closed and won
        // handlers only on the first load, because lotLoaded suppresses them on later reloads.
        if (state.isPaused()) {
            showLotPaused();
        } else if (state.isClosed() && !lotLoaded) {
            if (!lotWrapper.isWon()) {
                // if the lot is closed and we are not merely reloading
                // the history
                onEventMainThread(new LiveSales.LotClosedEvent(state));
            }
            // check if user is highBid
            LiveSalesActivity activity = (LiveSalesActivity) getActivity();
            // The host must be LiveSalesActivity for these casts and calls.
            boolean lotIsSubjectSaleTermsAndConditions = activity.hasSubjectToStatus();
            // The won handler is dispatched when the snapshot says won or the activity reports the
            // user as highest bidder. That handler then applies its own ownership and
            // subject-to-sale checks.
            if (lotWrapper.isWon() || activity.isHighestBidder() || lotIsSubjectSaleTermsAndConditions && activity.isHighestBidder()) {
                onEventMainThread(new LiveSales.WonLotEvent(state));
            }
        } else {
            LogUtil.LOGD(TAG, "oops. Unknown state with active==false");
        }
        // Runs in every branch; it adds lines only for an active state with a start time.
        showLotOpened(state);
        // From now on, reloads of a closed lot do not replay closing messages.
        lotLoaded = true;
    }

    /**
     * Requires `lot` to be set and the host to be LiveSalesActivity. The line is added only when
     * the user owns the high bid and the lot is not subject to sale, and it is tagged with the lot
     * number.
     */
    public void onEventMainThread(final LiveSales.WonLotEvent e) {
        LiveSalesActivity activity = (LiveSalesActivity) getActivity();
        boolean lotIsSubjectSaleTermsAndConditions = activity.hasSubjectToStatus();

        // Only display the won message if the user is the winner and the lot is not subject to sale.
        if (isOwnBid(e.getState().getHighBid()) && !lotIsSubjectSaleTermsAndConditions) {
            adapter.addHistoryEvent(new Date(), lot.getLotNumber(), BrandingController.transformToHybridText(String
                            .format(getString(R.string.auction_room_history_wonlot))),
                    null, true, false);
            adapter.notifyDataSetChanged();
            historyList.smoothScrollToPosition(0);
        }
    }

    /**
     * Appended whether or not a lot is loaded, each time a reconnect is requested.
     */
    public void onEventMainThread(final LiveSales.RequestWebSocketConnectionEvent e) {
        adapter.addHistoryEvent(new Date(), null, BrandingController.transformToHybridText(getString(R.string.auction_room_history_tryingtoreconnect)), null, true, false);
        adapter.notifyDataSetChanged();
    }
}

/*
 * Queues background jobs for lots, lot details, comments, NDA confirmation, document URLs and
 * watch toggles, and keeps duplicate lot and watch requests from being queued. A lot query first
 * waits 500 ms on the main thread in pendingLotsRunnables, where it can still be withdrawn, and
 * then moves to lotQueryPending while its job is queued, until a response or error event removes
 * it. Lot details use lotDetailsPending in the same way, and watch requests share the
 * watchItemPending flag, so only one WatchItemJob is outstanding at a time. EventBus delivers the
 * events that clear each of these marks.
 */
package com.fentazo.auctions.controller;

import android.os.Handler;
import android.os.Looper;

import com.fentazo.auctions.event.LotDetailsErrorEvent;
import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.event.LotQueryErrorEvent;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.event.WatchItemFailedEvent;
import com.fentazo.auctions.event.WatchItemSuccessEvent;
import com.fentazo.auctions.svc.job.ConfirmNdaJob;
import com.fentazo.auctions.svc.job.GetDocumentUrlJob;
import com.fentazo.auctions.svc.job.auction.GetAuctionLotsJob;
import com.fentazo.auctions.svc.job.lot.LoadLotDetailsJob;
import com.fentazo.auctions.svc.job.lot.PostLotCommentJob;
import com.fentazo.auctions.svc.job.lot.QueryLotCommentsJob;
import com.fentazo.auctions.svc.job.lot.WatchItemJob;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.cancelling.CancellableRequest;
import com.fentazo.auctions.util.cancelling.NoOpCancellable;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LotController {

    public final static String TAG = "l";

    /**
     * Maps a query to its delayed Runnable while the 500 ms delay is still running; the Runnable
     * removes its own entry when it fires.
     */
    public final ConcurrentHashMap pendingLotsRunnables = new ConcurrentHashMap();
    public JobManager jobManager;
    /**
     * Lot URLs whose details job is queued; the onEvent handlers for the details response and
     * error remove entries by the event's lot id.
     */
    public Set lotDetailsPending;
    /**
     * Queries whose GetAuctionLotsJob has been queued but has had no response or error event yet.
     */
    public Set lotQueryPending;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean watchItemPending;

    public LotController(JobManager jobManager) {

        this.jobManager = jobManager;
        this.lotDetailsPending = new HashSet();
        this.lotQueryPending = new HashSet();

        EventBus.getDefault().register(this);
    }

    // Lots

    public void requestDocumentUrl(String documentId, boolean viewOnly) {
        GetDocumentUrlJob job = new GetDocumentUrlJob(documentId, viewOnly);
        jobManager.addJobInBackground(job);
    }

    /**
     * Returns a no-op handle for a null query or for a query that is already waiting or in flight.
     * For example, two calls with the same query within 500 ms queue one job, and only the first
     * caller can cancel it.
     */
    public final CancellableRequest scheduleLotsLoad(final String query, boolean nextPage) {

        if (query == null) {
            return NoOpCancellable.get();
        }

        synchronized (LotController.this) {
            if (lotQueryPending.contains(query) || pendingLotsRunnables.containsKey(query)) {
                LogUtil.LOGD(TAG, "Not scheduling getLots for url=%s because it's already pending", query);
                return NoOpCancellable.get();
            }
        }

        final GetAuctionLotsJob job = new GetAuctionLotsJob(query, nextPage);
        Runnable r = () -> runLotsJob(query, job);
        // The 500 ms delay is a window in which the returned handle can still remove the Runnable
        // before any job is queued.
        mainHandler.postDelayed(r, 500);

        synchronized (LotController.this) {
            pendingLotsRunnables.put(query, r);
        }

        // The handle is a lambda, so cancelling it runs cancelLotsJob with this query and job.
        return () -> cancelLotsJob(query, job);
    }

    /**
     * Runs on the main looper when the delay ends and moves the query from the waiting map to the
     * in-flight set under the same lock.
     */
    public final void runLotsJob(String query, GetAuctionLotsJob job) {
        synchronized (LotController.this) {
            lotQueryPending.add(query);
            jobManager.addJobInBackground(job);
            pendingLotsRunnables.remove(query);
        }
    }

    /**
     * Queries containing "go_to_lot_number" are never cancelled. For other queries, a Runnable
     * that is still waiting is removed from the handler, the in-flight mark is cleared and
     * job.cancel() is called, whichever stage the request had reached.
     */
    public final void cancelLotsJob(String query, GetAuctionLotsJob job) {
        if (query.contains("go_to_lot_number")) {
            // Special scenario, we do not allow cancellation for "GO" requests.
            LogUtil.LOGD(TAG, "Ignoring cancellation for navigation URL=%s", query);
            return;
        }
        synchronized (LotController.this) {
            Runnable r = (Runnable) pendingLotsRunnables.get(query);
            if (r != null) {
                mainHandler.removeCallbacks(r);
                pendingLotsRunnables.remove(query);
            }
            lotQueryPending.remove(query);
            job.cancel();
        }
    }

    /**
     * Clearing the mark on both response and error lets the same query be scheduled again.
     */
    public final void onEventMainThread(LotQueryResponseEvent event) {
        LogUtil.LOGD(TAG, "(%s) LotsResponse", event.getQuery());
        lotQueryPending.remove(event.getQuery());
    }

    public final void onEventMainThread(LotQueryErrorEvent event) {
        LogUtil.LOGD(TAG, "(%s) ErrorResponse", event.getQuery());
        lotQueryPending.remove(event.getQuery());
    }

    // LotDetails

    public boolean isLotDetailsPending(String url) {
        return lotDetailsPending.contains(url);
    }

    /**
     * These use onEvent rather than onEventMainThread, so EventBus runs them on the thread that
     * posts the event.
     */
    public void onEvent(LotDetailsResponseEvent event) {
        LogUtil.LOGD(TAG, "(%s) DetailsResponse", event.getLotId());
        lotDetailsPending.remove(event.getLotId());
    }

    public void onEvent(LotDetailsErrorEvent event) {
        LogUtil.LOGD(TAG, "(%s) ErrorResponse", event.getLotId());
        lotDetailsPending.remove(event.getLotId());
    }

    //load lot comments
    public void loadComments(String lotUrl, String query) {
        LogUtil.LOGD(TAG, "loadLotComments()");
        QueryLotCommentsJob queryLotCommentsJob = new QueryLotCommentsJob(lotUrl, query, "0");
        jobManager.addJobInBackground(queryLotCommentsJob);
    }

    /**
     * Skips a URL whose details are already loading; the mark stays until a details response or
     * error event arrives.
     */
    public void loadLotDetails2(String lotUrl) {
        LogUtil.LOGD(TAG, "loadLotDetails()");
       if (lotDetailsPending.contains(lotUrl)) {
           return;
       }

        lotDetailsPending.add(lotUrl);
        jobManager.addJobInBackground(new LoadLotDetailsJob(lotUrl));
    }

    public void postLotComment(String query, String itemId, String userId, String memberToken, String commentToPost, boolean isPrivate) {
        LogUtil.LOGD(TAG, "postLotComment");
        PostLotCommentJob job = new PostLotCommentJob(query, itemId, userId, memberToken, commentToPost, isPrivate);
        jobManager.addJobInBackground(job);
    }

    public void confirmNda(String query) {
        ConfirmNdaJob job = new ConfirmNdaJob(query);
        jobManager.addJobInBackground(job);
    }

    // WatchItem

    public void unwatchLot(AuctionLotSummaryEntry lot) {
        // watchItemPending allows one WatchItemJob at a time across all four watch methods. A null
        // lot is ignored.
        if (lot != null && !watchItemPending) {
            watchItemPending = true;
            jobManager.addJobInBackground(new WatchItemJob(false, lot));
        }
    }

    /**
     * Same as unwatchLot but with processIndex added to the job; while a watch job is outstanding
     * the call is dropped, not queued.
     */
    public void unwatchLotAt(AuctionLotSummaryEntry lot, int processIndex) {
        if (lot != null && !watchItemPending) {
            watchItemPending = true;
            jobManager.addJobInBackground(new WatchItemJob(false, lot, processIndex));
        }
    }

    public void watchLot(AuctionLotSummaryEntry lot) {
        if (lot != null && !watchItemPending) {
            watchItemPending = true;
            jobManager.addJobInBackground(new WatchItemJob(true, lot));
        }
    }

    /**
     * A watch request made while any watch or unwatch is outstanding is dropped, so callers cannot
     * assume it was sent.
     */
    public void watchLotAt(AuctionLotSummaryEntry lot, int processIndex) {
        if (lot != null && !watchItemPending) {
            watchItemPending = true;
            jobManager.addJobInBackground(new WatchItemJob(true, lot, processIndex));
        }
    }

    /**
     * Both success and failure clear the flag so the next watch request can be queued.
     */
    public void onEventMainThread(WatchItemSuccessEvent event) {
        LogUtil.LOGD(TAG, "(%s) WatchItemSuccessResponse", event.getItemId());
        watchItemPending = false;
    }

    public void onEventMainThread(WatchItemFailedEvent event) {
        LogUtil.LOGD(TAG, "(%s) WatchItemErrorResponse", event.getItemId());
        watchItemPending = false;
    }

}

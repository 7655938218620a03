/*
 * Deduplicates auction fetches, auction lists and live-room joins before handing jobs to the
 * background JobManager. Each request method records a key in one of three sets and skips the job
 * while that key is present. The onEventMainThread handlers, delivered by EventBus on the main
 * thread, remove the key when a matching response or error event arrives. Lot summaries are not
 * deduplicated; their results go to the listener stored by the latest getLotsSummary call.
 */
package com.fentazo.auctions.controller

import android.content.Context
import android.text.TextUtils

import com.fentazo.auctions.event.AuctionRequestErrorEvent
import com.fentazo.auctions.event.AuctionResponseEvent
import com.fentazo.auctions.event.GetAuctionsErrorEvent
import com.fentazo.auctions.event.GetAuctionsResponseEvent
import com.fentazo.auctions.event.LotsSummaryFailedEvent
import com.fentazo.auctions.event.LotsSummarySuccessEvent
import com.fentazo.auctions.svc.api.live.LiveSales
import com.fentazo.auctions.svc.job.auction.GetAuctionJob
import com.fentazo.auctions.svc.job.auction.GetAuctionsJob
import com.fentazo.auctions.svc.job.auction.GetLotsSummaryJob
import com.fentazo.auctions.svc.job.live.JoinLiveRoomJob
import com.fentazo.auctions.svc.node.AuctionSummaryEntry
import com.fentazo.auctions.util.AnalyticsUtils
import com.fentazo.auctions.util.AuctionLotsActivityPhonePresenter
import com.path.android.jobqueue.JobManager

import de.greenrobot.event.EventBus

/**
 * This class is responsible to queue, reduce duplication and distribute
 * any job related to auction data requests.
 */
class AuctionController(private val mJobManager: JobManager) {

    /**
     * In-flight request keys: an entry stops a repeat request until the matching response or error
     * event removes it, or the job queue is cleared.
     */
    private val mAuctionsQueries = HashSet<String>()
    /**
     * Pending auction ids and detail URLs share this set; handlers clear them by substring match
     * against the returned row id.
     */
    private val mAuctionIds = HashSet<String>()
    /**
     * Only the latest caller of getLotsSummary is kept; an earlier listener stops getting results
     * once replaced.
     */
    private var updateLotSummaryInterface: AuctionLotsActivityPhonePresenter.UpdateLotSummaryInterface? = null
    private val mJoinAuctionRoomIds = HashSet<String?>()

    init {
        EventBus.getDefault().register(this)
    }

    fun getAuction(auctionId: String?) {

        // A null or empty id is never recorded, so it is never deduplicated and each such call
        // queues a job.
        if (mAuctionIds.contains(auctionId)) {
            return
        }

        if (!TextUtils.isEmpty(auctionId)) {
            mAuctionIds.add(auctionId!!)
        }

        mJobManager.addJobInBackground(GetAuctionJob(auctionId))
    }

    fun getAuctionDetails(url: String?) {
        if (TextUtils.isEmpty(url) || mAuctionIds.contains(url)) {
            return
        }

        if (!TextUtils.isEmpty(url)) {
            mAuctionIds.add(url!!)
        }

        mJobManager.addJobInBackground(GetAuctionJob(url, true))
    }

    fun getAuctionDetailsForRegisterBidScreen(auctionId: String?, url: String?) {

        // No pending check: this call always queues, but its url still blocks getAuctionDetails
        // until answered.
        if (!TextUtils.isEmpty(url)) {
            mAuctionIds.add(url!!)
        }

        mJobManager.addJobInBackground(GetAuctionJob(auctionId, url, true))
    }

    fun getAuctionUrl(auctionId: String?, url: String?) {

        if (mAuctionIds.contains(auctionId)) {
            return
        }

        if (!TextUtils.isEmpty(auctionId)) {
            mAuctionIds.add(auctionId!!)
        }

        mJobManager.addJobInBackground(GetAuctionJob(auctionId, url))
    }

    fun getAuctions(url: String?) {

        // A repeat of a pending query resets everything: all queued jobs are dropped and every
        // pending key is forgotten before the query is queued again.
        if (mAuctionsQueries.contains(url)) {
            mJobManager.clear()
            mAuctionsQueries.clear()
            mAuctionIds.clear()
            mJoinAuctionRoomIds.clear()
        }

        if (!TextUtils.isEmpty(url)) {
            mAuctionsQueries.add(url!!)
        }

        mJobManager.addJobInBackground(GetAuctionsJob(url))
    }

    fun getLotsSummary(auctionId: String?, updateLotSummaryInterface: AuctionLotsActivityPhonePresenter.UpdateLotSummaryInterface) {
        this.updateLotSummaryInterface = updateLotSummaryInterface
        mJobManager.addJobInBackground(GetLotsSummaryJob(auctionId))
    }

    fun joinAuctionRoom(context: Context?, auction: AuctionSummaryEntry) {
        // Tracked on every call, even when the join below is skipped as a duplicate or for a null
        // context.
        AnalyticsUtils.getInstance().trackEvent("App", "UserEvent", "Join Room", null)
        if (mJoinAuctionRoomIds.contains(auction.row_id)) {
            return
        }
        // Without a context nothing is queued and the row id stays unrecorded.
        if (context != null) {
            mJoinAuctionRoomIds.add(auction.row_id)
            mJobManager.addJobInBackground(JoinLiveRoomJob(auction, context))
        }
    }

    fun onEventMainThread(event: GetAuctionsResponseEvent) {
        // Clears by the response's cursor; the entry goes only if it equals the stored url string.
        mAuctionsQueries.remove(event.cursor)
    }

    fun onEventMainThread(event: GetAuctionsErrorEvent) {
        mAuctionsQueries.remove(event.query)
    }

    fun onEventMainThread(event: AuctionResponseEvent) {
        // Drop every pending id that contains, or is contained in, the answered row id
        mAuctionIds.removeIf {
            // Example: for row id "12" the keys "12", "1" and "/auction/12/details" are all
            // removed, since one contains the other.
            val rowId = event.auction?.getRowId()
            rowId != null && it != null && (rowId.contains(it) || it.contains(rowId))
        }
    }

    fun onEventMainThread(event: AuctionRequestErrorEvent) {
        // Same two-way containment rule, keyed by the failed request's auctionId; a null id clears
        // nothing.
        mAuctionIds.removeIf {
            val auctionId = event.auctionId
            auctionId != null && it != null && (auctionId.contains(it) || it.contains(auctionId))
        }
    }

    fun onEventMainThread(event: LiveSales.JoinRoomResponseEvent) {
        // Success and error both free the row id so the room can be joined again.
        mJoinAuctionRoomIds.remove(event.auction?.getRowId())
    }

    fun onEventMainThread(event: LiveSales.JoinRoomErrorEvent) {
        mJoinAuctionRoomIds.remove(event.auction?.getRowId())
    }

    fun getAuctions(url: String?, isRegistered: GetAuctionsJob.IsRegistered?) {
        // This overload, and the HasBids one, simply skip a duplicate instead of resetting the
        // queue.
        if (mAuctionsQueries.contains(url)) return

        if (!TextUtils.isEmpty(url)) {
            mAuctionsQueries.add(url!!)
        }
        mJobManager.addJobInBackground(GetAuctionsJob(url, isRegistered))
    }

    fun onEventMainThread(event: LotsSummarySuccessEvent) {
        // Does nothing when no listener has been stored yet.
        this.updateLotSummaryInterface?.onLotSummaryApiSuccess(event.summary)
    }

    fun onEventMainThread(event: LotsSummaryFailedEvent) {
        this.updateLotSummaryInterface?.onLotSummaryApiFailed(event.error)
    }

    fun getAuctions(url: String?, hasBids: GetAuctionsJob.HasBids?) {

        if (mAuctionsQueries.contains(url)) return

        if (!TextUtils.isEmpty(url)) {
            mAuctionsQueries.add(url!!)
        }

        mJobManager.addJobInBackground(GetAuctionsJob(url, hasBids))
    }
}

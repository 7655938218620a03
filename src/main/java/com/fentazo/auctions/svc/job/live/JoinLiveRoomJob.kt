/*
 * Joins the realtime room of a live auction. onRun builds a LiveAuctionsApi from the auction's
 * realtime server URL and the application's client, then calls joinRoom with the auction's row id.
 * It posts exactly one event: an error event for a null or failed response, or a response event
 * with the auction. Thrown errors become a JoinRoomErrorEvent with a readable message, and the job
 * is not retried.
 */
package com.fentazo.auctions.svc.job.live

import android.content.Context

import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.api.live.LiveAuctionsApi
import com.fentazo.auctions.svc.api.live.LiveAuctionsApiURLs
import com.fentazo.auctions.svc.api.live.LiveSales
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.AuctionSummaryEntry
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.Utils
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

class JoinLiveRoomJob(val auction: AuctionSummaryEntry, appContext: Context) : BaseJob(Params(1000).groupBy("create-bids")) {
    /**
     * The application context is kept instead of the one passed in, so the job does not hold on to
     * a short-lived context such as an Activity.
     */
    private val appContext: Context

    override fun onAdded() {}

    override fun onRun() {
        val liveUrls = LiveAuctionsApiURLs(auction.realtimeServerUrl)
        val api = LiveAuctionsApi(BaseApplication.get(appContext).client, liveUrls)
        val response = api.joinRoom(auction.getRowId())
        if (response == null) {
            // A null response yields a generic unknown-error event that, unlike the other
            // outcomes, carries no auction.
            EventBus.getDefault().post(LiveSales.JoinRoomErrorEvent(RuntimeException(appContext.resources.getString(R.string.error_unknown))))
        } else if (response.hasError()) {
            // The server's message and error class are passed on so listeners can tell error kinds
            // apart.
            EventBus.getDefault().post(LiveSales.JoinRoomErrorEvent(RuntimeException(response.error?.message), response.error?.errorClass, auction))
        } else {
            EventBus.getDefault().post(LiveSales.JoinRoomResponseEvent(response, auction))
        }
    }

    override fun onCancel() {

    }

    override fun shouldReRunOnThrowable(throwable: Throwable): Boolean {
        // The message is picked in order: the server-IO string for connection errors, the
        // unknown-error string when the throwable has no message, and otherwise the throwable's
        // own message.
        var error = if (Utils.isInternetConnectionException(throwable)) appContext.resources.getString(R.string.error_serverIOException) else if (throwable.message == null) appContext.resources.getString(R.string.error_unknown) else throwable.message
        EventBus.getDefault().post(LiveSales.JoinRoomErrorEvent(RuntimeException(error), auction))
        return false
    }

    init {
        this.appContext = appContext.applicationContext
    }
}

package com.fentazo.auctions.svc.job.auction

import com.fentazo.auctions.controller.UserController
import com.fentazo.auctions.event.LotQueryErrorEvent
import com.fentazo.auctions.event.LotQueryResponseEvent
import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.job.JobCancelledException
import com.fentazo.auctions.util.AuthController
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.LogUtil
import com.fentazo.auctions.util.Utils
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Queries a list of auction lots from the given url.
 */
class GetAuctionLotsJob(private val url: String?, private val useSession: Boolean) :
    BaseJob(Params(1000).setGroupId("query-auction-lots")) {

    /**
     * Set by cancel(), possibly from another thread, and read between the steps of onRun. Once
     * true, it is never cleared.
     */
    private val cancelled = AtomicBoolean(false)

    @Transient
    var apiService: AuctionsApiServiceAdapter? = null
    @Transient
    var userController: UserController? = null

    init {
        LogUtil.LOGD(TAG, "Created")
    }

    override fun onAdded() {
        LogUtil.LOGD(TAG, "Added")
    }

    // This operation is long running, and during the long running operation
    // periodically check to see if we are cancelled.
    @Throws(JobCancelledException::class)
    private fun checkCancelled() {
        val cancelled = cancelled.get()
        LogUtil.LOGD(TAG, "Is cancelled: $cancelled")
        // shouldReRunOnThrowable only logs JobCancelledException, so a cancelled query posts no
        // event.
        if (cancelled) {
            throw JobCancelledException()
        }
    }

    // IMPORTANT NOTE: Cancel might be called even if this job ended.
    fun cancel() {
        LogUtil.LOGD(TAG, "Requested cancel job")
        // Takes effect only at the next checkCancelled. After the final check, the response event
        // is still posted.
        cancelled.set(true)
    }

    @Throws(Throwable::class)
    override fun onRun() {
        LogUtil.LOGD(TAG, "Running")
        checkCancelled()

        // If we were serialized, we need to initialize these, but if we weren't,
        // they've already been initialized during / after construction.
        if (apiService == null) {
            apiService = BaseApplication.getAppInstance().apiService
        }

        if (userController == null) {
            userController = BaseApplication.getAppInstance().userController
        }

        // 1. Run the query at the API and get data from the server.
        val response = if (apiService != null) apiService!!.getAuctionLots(url, useSession) else null
        // Checked after the request returns, so a cancel during the network call drops the result.
        checkCancelled()

        // Get the lots from the response.
        val list = response?.result_page

        // 2. Link the lots to user bids.
        val start = if (DEBUG_PERF) System.currentTimeMillis() else 0L
        // Bids are linked only for registered users. A null list, from a null response or page,
        // skips linking and is posted as null.
        if (AuthController.getInstance().isRegistered && list != null) {
            for (alse in list) {
                // Checked per lot so a long page can be abandoned partway through. Lots already
                // linked keep their bid.
                checkCancelled()

                // If we have a bid, link it to the LotEntries.
                val auction_id = alse.auction?.getRowId()
                val entry = userController!!.findCachedBid(auction_id, alse.getRowId())
                // Lots with no cached bid keep whatever _bidEntry they already had.
                if (entry != null) {
                    alse._bidEntry = entry
                }
            }
        }
        // DEBUG_PERF is a compile-time false, so start stays 0 and this log never runs.
        if (DEBUG_PERF) {
            LogUtil.LOGI(
                TAG,
                "Mapping bid entries took %d",
                System.currentTimeMillis() - start
            )
        }
        checkCancelled()

        // 3. Now post the response event.
        EventBus.getDefault().post(
            LotQueryResponseEvent(url, list, response?.query_info)
        )
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        if (throwable is JobCancelledException) {
            LogUtil.LOGD(TAG, throwable, "ReRun: Job cancelled")
        } else {
            LogUtil.LOGD(TAG, throwable, "ReRun: Error querying lots")

            // Post the error to the UI.
            val message = BaseApplication.getAppInstance().resources.getString(R.string.error_serverIOException)
            EventBus.getDefault().post(
                LotQueryErrorEvent(
                    if (Utils.isInternetConnectionException(
                            throwable
                        )
                    ) SocketTimeoutException(message) else throwable, url
                )
            )
        }
        return false
    }

    override fun onCancel() {}

    companion object {
        private val TAG = GetAuctionLotsJob::class.java.simpleName

        private const val DEBUG_PERF = false
    }
}

/*
 * Loads one lot's details once network is available and posts them as a LotDetailsResponseEvent
 * keyed by lot id. For registered users it first attaches that user's cached bid for the lot to
 * the response, so listeners get both in one event. Exceptions become a LotDetailsErrorEvent and
 * the job is not retried.
 */
package com.fentazo.auctions.svc.job.lot

import com.fentazo.auctions.controller.UserController
import com.fentazo.auctions.event.LotDetailsErrorEvent
import com.fentazo.auctions.event.LotDetailsResponseEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.util.AuthController
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.LogUtil
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

/**
 * Job to fetch lot details
 */
class LoadLotDetailsJob(private val lotId: String?) : BaseJob(
    Params(1000).groupBy("load-lot-details").requireNetwork(
    )
) {
    @Transient
    private var apiService: AuctionsApiServiceAdapter? = null

    @Transient
    private var userController: UserController? = null
    override fun onAdded() {}
    override fun onRun() {
        LogUtil.LOGD(TAG, "onRun()")
        // A null lot id ends the job without posting any event, so nothing reaches listeners
        // waiting on it.
        if (lotId == null) return
        // Transient fields are left out of serialization, so each one is looked up from the
        // application when it is still null.
        apiService = if (apiService == null) BaseApplication.getAppInstance().apiService else apiService!!
        userController =
            if (userController == null) BaseApplication.getAppInstance().userController else userController!!
        val lotDetails = apiService?.getAuctionLotDetails(lotId)
        val response = lotDetails?.response
        if (AuthController.getInstance().isRegistered) {
            val bidEntry = userController!!.findCachedBid(
                response?.auction?.getRowId(),
                response?.getRowId()
            )
            // The bid is attached only when both the bid and the response exist; a null response
            // is still posted below.
            if (bidEntry != null && response != null) response._bidEntry = bidEntry
        }
        EventBus.getDefault().post(LotDetailsResponseEvent(lotId, response))
    }

    override fun onCancel() {}

    override fun shouldReRunOnThrowable(throwable: Throwable): Boolean {
        EventBus.getDefault().post(LotDetailsErrorEvent(throwable, lotId))
        return false
    }

    companion object {
        val TAG = LoadLotDetailsJob::class.java.simpleName
    }
}

/*
 * Requests the lots summary for one auction once the network is available and reports the outcome
 * on the default EventBus. onRun gets the service if needed, calls it once and judges success by
 * the status of the inner response. Exceptions thrown during the run go to shouldReRunOnThrowable
 * instead, which posts an AuctionRequestErrorEvent tagged with the auction id and stops a retry.
 */
package com.fentazo.auctions.svc.job.auction

import com.fentazo.auctions.event.AuctionRequestErrorEvent
import com.fentazo.auctions.event.LotsSummaryFailedEvent
import com.fentazo.auctions.event.LotsSummarySuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.LotsSummaryResponse
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

class GetLotsSummaryJob(private val auctionId: String?) :
    BaseJob(
        Params(1000).requireNetwork()
    ) {

    @Transient
    private var apiService: AuctionsApiServiceAdapter? = null

    override fun onAdded() {
    }

    override fun onRun() {

        if (apiService == null) {
            apiService = BaseApplication.getAppInstance().getApiService()
        }

        var response: LotsSummaryResponse? = null
        apiService?.let {
            response = it.getLotsSummary(auctionId)
        }

        response?.let {
            // Only an inner response with status 200 counts as success. For example, status 500
            // posts a failure whose message is "500", and a missing inner response gives the
            // message "null".
            if (response?.response != null && response?.response?.status == 200) {
                EventBus.getDefault().post(LotsSummarySuccessEvent(it.response))
            } else {
                EventBus.getDefault().post(
                    LotsSummaryFailedEvent(
                        Throwable(
                            response?.response?.status.toString()
                        )
                    )
                )
            }
        } ?: let {
            // Reached only when no response came back. Because response is null here, the
            // failure's message is the string "null".
            EventBus.getDefault().post(
                LotsSummaryFailedEvent(
                    Throwable(
                        response?.response?.status.toString()
                    )
                )
            )
        }

    }

    override fun onCancel() {
    }

    /**
     * Returning false tells the queue not to run this job again after the error event is posted.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(AuctionRequestErrorEvent(throwable, auctionId))
        return false
    }

}

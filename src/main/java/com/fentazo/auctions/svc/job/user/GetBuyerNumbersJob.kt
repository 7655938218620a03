/*
 * Fetches the buyer numbers for an access token and publishes them on the default EventBus. A
 * response flagged with an error yields an error event; otherwise the success event carries the
 * response payload, which is null when the adapter returned null.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.event.GetBuyerNumbersErrorEvent
import com.fentazo.auctions.event.GetBuyerNumbersSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.BuyerNumbersServerResponse
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

/**
 * Priority 1000; jobs that share a group name run one at a time, in queue order.
 */
class GetBuyerNumbersJob(private val mToken: String?) : BaseJob(Params(1000).groupBy("user-reset-password")) {

    @Transient
    var mApiServiceAdapter: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    override fun onAdded() {

    }

    @Throws(Throwable::class)
    override fun onRun() {

        val buyerNumbersResponse: BuyerNumbersServerResponse? = mApiServiceAdapter.getBuyerNumbers(mToken)

        if (buyerNumbersResponse?.hasError() == true){
            EventBus.getDefault().post(GetBuyerNumbersErrorEvent(Throwable()))
        }else {
            EventBus.getDefault().post(GetBuyerNumbersSuccessEvent(buyerNumbersResponse?.response))
        }
    }

    /**
     * Returning false tells the queue not to retry the job, so the throwable reaches subscribers
     * only through this event.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(GetBuyerNumbersErrorEvent(throwable))
        return false
    }

    override fun onCancel() {
        // no opt
    }

}

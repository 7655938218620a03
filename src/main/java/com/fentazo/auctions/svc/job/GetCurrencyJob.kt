/*
 * Network-requiring job that fetches currency data and posts it on the EventBus. An error in the
 * response body is turned into an exception, so it takes the same failure path as a thrown network
 * error.
 */
package com.fentazo.auctions.svc.job

import com.fentazo.auctions.event.GetCurrencyErrorEvent
import com.fentazo.auctions.event.GetCurrencySuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

/**
 * let configures the Params in place, and its last expression, requireNetwork(), returns those
 * Params to BaseJob.
 */
class GetCurrencyJob  : BaseJob(Params(Priority.UI).let {
    it.setGroupId("get_currency_job")
    it.requireNetwork()
}) {
    @Transient
    private var apiService: AuctionsApiServiceAdapter? = null

    override fun onAdded() {

    }

    @Throws(Throwable::class)
    override fun onRun() {
        apiService = if (apiService == null) BaseApplication.getAppInstance().apiService else apiService
        val response = apiService?.getCurrency()
        if (response?.error != null) {
            // Thrown so shouldReRunOnThrowable posts GetCurrencyErrorEvent instead of a success
            // event; a null message becomes the text "null".
            throw IllegalArgumentException(response.error?.message.toString())
        }
        EventBus.getDefault().post(GetCurrencySuccessEvent(response))
    }

    override fun onCancel() {

    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(GetCurrencyErrorEvent(throwable))
        return false
    }

}

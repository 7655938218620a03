/*
 * Job that asks getSpincarURL about the given url and posts the result. Any thrown error yields
 * GetSpicarURLErrorEvent, and the job is not retried.
 */
package com.fentazo.auctions.svc.job

import com.fentazo.auctions.event.GetSpicarURLErrorEvent
import com.fentazo.auctions.event.GetSpicarURLSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class GetSpicarJob(private val url: String?) : BaseJob(Params(Priority.UI).requireNetwork()) {

    @Transient
    var apiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    override fun onAdded() {}

    override fun onRun() {
        val response = apiService.getSpincarURL(url)
        EventBus.getDefault().post(GetSpicarURLSuccessEvent(response))
    }

    override fun onCancel() {}

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(GetSpicarURLErrorEvent(throwable))
        return false
    }


}

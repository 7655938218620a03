/*
 * Job that reads the server's current UTC time and posts a success or an error event. Unlike the
 * currency job, it builds the error event for an error body inside onRun instead of throwing.
 */
package com.fentazo.auctions.svc.job

import com.fentazo.auctions.event.GetCurrentTimeUtcErrorEvent
import com.fentazo.auctions.event.GetCurrentTimeUtcSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class GetCurrentTimeUtcJob : BaseJob(Params(Priority.UI).requireNetwork()) {

    @Transient
    var apiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    override fun onAdded() {}

    override fun onRun() {
        val response = apiService.currentTimeUtcRequest

        // A null response has no error, so it is posted as a success.
        if (response?.error == null){
            EventBus.getDefault().post(GetCurrentTimeUtcSuccessEvent(response))
        }else{
            EventBus.getDefault().post(GetCurrentTimeUtcErrorEvent(Throwable(response.error?.getMessage())))
        }
    }

    override fun onCancel() {}

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(GetCurrentTimeUtcErrorEvent(throwable))
        return false
    }
}

/*
 * Queued job that passes the url, tenant, timestamp and authorization token to getAblyStatus, then
 * posts the response on the EventBus. Failures never retry: shouldReRunOnThrowable separates an
 * AblyStatusDisabledError from any other throwable and posts a distinct event for each.
 */
package com.fentazo.auctions.svc.job

import com.fentazo.auctions.event.AblyStatusDisabledEvent
import com.fentazo.auctions.event.GetAblyStatusErrorEvent
import com.fentazo.auctions.event.GetAblyStatusResponseEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.err.AblyStatusDisabledError
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

/**
 * This job fetches ably status from the remote server
 */
class GetAblyStatusJob (private val url: String?,
                        private val tenantId: String?,
                        private val timeStamp: String?,
                        private val authorizationToken: String?
) : BaseJob(Params(Priority.UI).groupBy("get_ably_status")) {

    /**
     * Read from the application when the job is constructed; transient keeps it out of serialized
     * job state.
     */
    @Transient
    var apiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    override fun onAdded() {}

    override fun onRun() {
        val response = apiService.getAblyStatus(url, tenantId, timeStamp, authorizationToken)
        EventBus.getDefault().post(GetAblyStatusResponseEvent(response))
    }

    override fun onCancel() {}

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        // A disabled status hands subscribers its ErrorMessage rather than the raw throwable.
        if(throwable is AblyStatusDisabledError ){
            EventBus.getDefault().post(AblyStatusDisabledEvent(throwable.errorMessage))
        }else{
            EventBus.getDefault().post(GetAblyStatusErrorEvent(throwable))
        }

        return false
    }


}

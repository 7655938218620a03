/*
 * Fetches the condition report for one request id on the job queue and reports the outcome on the
 * default EventBus: an error event when the response flags an error, and a success event carrying
 * the response otherwise. It shares the "condition-report" group with
 * SendRequestConditionReportJob, so the queue runs the two one at a time. It does not wait for
 * network.
 */
package com.fentazo.auctions.svc.job.lot

import com.fentazo.auctions.event.ConditionReportErrorEvent
import com.fentazo.auctions.event.ConditionReportSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.ConditionReportResponse
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class ConditionReportJob(val requestId: String?) :
    BaseJob(Params(1000).groupBy("condition-report")) {
    @Transient
    private val apiService: AuctionsApiServiceAdapter
    override fun onAdded() {}
    override fun onRun() {
        val response: ConditionReportResponse = apiService.conditionReportRequest(requestId)
        if (response.hasError()) {
            EventBus.getDefault().post(ConditionReportErrorEvent(Throwable()))
        } else {
            EventBus.getDefault().post(ConditionReportSuccessEvent(response))
        }
    }

    override fun onCancel() {}

    /**
     * Any exception thrown by onRun becomes an error event, and returning false tells the queue
     * not to retry the job.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable): Boolean {
        EventBus.getDefault().post(ConditionReportErrorEvent(throwable))
        return false
    }

    init {
        apiService = BaseApplication.getAppInstance().apiService
    }
}

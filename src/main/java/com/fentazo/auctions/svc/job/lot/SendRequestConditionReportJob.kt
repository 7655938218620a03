/*
 * Sends a condition report request, made of a name and an email, for a lot to the API, and posts a
 * success or error event on the default EventBus. It shares the "condition-report" group with
 * ConditionReportJob, so the two run one at a time. It does not wait for network, and exceptions
 * are posted as errors without retry.
 */
package com.fentazo.auctions.svc.job.lot

import com.fentazo.auctions.event.ConditionReportRequestErrorEvent
import com.fentazo.auctions.event.ConditionReportRequestSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class SendRequestConditionReportJob(private val request: RequestConditionReportRequest?, private val lotId: String?) :
    BaseJob(Params(1000).groupBy("condition-report")) {

    class RequestConditionReportRequest(private val name: String?, private val email: String?)

    @Transient
    private var apiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    override fun onAdded() {}

    override fun onRun() {
        val conditionReportRequest = apiService.sendConditionReportRequest(request, lotId)
        // Only a non-null response that flags an error counts as a failure; a null response falls
        // through to the success branch.
        if (conditionReportRequest != null && conditionReportRequest.hasError()) {
            EventBus.getDefault().post(ConditionReportRequestErrorEvent(Throwable()))
        } else {
            EventBus.getDefault().post(ConditionReportRequestSuccessEvent())
        }
    }

    override fun onCancel() {}

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(ConditionReportRequestErrorEvent(throwable))
        return false
    }
}

/*
 * Asks the API to resend an email for the given access token and reports the result on the default
 * EventBus. The response is kept in a field so that the failure handler can attach its response
 * code when a response arrived before the throwable. An error response posts a failure event with
 * the server message and code; otherwise the success event carries the response body.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.event.ResendEmailFailureEvent
import com.fentazo.auctions.event.ResendEmailSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.node.ResendEmailJobResponse
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.LogUtil
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class ResendEmailJob(private val accessToken: String?) : BaseUserJob(Params(1000).groupBy("re-send_email")) {


    companion object {
        private val TAG: String = ResendEmailJob::class.java.simpleName
    }

    /**
     * Stays null until resendEmail returns; if that call throws on the first run, the failure
     * event is posted without a code.
     */
    private var resendEmailJobResponse: ResendEmailJobResponse? = null

    @Transient
    var mApiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    override fun onAdded() {
    }

    @Throws(Throwable::class)
    override fun onRun() {
        LogUtil.LOGD(TAG, "onRun()")

        resendEmailJobResponse = mApiService.resendEmail(accessToken)

        if (resendEmailJobResponse != null && resendEmailJobResponse!!.hasError()) {
            resendEmailJobResponse?.let {
                val responseCode = resendEmailJobResponse!!.responseCode
                EventBus.getDefault().post(
                    ResendEmailFailureEvent(
                        Throwable(resendEmailJobResponse?.error?.message),
                        responseCode
                    )
                )
            }
        } else {
            EventBus.getDefault().post(ResendEmailSuccessEvent(resendEmailJobResponse?.resendEmailResponse))
        }

    }


    override fun onCancel() {
        // no op
    }

    /**
     * Picks the failure event with a response code when a response was stored and the one without
     * a code otherwise; the job is never retried.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        resendEmailJobResponse?.let {
            val responseCode = resendEmailJobResponse!!.responseCode
            EventBus.getDefault().post(ResendEmailFailureEvent(throwable, responseCode))
        } ?: let {
            EventBus.getDefault().post(ResendEmailFailureEvent(throwable))
        }

        return false
    }
}

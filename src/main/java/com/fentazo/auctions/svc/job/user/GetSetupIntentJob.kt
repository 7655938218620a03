/*
 * Requests a setup intent from the API and posts its client secret on the default EventBus.
 * Null-safe calls read the secret, so a missing response or body still posts a success event,
 * holding null. A thrown failure is logged and reported with the same event type that
 * RegisterCreditCardJob uses for card registration failures, and the job is not retried.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.event.RegisterCreditCardFailedEvent
import com.fentazo.auctions.event.SetupIntentSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.LogUtil
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class GetSetupIntentJob : BaseJob(Params(1000).groupBy("get-setup_intent")) {

    companion object {
        private val TAG: String = GetSetupIntentJob::class.java.simpleName
    }


    @Transient
    var apiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    override fun onAdded() {
    }

    @Throws(Throwable::class)
    override fun onRun() {
        LogUtil.LOGD(TAG, "onRun()")
        val setupIntentResponse = apiService.setupIntent
        val cardData = setupIntentResponse?.response?.client_secret
        EventBus.getDefault().post(SetupIntentSuccessEvent(cardData))
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        LogUtil.LOGE(TAG, throwable, "Failed to register for creditCard")
        EventBus.getDefault().post(RegisterCreditCardFailedEvent(throwable))
        return false
    }

    override fun onCancel() {
        // no op
    }
}

/*
 * Deletes one stored credit card through the auctions API adapter on the job queue and reports the
 * outcome on the default EventBus. When the response reports an error, onRun posts an error event
 * with the server message; otherwise it posts a success event carrying the card id. Any throwable
 * from onRun goes to shouldReRunOnThrowable, which posts the error event and drops the job.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.event.DeleteCreditCardErrorEvent
import com.fentazo.auctions.event.DeleteCreditCardSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class DeleteCreditCardJob(private val mCardId: String?) : BaseJob(Params(1000).groupBy("delete-credit_card")) {

    @Transient
    var mApiService: AuctionsApiServiceAdapter? = BaseApplication.getAppInstance().apiService

    override fun onAdded() {
    }

    @Throws(Throwable::class)
    override fun onRun() {
        // Java serialization skips transient fields, so the adapter is fetched again if this one
        // was not restored.
        if (mApiService == null) {
            mApiService = BaseApplication.getAppInstance().apiService
        }

        val deleteCreditCardResponse = if (mApiService != null) {
            mApiService!!.deleteCreditCard(mCardId)
        } else {
            null
        }

        if(deleteCreditCardResponse?.hasError() == true ){
            EventBus.getDefault().post(DeleteCreditCardErrorEvent(Throwable(deleteCreditCardResponse.error?.message)))
        }else {
            EventBus.getDefault().post(DeleteCreditCardSuccessEvent(mCardId))
        }
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(DeleteCreditCardErrorEvent(throwable))
        return false
    }

    override fun onCancel() {
        // no opt
    }
}

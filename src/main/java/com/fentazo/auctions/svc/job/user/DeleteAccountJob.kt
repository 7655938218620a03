/*
 * Asks the server to delete the user's account and posts a success or error event on the EventBus.
 * A response that reports an error is turned into an error event. A thrown exception is reported
 * from shouldReRunOnThrowable and is not retried. The job runs in its own "user-delete-account"
 * group and does not require a network connection.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.event.DeleteAccountErrorEvent
import com.fentazo.auctions.event.DeleteAccountSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.DeleteAccountRequest
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

class DeleteAccountJob (private val deleteAccountRequest: DeleteAccountRequest?) : BaseJob(Params(1000).groupBy("user-delete-account")){

    /**
     * The adapter is resolved from the application when the job is constructed and is not
     * serialized.
     */
    @Transient var mApiServiceAdapter: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    override fun onAdded() {
    }

    override fun onRun() {
        val response = mApiServiceAdapter.deleteAccount(deleteAccountRequest)
        if (response != null && response.hasError()) {
            // The posted Throwable carries no message, so the server's error text is not passed
            // on.
            EventBus.getDefault().post(DeleteAccountErrorEvent(Throwable()))
        } else {
            // A null response also lands here, and the success event then carries null.
            EventBus.getDefault().post(DeleteAccountSuccessEvent(response))
        }
    }

    override fun onCancel() {
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(DeleteAccountErrorEvent(throwable))
        return false
    }
}

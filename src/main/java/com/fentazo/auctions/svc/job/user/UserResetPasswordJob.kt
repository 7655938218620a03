/*
 * Runs a password reset request in the background through the API service adapter and reports the
 * result on the default EventBus. The constructor sets a fixed priority and the
 * "user-reset-password" group, and init takes the adapter from the application instance. onRun
 * posts a success or error event. A thrown failure is routed to shouldReRunOnThrowable, which
 * posts the error and stops any retry.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.event.UserResetPasswordErrorEvent
import com.fentazo.auctions.event.UserResetPasswordSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.GenericServerResponse
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class UserResetPasswordJob(private val mUserResetPasswordRequest: UserResetPasswordRequest?) :
    BaseJob(
        Params(PRIORITY)
            .groupBy("user-reset-password")
    ) {
    /**
     * Not serialized with the job; it is assigned only in the init block, when the job is
     * constructed.
     */
    @Transient
    var mApiServiceAdapter: AuctionsApiServiceAdapter

    override fun onAdded() {}

    @Throws(Throwable::class)
    override fun onRun() {
        val genericServerResponse: GenericServerResponse? =
            mApiServiceAdapter.resetPassword(mUserResetPasswordRequest)
        // A null response passes this check and is reported as success. Only a non-null response
        // whose hasError() is true posts the error event, and that event carries a bare Throwable
        // with no server detail.
        if (genericServerResponse != null && genericServerResponse.hasError()) {
            EventBus.getDefault().post(UserResetPasswordErrorEvent(Throwable()))
            return
        }
        EventBus.getDefault().post(UserResetPasswordSuccessEvent())
    }

    override fun onCancel() {}

    /**
     * Returning false stops the queue from retrying, so each failure posts exactly one error
     * event, and that event carries the thrown cause.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(UserResetPasswordErrorEvent(throwable))
        return false
    }

    class UserResetPasswordRequest(private val uid: String?)
    
    companion object {
        private const val PRIORITY = 1000
    }
    
    init {
        mApiServiceAdapter = BaseApplication.getAppInstance().getApiService()
    }
}

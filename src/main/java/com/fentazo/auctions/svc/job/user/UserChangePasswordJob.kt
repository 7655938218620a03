/*
 * Sends a password change to the API and reports the outcome over EventBus without throwing on an
 * error result. An error result posts UserChangePasswordErrorEvent with a new, message-less
 * Throwable, so the server's error text is not passed on. A null or error-free result posts
 * UserChangePasswordSuccessEvent. Exceptions from the call itself go to shouldReRunOnThrowable,
 * which posts the same error event with the real throwable and refuses a retry.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.event.UserChangePasswordErrorEvent
import com.fentazo.auctions.event.UserChangePasswordSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class UserChangePasswordJob(private val mChangePasswordUserRequest: UserChangePasswordRequest?) : BaseJob(Params(1000).groupBy("user-change-password")) {

    @Transient
    var mApiServiceAdapter: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    override fun onAdded() {
    }

    override fun onRun() {
        val result = mApiServiceAdapter.changePassword(mChangePasswordUserRequest)
        if (result != null && result.hasError()) {
            EventBus.getDefault().post(UserChangePasswordErrorEvent(Throwable()))
        } else {
            EventBus.getDefault().post(UserChangePasswordSuccessEvent())
        }
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(UserChangePasswordErrorEvent(throwable))
        return false
    }

    override fun onCancel() {
    }

    class UserChangePasswordRequest(private val uid: String?, private val secret: String?, private val new_secret: String?)
}

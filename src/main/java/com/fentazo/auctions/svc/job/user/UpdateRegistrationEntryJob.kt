/*
 * Sends an updated registration entry for one auction to the API, refreshes the stored user
 * details, then reports the outcome over EventBus. onRun calls the API first and runs
 * RefreshUserDetailsJob next. Only after that does it check the API result, so the refresh happens
 * even when the update returned an error. An error result is thrown into shouldReRunOnThrowable,
 * which posts UnknownErrorEvent and declines a retry. Success posts
 * UpdateAuctionRegistrationSuccessEvent. The "register-to-bid" group makes the queue run this job
 * one at a time with other jobs in that group, such as UserLoginJob.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.controller.UserController
import com.fentazo.auctions.event.UnknownErrorEvent
import com.fentazo.auctions.event.UpdateAuctionRegistrationSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.job.bid.RegisterToBidJob
import com.fentazo.auctions.svc.node.RegistrationEntry
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.DefaultBuildRules
import com.fentazo.auctions.util.LogUtil
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

/**
 * The job for updating the registration entry of an auction.
 * After the entry is updated, the user details are refreshed.
 *
 * @see RefreshUserDetailsJob
 */
class UpdateRegistrationEntryJob(
    private val mAuctionId: String?,
    private val mRequest: RegistrationEntry
) : BaseJob(Params(1000).groupBy("register-to-bid")) {

    @Transient
    var apiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    @Transient
    var userController: UserController? = BaseApplication.getAppInstance().userController

    override fun onAdded() = Unit

    override fun onRun() {
        LogUtil.LOGD(TAG, "onRun()")
        val result = apiService.updateRegistrationEntry(mAuctionId, mRequest)

        // Updates user details
        val refreshUserDetailsJob = RefreshUserDetailsJob()
        // The refresh job is used as a plain object here rather than added to a queue, so its
        // refresh is started from inside this job's onRun.
        if (DefaultBuildRules.getInstance().isFeatureAuth0Login) {
            refreshUserDetailsJob.refreshUserDataWithSync()
        } else {
            refreshUserDetailsJob.refreshUserData()
        }

        // A null result passes as success. Only a non-null result carrying an error throws, and
        // the exception message is the error's string form.
        if (result != null && result.hasError()) {
            throw IllegalArgumentException("${result.error}")
        }
        EventBus.getDefault().post(UpdateAuctionRegistrationSuccessEvent())
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        LogUtil.LOGE(TAG, throwable, "Failed to register for auction")
        EventBus.getDefault().post(UnknownErrorEvent(throwable))
        return false
    }

    override fun onCancel() = Unit

    companion object {
        private val TAG = RegisterToBidJob::class.java.simpleName
    }
}

/*
 * Pushes an UpdateCustomerRequest to the API and reports the result over EventBus. An error-free
 * or null result posts UpdateUserSuccessEvent. An error result is thrown as
 * IllegalArgumentException so that it reaches shouldReRunOnThrowable, which posts
 * UpdateUserFailedEvent and refuses a retry.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.event.UpdateUserFailedEvent
import com.fentazo.auctions.event.UpdateUserSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.UpdateCustomerRequest
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class UpdateUserJob(private val mRequest: UpdateCustomerRequest?) : BaseJob(Params(1000).groupBy("update-user-job")) {

    @Transient
    var apiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    override fun onAdded() {
        // No op.
    }

    override fun onRun() {
        val result = apiService.updateCustomerData(mRequest)
        if (result != null && result.hasError()) {
            throw IllegalArgumentException(result.error?.message)
        }
        EventBus.getDefault().post(UpdateUserSuccessEvent())
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(UpdateUserFailedEvent(throwable))
        // Returning false tells the queue to drop the job instead of running it again.
        return false
    }

    override fun onCancel() {
        // No op.
    }
}

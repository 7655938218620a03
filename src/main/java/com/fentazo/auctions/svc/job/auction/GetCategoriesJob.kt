/*
 * Fetches the category list through the app's API service on the job queue and reports the result
 * on the default EventBus. onRun posts an error event when the response flags an error and a
 * response event otherwise. A thrown failure goes to shouldReRunOnThrowable, which posts the same
 * error event and refuses a retry.
 */
package com.fentazo.auctions.svc.job.auction

import com.fentazo.auctions.event.GetCategoriesErrorEvent
import com.fentazo.auctions.event.GetCategoriesResponseEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

class GetCategoriesJob(private val mUrl: String?) :
    BaseJob(
        Params(1000)
            .setGroupId("get-categories")
            .requireNetwork()
    ) {

    /**
     * Transient fields are left out of serialization, so a job restored from a persisted queue has
     * null here and onRun fetches the service again.
     */
    @Transient
    var apiService: AuctionsApiServiceAdapter? = null

    override fun onAdded() {}

    override fun onRun() {
        if (apiService == null) {

            apiService = BaseApplication.getAppInstance().getApiService()
        }
        val response = apiService?.getCategories(mUrl, false)

        // A null response skips this branch and is posted as a response event carrying null.
        if (response != null && response.hasError()) {
            EventBus.getDefault().post(GetCategoriesErrorEvent(Throwable(response.error?.message)))
            return
        }
        EventBus.getDefault().post(GetCategoriesResponseEvent(response))
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(GetCategoriesErrorEvent(throwable))
        return false

    }

    override fun onCancel() {}
}

/*
 * Sends an existing saved search to the server from a background job-queue job and reports the
 * outcome on the default EventBus. The job shares the "save_search" group with DeleteSearchJob, so
 * saves and deletes run one at a time. It waits for a network connection before running. An
 * error-response check comes first, and any other outcome falls through to a success event.
 */
package com.fentazo.auctions.svc.job.search

import com.fentazo.auctions.event.SaveSearchErrorEvent
import com.fentazo.auctions.event.SaveSearchSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.SavedSearchEntry
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

class SaveSearchJob(val savedSearchEntry: SavedSearchEntry) : BaseJob(Params(1000).setGroupId("save_search").requireNetwork()) {
    @Transient var apiService: AuctionsApiServiceAdapter? = null
    /**
     * Guards shouldReRunOnThrowable so that one job instance posts at most one
     * SaveSearchErrorEvent, however many times it is called.
     */
    var hasReportedError: Boolean = false

    override fun onAdded() {

    }

    override fun onRun() {
        apiService = apiService ?: BaseApplication.getAppInstance().apiService
        // A null response skips the error check and goes on to the success event below.
        val response = apiService?.saveExistingSearch(savedSearchEntry)

        // check for an error response from the API
        if (response != null && response.hasError()) {
            EventBus.getDefault().post(SaveSearchErrorEvent(Throwable(response.error?.message)))
            return
        }

        EventBus.getDefault().post(SaveSearchSuccessEvent())

    }

    override fun onCancel() {

    }

    /**
     * Returning false means a thrown exception ends the job without a retry.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        if (!hasReportedError) {
            EventBus.getDefault().post(SaveSearchErrorEvent(throwable))
            hasReportedError = true
        }
        return false
    }
}

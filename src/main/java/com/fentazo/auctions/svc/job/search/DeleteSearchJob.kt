/*
 * Deletes a saved search on the server from a background job-queue job and reports the outcome on
 * the default EventBus. The job shares the "save_search" group with SaveSearchJob, so the queue
 * runs the two kinds of job one at a time. It also waits for a network connection before running.
 */
package com.fentazo.auctions.svc.job.search

import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.SavedSearchEntry
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

import com.fentazo.auctions.event.DeleteSearchErrorEvent
import com.fentazo.auctions.event.DeleteSearchSuccessEvent

class DeleteSearchJob(val mSavedSearchEntry: SavedSearchEntry) : BaseJob(Params(1000).setGroupId("save_search").requireNetwork()) {
    @Transient var apiService: AuctionsApiServiceAdapter? = null


    override fun onAdded() {

    }

    override fun onRun() {
        // An adapter already set on the job is kept; otherwise the application's adapter is used.
        apiService = apiService ?: BaseApplication.getAppInstance().apiService
        // A null response, whether from a missing adapter or a null return, skips the error branch
        // and is reported as success.
        val response = apiService?.deleteSearch(mSavedSearchEntry)

        // check for an error response from the API
        if (response != null && response.hasError()) {
            EventBus.getDefault().post(DeleteSearchErrorEvent(Throwable(response.error?.message)))
            return
        } else {
            EventBus.getDefault().post(DeleteSearchSuccessEvent())
        }

    }

    override fun onCancel() {

    }

    /**
     * Exceptions thrown from onRun arrive here; the job posts the error and returns false so the
     * queue does not retry it.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {

        EventBus.getDefault().post(DeleteSearchErrorEvent(throwable))
        return false
    }
}

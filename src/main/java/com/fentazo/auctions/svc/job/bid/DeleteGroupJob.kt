/*
 * Deletes a named group from an auction through the API on the job queue and announces the result
 * on the default EventBus. The init block at the end of the class copies the constructor values
 * into the private fields, and onRun then calls the service once. A response that flags an error
 * posts DeleteGroupErrorEvent without a throwable. A thrown failure posts it with the throwable
 * and is not retried.
 */
package com.fentazo.auctions.svc.job.bid

import com.fentazo.auctions.event.DeleteGroupErrorEvent
import com.fentazo.auctions.event.DeleteGroupResponseEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.GenericServerResponse
import com.fentazo.auctions.svc.node.GroupEntry
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

class DeleteGroupJob(auctionId: String?, mGroupEntry: GroupEntry) : BaseJob(
    Params(1000).groupBy("delete-group")
) {
    private val auctionId: String?
    private val groupEntry: GroupEntry

    @Transient
    var apiService: AuctionsApiServiceAdapter? = null
    override fun onAdded() {

    }

    override fun onRun() {
        if (apiService == null) {
            apiService = BaseApplication.getAppInstance().getApiService()
        }
        var response: GenericServerResponse? = null
        val service = apiService
        response = if (service == null) null else service!!.deleteGroup(auctionId, groupEntry.name)

        // A null response, which happens when no service is available, skips this branch and is
        // reported as a successful deletion.
        if (response != null && response.hasError()) {
            EventBus.getDefault().post(DeleteGroupErrorEvent(groupEntry.name, auctionId))
            return
        }
        EventBus.getDefault().post(DeleteGroupResponseEvent(auctionId, groupEntry.name))
    }

    override fun shouldReRunOnThrowable(e: Throwable?): Boolean {
        EventBus.getDefault().post(DeleteGroupErrorEvent(e, groupEntry.name, auctionId))
        return false
    }

    override fun onCancel() {}

    /**
     * These vals have no initializers, so this block must assign both before the object is used.
     */
    init {
        this.auctionId = auctionId
        this.groupEntry = mGroupEntry
    }
}

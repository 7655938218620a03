/*
 * Queries the comments on an auction's lots with a filter and sort order once network is
 * available, and posts the result page and query info as a LotCommentsResponseEvent. It runs in
 * the same group as PostLotCommentJob, so the queue runs it one at a time with comment posts.
 * Exceptions are logged, posted as a LotCommentsErrorEvent, and not retried.
 */
package com.fentazo.auctions.svc.job.lot

import com.fentazo.auctions.event.LotCommentsErrorEvent
import com.fentazo.auctions.event.LotCommentsResponseEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.LogUtil
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

/**
 * Job to fetch auction lot comments
 */
class QueryLotCommentsJob(private val auctionId: String?, private val filter: String?, private val sortOrder: String?) :
    BaseJob(Params(1000).setGroupId("query-auction-lots-comments").requireNetwork()) {

    @Transient
    private var apiService: AuctionsApiServiceAdapter? = null

    public override fun onAdded() {}
    public override fun onCancel() {}

    override fun onRun() {
        apiService = if (apiService == null) BaseApplication.getAppInstance()!!.apiService else apiService!!
        val auctionLotsComments = apiService?.getAuctionLotComments(auctionId, filter, sortOrder)
        LogUtil.LOGD(TAG, "Response: $auctionLotsComments")
        // When the call returns null, both values in the event are null and no error event is
        // posted, so listeners must handle an empty success.
        EventBus.getDefault().post(
            LotCommentsResponseEvent(
                auctionLotsComments?.result_page,
                auctionLotsComments?.query_info
            )
        )
    }

    override fun shouldReRunOnThrowable(throwable: Throwable): Boolean {
        LogUtil.LOGE(TAG, throwable, "Error querying lot comments.")
        EventBus.getDefault().post(LotCommentsErrorEvent(throwable))
        return false
    }

    companion object {
        private val TAG = QueryLotCommentsJob::class.java.simpleName
    }
}

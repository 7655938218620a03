/*
 * Posts a new comment on a lot, or edits an existing one, once network is available. It then posts
 * a LotCommentResponseEvent with the server's response, or a LotCommentsErrorEvent. It uses the
 * same "query-auction-lots-comments" group as QueryLotCommentsJob, so the queue runs comment posts
 * and comment queries one after another rather than at once. The init block copies every
 * constructor argument into the private fields.
 */
package com.fentazo.auctions.svc.job.lot

import com.fentazo.auctions.event.LotCommentResponseEvent
import com.fentazo.auctions.event.LotCommentsErrorEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.CommentEntry
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.LogUtil
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

/**
 * Job to post auction lot comment
 */
class PostLotCommentJob(
    lotId: String?,
    commentId: String?,
    authorName: String?,
    authorEmail: String?,
    body: String?,
    isEdit: Boolean
) : BaseJob(Params(1000).setGroupId("query-auction-lots-comments").requireNetwork()) {
    /**
     * commentId is read only in the edit branch of onRun.
     */
    private val lotId: String?
    private val commentId: String?
    private val authorName: String?
    private val authorEmail: String?
    private val body: String?
    private val isEdit: Boolean

    @Transient
    private var apiService: AuctionsApiServiceAdapter? = null
    override fun onAdded() {}
    override fun onRun() {
        apiService = if (apiService == null) BaseApplication.getAppInstance().apiService else apiService
        val entry = CommentEntry(body, authorName, authorEmail)
        // isEdit picks the call: true sends editLotComment with lotId and commentId, while false
        // sends postLotComment with lotId only. Both calls carry the same CommentEntry.
        val response = if (isEdit) apiService?.editLotComment(
            lotId,
            commentId,
            entry
        ) else apiService?.postLotComment(lotId, entry)
        if (response != null) {
            LogUtil.LOGD(TAG, "Response: $response")
            EventBus.getDefault().post(LotCommentResponseEvent(response.response))
        } else {
            // A null result from either call is reported as an error event with a fixed message
            // instead of an exception.
            EventBus.getDefault().post(LotCommentsErrorEvent(Throwable("Unknown error when trying to post a comment.")))
        }
    }

    override fun onCancel() {}
    override fun shouldReRunOnThrowable(throwable: Throwable): Boolean {
        LogUtil.LOGE(TAG, throwable, "Error posting lot comment.")
        EventBus.getDefault().post(LotCommentsErrorEvent(throwable))
        return false
    }

    companion object {
        private val TAG = PostLotCommentJob::class.java.simpleName
    }

    init {
        this.lotId = lotId
        this.commentId = commentId
        this.authorName = authorName
        this.authorEmail = authorEmail
        this.body = body
        this.isEdit = isEdit
    }
}

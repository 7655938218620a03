/*
 * Submits bids to the API on the job queue and reports the result as bid submit events on the
 * default EventBus. A job sends either one bid for a single lot or a batch of bid entries for an
 * auction. Which path runs depends only on whether mLotId is non-null, not on which constructor
 * built the job. A successful single-lot bid is also logged as a PLACE_BID event through the
 * Facebook SDK when the SDK is initialized and the build rules enable it. All these jobs share the
 * create-bids group, so the queue runs them one at a time.
 */
package com.fentazo.auctions.svc.job.bid

import android.os.Bundle
import android.text.TextUtils

import com.fentazo.auctions.controller.UserController
import com.fentazo.auctions.event.BidSubmitErrorEvent
import com.fentazo.auctions.event.BidSubmitResponseEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.BidEntry
import com.fentazo.auctions.svc.node.BidResponse
import com.fentazo.auctions.svc.node.TimedAuctionBidResponse
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.DefaultBuildRules
import com.fentazo.auctions.util.LogUtil
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

class CreateBidsJob : BaseJob {
    private var mBid: BidEntry? = null
    private val mAuctionId: String?
    private var mBids: Array<BidEntry>? = null
    /**
     * Both transient fields are dropped by serialization and filled in during onRun. The service
     * is fetched from the application instance, and the user controller falls back to the
     * application's controller when unset.
     */
    @Transient
    var apiService: AuctionsApiServiceAdapter? = null

    @Transient
    var userController: UserController? = null

    private var mLotId: String? = null

    /**
     * Batch form. It leaves mLotId null, so onRun takes the multi-bid path.
     */
    constructor(auctionId: String?, bidEntries: Array<BidEntry>?) : super(
        Params(1000).groupBy("create-bids")
    ) {
        this.mBids = bidEntries
        this.mAuctionId = auctionId
    }

    /**
     * Single-lot form. A null lotid still leaves mLotId null, which sends the job down the batch
     * path with mBids unset.
     */
    constructor(auctionId: String?, lotid: String?, bidEntry: BidEntry) : super(
        Params(1000).groupBy("create-bids")
    ) {
        this.mBid = bidEntry
        this.mAuctionId = auctionId
        this.mLotId = lotid
    }

    override fun onAdded() {

    }

    override fun onRun() {
        if (apiService == null) {
            apiService = BaseApplication.getAppInstance().getApiService()
        }
        val userController = this.userController ?: BaseApplication.getAppInstance().getUserController()

        if (mLotId != null) {
            var response: BidResponse? = null
            val bid = mBid
            val service = apiService
            if (bid != null && service != null) {
                response = service.submitBid(mAuctionId, mLotId as String, bid)
            }

            val bidEntry = response?.bidEntry

            // With no bid or no service the response stays null. That skips this branch and posts
            // a response event with a null entry.
            if (response != null && response.hasError()) {
                EventBus.getDefault().post(
                    BidSubmitErrorEvent(
                        mLotId as String, BidSubmitException(response.error?.message)
                    )
                )
                // Returning here keeps a rejected bid out of the Facebook logging below.
                return
            } else {
                // A timed-auction response adds its timed entry to the event. Any other response,
                // or null, posts only the plain entry.
                val timedResponse = response as? TimedAuctionBidResponse
                if (timedResponse != null) {
                    EventBus.getDefault().post(
                        BidSubmitResponseEvent(
                            bidEntry,
                            timedResponse.getTimedAuctionBidEntry()
                        )
                    )
                } else {
                    EventBus.getDefault().post(BidSubmitResponseEvent(bidEntry))
                }
            }

            if (FacebookSdk.isInitialized()
                && DefaultBuildRules.getInstance().isFacebookEventLogEnable()
            ) {
                val logger = AppEventsLogger.newLogger(BaseApplication.getAppInstance())
                val params = Bundle()

                // A null or empty amount is logged as an empty string.
                params.putString(
                    EXTRA_AMOUNT,
                    if (TextUtils.isEmpty(bidEntry?.amount)) "" else bidEntry?.amount
                )

                params.putString(EXTRA_USER_ID, userController!!.customer.row_id)
                params.putString("auction_id", mAuctionId)
                params.putString(EXTRA_LOT_ID, bidEntry?.lotId)

                logger.logEvent(EVENT_PLACE_BID, params)
            }
        }else {
            var response: BidResponse? = null
            val service = apiService
            if (service != null) {
                response = service.submitBids(mAuctionId, mBids)
            }

            val bidEntrys = response?.result_page

            // The error event carries mLotId, which is always null on this path.
            if (response != null && response.hasError()) {
                EventBus.getDefault().post(
                    BidSubmitErrorEvent(
                        mLotId, BidSubmitException(response.error?.message)
                    )
                )
            } else {
                EventBus.getDefault().post(
                    BidSubmitResponseEvent(
                        bidEntrys?.toTypedArray<BidEntry>()
                    )
                )
            }
        }
    }

    /**
     * Any throwable from onRun is logged and posted as a bid error for mLotId. Returning false
     * tells the queue not to run the job again.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable): Boolean {
        LogUtil.LOGD(TAG, throwable.message)
        EventBus.getDefault().post(BidSubmitErrorEvent(mLotId, throwable))
        return false
    }

    override fun onCancel() {}

    /**
     * Wraps the server's error message in a Throwable, so server-rejected bids reach listeners
     * through the same event type as thrown failures.
     */
    class BidSubmitException(s: String?) : Throwable(s)

    companion object {
        private val TAG: String = CreateBidsJob::class.java.simpleName
        private val EXTRA_AMOUNT: String = "amount"
        private val EXTRA_USER_ID: String = "user_id"
        private val EVENT_PLACE_BID: String = "PLACE_BID"
        private val EXTRA_LOT_ID: String = "lot_id"
    }
}

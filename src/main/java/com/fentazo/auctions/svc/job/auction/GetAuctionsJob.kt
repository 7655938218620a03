/*
 * Background job that fetches a page of auction summaries, optionally filtered by registration or
 * by bids, and posts them with the query info in GetAuctionsResponseEvent. Each constructor sets
 * at most one filter, and onRun adds it as a query parameter before calling getAuctions. The event
 * carries the unmodified mUrl, so listeners can match results to the URL they asked for even when
 * a filter was added. Exceptions post GetAuctionsErrorEvent, and the job is not rerun.
 */
package com.fentazo.auctions.svc.job.auction

import com.fentazo.auctions.event.GetAuctionsErrorEvent
import com.fentazo.auctions.event.GetAuctionsResponseEvent
import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.AuctionSummaryEntry
import com.fentazo.auctions.svc.node.UpcomingAuctionsResponse
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.Utils
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus
import java.net.SocketTimeoutException
import java.util.Locale

/**
 * Queries a list of auctions from the given url.
 */
class GetAuctionsJob : BaseJob {

    @Transient
    var apiService: AuctionsApiServiceAdapter? = null
    /* OPTIONAL */
    private val mUrl: String?
    private var hasBids: HasBids? = null
    /**
     * Null means no is_registered parameter is added; only the registration constructor sets it.
     */
    private var mIsRegistered: IsRegistered? = null

    constructor(url: String?) : super(
        Params(1000).setGroupId("query-bid_auctions").requireNetwork()
    ) {
        mUrl = url
    }

    /**
     * Constructor that filters the auctions by registration.
     */
    constructor(url: String?, isRegistered: IsRegistered?) : super(
        Params(1000).setGroupId("query-bid_auctions").requireNetwork()
    ) {
        mUrl = url
        mIsRegistered = isRegistered
    }

    /**
     * Constructor that filters the auctions by bids.
     */
    constructor(url: String?, hasBids: HasBids?) : super(
        Params(
            1000
        ).setGroupId("query-bid_auctions").requireNetwork()
    ) {
        mUrl = url
        this.hasBids = hasBids
    }

    override fun onAdded() {

    }

    @Throws(Throwable::class)
    override fun onRun() {
        //
        // 1. First, get data from server
        //
        val auctions = ArrayList<AuctionSummaryEntry>()

        // Build the URL.
        var url = mUrl
        if (mIsRegistered != null) {
            url = AuctionsApiUrlParamBuilder(mUrl)
                .addParameter("is_registered", mIsRegistered.toString())
                .build()
        }
        // The URL is built from mUrl rather than url, so if both filters were set only has_bids
        // would remain; no constructor sets both.
        if (hasBids != null) {
            url = AuctionsApiUrlParamBuilder(mUrl)
                .addParameter("has_bids", hasBids.toString())
                .build()
        }
        if (apiService == null) {
            apiService = BaseApplication.getAppInstance().apiService
        }

        val response: UpcomingAuctionsResponse? = if (apiService != null) apiService!!.getAuctions(
            url, true
        ) else null

        // transform data
        if (response != null) {
            val data = response.result_page
            if (data != null) auctions.addAll(data)
        }

        // 2. Notify listeners with the results.
        EventBus.getDefault().post(
            GetAuctionsResponseEvent(
                auctions,
                response?.query_info,
                mUrl
            )
        )
    }

    override fun onCancel() {

    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        // Notify listeners of the error.
        val message = BaseApplication.getAppInstance().resources.getString(R.string.error_serverIOException)
        // A connection failure is swapped for a SocketTimeoutException carrying the localized
        // server error text, and the event is keyed by the original mUrl.
        EventBus.getDefault().post(
            GetAuctionsErrorEvent(
                if (Utils.isInternetConnectionException(
                        throwable
                    )
                ) SocketTimeoutException(message) else throwable, mUrl
            )
        )
        return false
    }

    enum class IsRegistered {
        ALWAYS, SOMETIMES,
        NEWER;

        /**
         * The lowercased name becomes the parameter value, so ALWAYS gives is_registered=always
         * and NEWER gives is_registered=newer.
         */
        override fun toString(): String {
            return name.lowercase(Locale.ROOT)
        }
    }

    enum class HasBids {
        ALWAYS;

        /**
         * The lowercased name becomes the parameter value, so the one constant gives
         * has_bids=always.
         */
        override fun toString(): String {
            return name.lowercase(Locale.getDefault())
        }
    }
}

/*
 * Background job that fetches one auction's details and posts AuctionResponseEvent with the
 * payload, or AuctionRequestErrorEvent on an error response. onRun picks the request from build
 * rules and constructor inputs, may rewrite mUrl with fieldset parameters, and passes the response
 * to checkResponseAndEventCall, which turns it into an event. Exceptions reach
 * shouldReRunOnThrowable, which posts an error event keyed by the URL or the id and never asks for
 * a rerun. Every constructor uses the same network-bound group.
 */
package com.fentazo.auctions.svc.job.auction

import android.text.TextUtils
import com.fentazo.auctions.event.AuctionRequestErrorEvent
import com.fentazo.auctions.event.AuctionResponseEvent
import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.AuctionDetailResponse
import com.fentazo.auctions.svc.node.Fieldset
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.DefaultBuildRules
import com.fentazo.auctions.util.Utils
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus
import java.net.SocketTimeoutException

class GetAuctionJob : BaseJob {

    @Transient
    var apiService: AuctionsApiServiceAdapter? = null
    /* Used for auction id based fetching of auction detail. */
    private val mAuctionId: String?
    /* Optional auction url */
    private var mUrl: String? = null
    private var isDetails = false
    /**
     * Only the id, url and flag constructor sets this; onRun needs it before it will request the
     * detail fieldsets.
     */
    private var isFromRegisterBid = false

    /**
     * Constructor for use with an auction id and an optional auction url
     *
     * @param auctionId auction id
     * @param mUrl optional auction url
     */
    constructor(auctionId: String?, mUrl: String?) : super(Params(1000).setGroupId("query-get-auction").requireNetwork()) {
        mAuctionId = auctionId
        this.mUrl = mUrl
    }

    /**
     * Constructor for use with auction id
     *
     * @param id valid auction id
     */
    constructor(id: String?) : super(Params(1000).setGroupId("query-get-auction").requireNetwork()) {
        mAuctionId = id
        mUrl = null
        isDetails = false
    }

    /* Use for query by url */
    constructor(url: String?, details : Boolean) :
            super(Params(1000).setGroupId("query-get-auction").requireNetwork()) {
        mAuctionId = null
        mUrl = url
        isDetails = details
    }
    /* Use for query by url */
    constructor(id: String?, url: String?,isFromRegisterBid : Boolean) : super(
        Params(1000).setGroupId("query-get-auction").requireNetwork()
    ) {
        mAuctionId = id
        mUrl = url
        this.isFromRegisterBid = isFromRegisterBid
    }

    override fun onAdded() {

    }

    @Throws(Throwable::class)
    override fun onRun() {

        var response: AuctionDetailResponse? = null
        // Under this build rule the request is made from mUrl alone: mAuctionId is ignored and the
        // auction fieldsets are added to the URL.
        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
            val builder = AuctionsApiUrlParamBuilder(mUrl)
            val fieldsets: Array<Fieldset>? = DefaultBuildRules.getInstance().auctionFieldsets
            if (fieldsets != null) {
                builder.setFieldset(fieldsets.toList())
            }

            // mUrl is overwritten with the built URL, so later error events name the expanded URL
            // instead of the one that was passed in.
            mUrl = builder.build()

            if (apiService == null) {
                apiService = BaseApplication.getAppInstance().apiService
            }
            response = if (apiService != null) (apiService!!.getAuctionDetails(mUrl)) else null
            checkResponseAndEventCall(response)
            return
        }

        // When the brand rule does not apply and the id is null or empty, nothing is requested and
        // no event is posted.
        if (!TextUtils.isEmpty(mAuctionId)) {
            if (apiService == null) {
                apiService = BaseApplication.getAppInstance().apiService
            }
            if (mUrl != null) {
                val builder = AuctionsApiUrlParamBuilder(mUrl)
                val fieldsets: Array<Fieldset>? = DefaultBuildRules.getInstance().auctionDetailFieldsets
                // All three conditions must hold for the detail request. For example, a job built
                // with isFromRegisterBid false still falls back to getAuction(id) and ignores
                // mUrl.
                if(DefaultBuildRules.getInstance().hasFeaturePickupOnly() && fieldsets != null && isFromRegisterBid) {
                    builder.setFieldset(fieldsets.toList())
                    mUrl = builder.build()
                    response = if (apiService != null) apiService!!.getAuctionDetails(mUrl) else null
                } else {
                    response = if (apiService != null) apiService!!.getAuction(
                        mAuctionId
                    ) else null
                }
            } else {
                response = if (apiService != null) apiService!!.getAuction(mAuctionId) else null
            }
            checkResponseAndEventCall(response)
        }
    }

    @Throws(Throwable::class)
    private fun checkResponseAndEventCall(response: AuctionDetailResponse?) {
        // A null response, such as one from a missing adapter, posts no event here; instead the
        // adapter's generateNullResponseException is called.
        if (response == null) {
            if (apiService == null) {
                apiService = BaseApplication.getAppInstance().apiService
            }

            if (apiService != null) apiService!!.generateNullResponseException()
        } else {
            if (response.hasError()) {
                EventBus.getDefault().post(
                    AuctionRequestErrorEvent(
                        Throwable(response.error?.message),
                        if (mUrl == null) mAuctionId else mUrl
                    )
                )
            } else {
                EventBus.getDefault().post(
                    AuctionResponseEvent(
                        response
                            .response
                    )
                )
            }
        }
    }

    override fun onCancel() {

    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        // A failure that Utils.isInternetConnectionException counts as a connection problem is
        // replaced by a SocketTimeoutException with this localized message; any other throwable is
        // passed through unchanged.
        val message = BaseApplication.getAppInstance().resources.getString(R.string.error_serverIOException)
        EventBus.getDefault().post(
            AuctionRequestErrorEvent(
                if (Utils.isInternetConnectionException(
                        throwable
                    )
                ) SocketTimeoutException(message) else throwable, if (!TextUtils.isEmpty(
                        mUrl
                    )
                ) mUrl else mAuctionId
            )
        )
        return false
    }
}

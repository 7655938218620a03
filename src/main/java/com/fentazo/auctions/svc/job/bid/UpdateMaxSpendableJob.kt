/*
 * Sets or clears the user's maximum spending limit for one auction, then reports the outcome on
 * the EventBus. onRun turns an empty or zero limit into null, sends it as a MaxSpendableEntry, and
 * posts either an error event or a response event carrying the auction id. Any thrown error goes
 * to shouldReRunOnThrowable, which posts the error event with the throwable and stops the job.
 */
package com.fentazo.auctions.svc.job.bid

import android.text.TextUtils

import com.fentazo.auctions.event.UpdateMaxSpendableErrorEvent
import com.fentazo.auctions.event.UpdateMaxSpendableResponseEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.GenericServerResponse
import com.fentazo.auctions.svc.node.MaxSpendableEntry
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

import java.io.IOException

class UpdateMaxSpendableJob(private val auctionId: String?, private var maxSpendable: String?) : BaseJob(Params(1000).groupBy("update-max-spendable")) {

    @Transient private var apiService: AuctionsApiServiceAdapter? = null

    public override fun onAdded() {
    }

    @Throws(IOException::class)
    public override fun onRun() {
        var response: GenericServerResponse? = null
        // an empty or zero limit is sent as null
        if (maxSpendable == null || TextUtils.isEmpty(maxSpendable)) {
            maxSpendable = null
        } else if (maxSpendable?.toFloat() == 0f) {
            maxSpendable = null
        }

        val request = MaxSpendableEntry(maxSpendable)
        apiService = apiService ?: BaseApplication.getAppInstance().apiService
        response = apiService?.updateMaxSpendable(auctionId, request)

        // Only a response that reports an error counts as a failure, so a null response posts the
        // response event.
        if (response != null && response.hasError()) {
            EventBus.getDefault().post(UpdateMaxSpendableErrorEvent(auctionId))
        } else
            EventBus.getDefault().post(UpdateMaxSpendableResponseEvent(auctionId))
    }

    override fun onCancel() {

    }

    override fun shouldReRunOnThrowable(e: Throwable): Boolean {
        // Every throwable ends the job here, with no retry.
        EventBus.getDefault().post(UpdateMaxSpendableErrorEvent(e, auctionId))
        return false
    }
}

/*
 * Watches or unwatches a lot through its watch URL and posts a success or failure event. The event
 * carries the direction, the URL, the lot summary and its list position, which defaults to -1 when
 * omitted. Jobs share the "watch-item" group, so the queue runs watch toggles one at a time, and
 * exceptions are posted as a failure without retry.
 */
package com.fentazo.auctions.svc.job.lot

import com.fentazo.auctions.event.WatchItemFailedEvent
import com.fentazo.auctions.event.WatchItemSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

/**
 * Job to perform the watch operation on an item
 */
class WatchItemJob @JvmOverloads constructor(val watch: Boolean, lotSummary: AuctionLotSummaryEntry, val position: Int = -1) :
    BaseJob(Params(1000).groupBy("watch-item")) {
    val lotSummary: AuctionLotSummaryEntry
    /**
     * Read from lotSummary.isFake in init when the job is built, so onRun writes back the value
     * the summary had then, whatever it holds by the time the job runs.
     */
    private val isFake: Boolean

    @Transient
    private var apiService: AuctionsApiServiceAdapter? = null
    override fun onAdded() {}
    override fun onRun() {
        apiService = if (apiService == null) BaseApplication.getAppInstance()!!.apiService else apiService
        // The call's result is ignored: the success event follows whenever the call returns
        // without throwing.
        if (watch) apiService?.watchItem(lotSummary.getWatchUrl()) else apiService?.unwatchItem(lotSummary.getWatchUrl())
        // Restore the fake flag captured when the job was created
        lotSummary.mIsFake = isFake
        EventBus.getDefault().post(
            WatchItemSuccessEvent(
                watch,
                lotSummary.getWatchUrl(),
                lotSummary,
                position
            )
        )
    }

    override fun onCancel() {}
    override fun shouldReRunOnThrowable(throwable: Throwable): Boolean {
        EventBus.getDefault().post(
            WatchItemFailedEvent(
                throwable,
                watch,
                lotSummary.getWatchUrl(),
                lotSummary,
                position
            )
        )
        return false
    }

    init {
        this.lotSummary = lotSummary
        isFake = lotSummary.isFake
    }
}

/*
 * Background job that watches or unwatches an artist through the artist's watch URL and reports
 * the result on the default EventBus. The group key makes watch jobs run one after another. The
 * API adapter is transient and is taken from the application on the first run. Any exception posts
 * WatchArtistFailedEvent with the same flag and URL, and the job is not rerun.
 */
package com.fentazo.auctions.svc.job.artist

import com.fentazo.auctions.event.WatchArtistFailedEvent
import com.fentazo.auctions.event.WatchArtistSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.ArtistSummaryEntry
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus
import java.io.IOException

class WatchArtistJob(val watch: Boolean, mArtistSummaryEntry: ArtistSummaryEntry) :
    BaseJob(Params(1000).groupBy("watch-artist")) {

    val artistSummaryEntry: ArtistSummaryEntry = mArtistSummaryEntry

    @Transient
    var apiService: AuctionsApiServiceAdapter? = null

    override fun onAdded() {

    }

    @Throws(IOException::class)
    override fun onRun() {
        // 1. Watch or unwatch the artist
        if (apiService == null) {
            apiService = BaseApplication.getAppInstance().apiService
        }

        // True calls watchItem and false calls unwatchItem, both with watchUrl, which each event
        // echoes so listeners can tell which artist changed.
        if (watch) {
            if (apiService != null) apiService!!.watchItem(artistSummaryEntry.watchUrl)
        } else {
            if (apiService != null) apiService!!.unwatchItem(artistSummaryEntry.watchUrl)
        }

        // 2. Send out success event
        EventBus.getDefault().post(WatchArtistSuccessEvent(watch, artistSummaryEntry.watchUrl))
    }

    override fun onCancel() {

    }

    override fun shouldReRunOnThrowable(throwable: Throwable): Boolean {
        EventBus.getDefault().post(
            WatchArtistFailedEvent(
                throwable,
                watch,
                artistSummaryEntry.watchUrl
            )
        )
        return false
    }
}

/*
 * Turns artist actions into jobs queued on the injected JobManager without blocking the caller.
 * One action fetches artists for a row id, and the other two watch or unwatch an artist entry.
 */
package com.fentazo.auctions.controller

import com.fentazo.auctions.svc.job.artist.GetArtistsJob
import com.fentazo.auctions.svc.job.artist.WatchArtistJob
import com.fentazo.auctions.svc.node.ArtistSummaryEntry
import com.path.android.jobqueue.JobManager

class ArtistJobController(jobManager: JobManager) {
    private val jobManager: JobManager

    init {
        this.jobManager = jobManager
    }

    fun requestArtists(artistRowId: String?) {
        val base = GetArtistsJob(artistRowId)
        jobManager.addJobInBackground(base)
    }

    /**
     * A null entry queues nothing. Otherwise the same WatchArtistJob is built with false, where
     * watchArtist passes true.
     */
    fun unwatchArtist(entry: ArtistSummaryEntry?) {
        entry?.let {
            jobManager.addJobInBackground(WatchArtistJob(false, it))
        }
    }

    fun watchArtist(entry: ArtistSummaryEntry?) {
        entry?.let {
            jobManager.addJobInBackground(WatchArtistJob(true, it))
        }
    }
}

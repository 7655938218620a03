/*
 * Queues a category-loading job for a group id on the injected JobManager, passing the id through
 * as given, null included.
 */
package com.fentazo.auctions.controller

import com.fentazo.auctions.svc.job.auction.GetCategoriesJob
import com.path.android.jobqueue.JobManager

class CategoryJobController(jobManager: JobManager) {
    private val jobManager: JobManager

    init {
        this.jobManager = jobManager
    }

    fun loadCategories(groupId: String?) {
        val base = GetCategoriesJob(groupId)
        jobManager.addJobInBackground(base)
    }
}

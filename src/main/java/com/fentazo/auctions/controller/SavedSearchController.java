/*
 * Turns each saved-search call into a job on the JobManager and queues it in the background, with
 * no state of its own and no handling of results, which come from the jobs themselves.
 */
package com.fentazo.auctions.controller;

import com.fentazo.auctions.svc.job.search.DeleteSearchJob;
import com.fentazo.auctions.svc.job.search.SaveSearchEntryJob;
import com.fentazo.auctions.svc.job.search.SaveSearchJob;
import com.fentazo.auctions.svc.job.search.SavedSearchListJob;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.path.android.jobqueue.JobManager;

public class SavedSearchController {

    public JobManager jobManager;

    public SavedSearchController(JobManager jobManager) {
        this.jobManager = jobManager;
    }

    /**
     * Adding a new entry uses SaveSearchEntryJob, while updateSavedSearch uses SaveSearchJob for
     * an existing one.
     */
    public void addSavedSearch(SavedSearchEntry searchEntry) {
        SaveSearchEntryJob saveSearchEntryJob = new SaveSearchEntryJob(searchEntry);
        jobManager.addJobInBackground(saveSearchEntryJob);
    }

    public void loadSavedSearches() {
        SavedSearchListJob searchListJob = new SavedSearchListJob();
        jobManager.addJobInBackground(searchListJob);
    }

    public void updateSavedSearch(SavedSearchEntry savedSearch) {
        SaveSearchJob saveSearchJob = new SaveSearchJob(savedSearch);
        jobManager.addJobInBackground(saveSearchJob);
    }

    public void deleteSavedSearch(SavedSearchEntry searchEntry) {
        DeleteSearchJob deleteSearchJob = new DeleteSearchJob(searchEntry);
        jobManager.addJobInBackground(deleteSearchJob);
    }

}

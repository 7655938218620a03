/*
 * Sends one saved-search entry to the API service through the job queue and reports the result on
 * the default EventBus. onRun gets the service from the application if none is set, then posts an
 * error event carrying the server's message when the response reports an error, and a success
 * event otherwise. Exceptions thrown from onRun reach shouldReRunOnThrowable, which posts one
 * error event and turns down any retry.
 */
package com.fentazo.auctions.svc.job.search;

import com.fentazo.auctions.event.SaveSearchErrorEvent;
import com.fentazo.auctions.event.SaveSearchSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.ErrorMessage;
import com.fentazo.auctions.svc.node.GenericServerResponse;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public final class SaveSearchEntryJob extends BaseJob {

    public final SavedSearchEntry searchEntry;
    /**
     * Transient, so it is left out of serialization and looked up again in onRun whenever it is
     * null.
     */
    public transient AuctionsApiServiceAdapter apiService;
    // Ensures the error event is posted only once
    public boolean errorPosted;

    public SaveSearchEntryJob(SavedSearchEntry searchEntry) {
        // Priority 1000; jobs sharing the "save_search" group run one at a time, and the job waits
        // until a network connection is available.
        super(new Params(1000).setGroupId("save_search").requireNetwork());
        this.searchEntry = searchEntry;

    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws IOException {

        if (apiService == null) {
            apiService = BaseApplication.getAppInstance().getApiService();
        }

        GenericServerResponse response = apiService != null ? apiService.saveSearch(
                searchEntry) : null;

        if (response != null && response.hasError()) {
            ErrorMessage error = response.error;
            // The server's error node may be null, in which case the Throwable carries a null
            // message.
            EventBus.getDefault().post(
                    new SaveSearchErrorEvent(new Throwable(error != null ? error.getMessage()
                                                                          : null)));
            return;
        }

        EventBus.getDefault().post(new SaveSearchSuccessEvent());
    }

    @Override public void onCancel() {
    }

    @Override public boolean shouldReRunOnThrowable(Throwable throwable) {
        if (!errorPosted) {
            EventBus.getDefault().post(new SaveSearchErrorEvent(throwable));
            errorPosted = true;
        }
        // Returning false tells the queue not to run the job again, so a failure is reported once
        // and never retried.
        return false;
    }

}

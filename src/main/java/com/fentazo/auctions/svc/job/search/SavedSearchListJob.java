/*
 * Loads the user's saved searches from the API service in a job that waits for network and reports
 * the result on the default EventBus. onRun fetches the service from the application when it has
 * not been set. It posts an error event with the server's message when the response reports an
 * error, and otherwise posts a success event wrapping the response.
 */
package com.fentazo.auctions.svc.job.search;

import com.fentazo.auctions.event.GetSavedSearchSuccessEvent;
import com.fentazo.auctions.event.GetSavedSearchErrorEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.ErrorMessage;
import com.fentazo.auctions.svc.node.SavedSearchResponse;
import com.fentazo.auctions.util.BaseApplication;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public final class SavedSearchListJob extends BaseJob {

    public transient AuctionsApiServiceAdapter apiService;

    public SavedSearchListJob() {
        // The "saved_search_list" group makes these jobs run one at a time, apart from the save
        // jobs.
        super(new Params(1000).setGroupId("saved_search_list").requireNetwork());
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws IOException {

        if (apiService == null) {
            apiService = BaseApplication.getAppInstance().getApiService();
        }

        SavedSearchResponse response = apiService != null ? apiService.getSavedSearch() : null;

        if (response != null && response.hasError()) {
            ErrorMessage error = response.error;
            EventBus.getDefault().post(new GetSavedSearchErrorEvent(new Throwable(error != null ? error.getMessage() : null)));
            return;
        }

        EventBus.getDefault().post(new GetSavedSearchSuccessEvent(response));
    }

    @Override public void onCancel() {
    }

    /**
     * Unlike the save job, there is no guard flag, so each call posts an error event; returning
     * false still stops any retry.
     */
    @Override public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new GetSavedSearchErrorEvent(throwable));
        return false;
    }

}

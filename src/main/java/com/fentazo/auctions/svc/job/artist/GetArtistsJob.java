/*
 * Looks up artists by name in a background job and reports the outcome on the default EventBus.
 * onRun fetches through the API service and posts either an error event built from the server's
 * error message or a response event. Any exception thrown from onRun is also posted as an error
 * event and is never retried.
 */
package com.fentazo.auctions.svc.job.artist;

import com.fentazo.auctions.event.GetArtistsErrorEvent;
import com.fentazo.auctions.event.GetArtistsResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.ArtistsResponse;
import com.fentazo.auctions.svc.node.ErrorMessage;
import com.fentazo.auctions.util.BaseApplication;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * Job for get a list of artists
 *
 */
public final class GetArtistsJob extends BaseJob {

    public final String artistName;

    /**
     * Transient, so it is not kept when the job is serialized; onRun looks it up from the
     * application whenever it is null.
     */
    public transient AuctionsApiServiceAdapter apiService;

    public GetArtistsJob(String string) {
        // Priority 1000; jobs sharing this group run one after another, and the queue waits for a
        // network connection before running the job.
        super(new Params(1000).setGroupId("get-Artists").requireNetwork());
        artistName = string;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException {
        apiService = apiService != null
                ? apiService
                : BaseApplication.getAppInstance().getApiService();
        ArtistsResponse response = null;
        if (apiService != null) {
            response = apiService.getArtists(artistName, true);
        }
        if (null != response && response.hasError()) {
            ErrorMessage em = response.error;
            EventBus.getDefault().post(
                    new GetArtistsErrorEvent(
                            new Throwable(em != null ? em.message : null)));
        } else {
            // Also reached when no API service was available, in which case the event carries a
            // null response.
            EventBus.getDefault().post(new GetArtistsResponseEvent(response));
        }

    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new GetArtistsErrorEvent(throwable));
        return false;
    }

}

/*
 * Sends a consignment record to the server from a background job and announces the outcome on the
 * default EventBus. A response flagged with an error becomes an error event whose Throwable
 * carries the server message, which may be null. Otherwise a success event is posted. Thrown
 * exceptions become error events in shouldReRunOnThrowable, without a retry.
 */
package com.fentazo.auctions.svc.job.bid;

import com.fentazo.auctions.event.ConsignItemErrorEvent;
import com.fentazo.auctions.event.ConsignItemSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.ConsignmentRecord;
import com.fentazo.auctions.svc.node.ErrorMessage;
import com.fentazo.auctions.svc.node.GenericServerResponse;
import com.fentazo.auctions.util.BaseApplication;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * Job for consigning items
 *
 */
public final class ConsignItemJob extends BaseJob {

    public final ConsignmentRecord consignment;

    public transient AuctionsApiServiceAdapter apiService;

    /**
     * job for consigning set of items
     *
     * @param consignment ConsignmentRecord to consign.
     */
    public ConsignItemJob(
            final ConsignmentRecord consignment) {
        // groupBy puts every consignment job in one group so they run one at a time;
        // requireNetwork holds the job until a connection exists.
        super(new Params(1000).groupBy("consign-item-bids").requireNetwork());

        this.consignment = consignment;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException {
        // Keeps an injected service and otherwise falls back to the application's service, which
        // is needed once the transient field is lost on serialization.
        apiService = apiService != null
                ? apiService
                : BaseApplication.getAppInstance().getApiService();

        GenericServerResponse response = null;
        if (apiService != null) {
            response = apiService.consignItem(consignment);
        }

        if (null != response && response.hasError()) {
            ErrorMessage em = response.error;
            EventBus.getDefault().post(
                    new ConsignItemErrorEvent(
                            new Throwable(em != null ? em.message : null)));
        } else {
            // Posted even when response is null, which happens if no API service could be found.
            EventBus.getDefault().post(new ConsignItemSuccessEvent());
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ConsignItemErrorEvent(throwable));
        return false;
    }
}

package com.fentazo.auctions.svc.job.bid;

import com.fentazo.auctions.event.SetQuantityErrorEvent;
import com.fentazo.auctions.event.SetQuantityResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.EitherOrEntry;
import com.fentazo.auctions.svc.node.GenericServerResponse;
import com.fentazo.auctions.util.BaseApplication;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * Job for quantity changes.
 *
 */
public final class SetQuantityJob extends BaseJob {

    public final String itemId;

    public final EitherOrEntry quantityEntry;

    public transient AuctionsApiServiceAdapter apiService;

    /**
     * SetQuantityJob constructor
     * @param itemId String containing the item id.
     * @param entry EitherOrEntry item containing quantity form data.
     */
    public SetQuantityJob(
            final String itemId,
            final EitherOrEntry entry) {
        // Jobs in the "set-quantity" group run one at a time. Network is not required.
        super(new Params(1000).groupBy("set-quantity"));

        this.itemId = itemId;
        this.quantityEntry = entry;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException {
        // Reuses an injected service if one is set, otherwise falls back to the application's
        // service.
        apiService = apiService != null
                ? apiService
                : BaseApplication.getAppInstance().getApiService();

        GenericServerResponse response = null;
        if (apiService != null) {
            response = apiService.setQuantity(itemId, quantityEntry);
        }

        // The server's error message is dropped; listeners get only itemId.
        if (null != response && response.hasError()) {
            EventBus.getDefault().post(new SetQuantityErrorEvent(itemId));
        } else {
            EventBus.getDefault().post(new SetQuantityResponseEvent(itemId));
        }
    }

    @Override
    public void onCancel() {
    }

    /**
     * This error event carries the throwable and, in its quantity, itemId, as the other events do.
     * Returning false means no retry.
     */
    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        SetQuantityErrorEvent event = new SetQuantityErrorEvent(throwable);
        event.quantity = itemId;
        EventBus.getDefault().post(event);
        return false;
    }
}

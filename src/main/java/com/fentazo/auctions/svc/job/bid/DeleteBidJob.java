/*
 * Deletes one bid of an auction in a background job. Unlike the other jobs here, onRun does not
 * post a failure itself. A server-reported error is thrown as a ServerException, and
 * shouldReRunOnThrowable turns that, or any other exception, into a DeleteBidErrorEvent carrying
 * the auction and bid ids. Success, which includes the case where no API service was found, posts
 * a DeleteBidResponseEvent with the same ids.
 */
package com.fentazo.auctions.svc.job.bid;

import com.fentazo.auctions.event.DeleteBidErrorEvent;
import com.fentazo.auctions.event.DeleteBidResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.ErrorMessage;
import com.fentazo.auctions.svc.node.GenericServerResponse;
import com.fentazo.auctions.util.BaseApplication;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import lombok.SneakyThrows;

/**
 * Job used to delete a bid.
 */
public final class DeleteBidJob extends BaseJob {
    public final String auctionId;

    public final String bidId;

    public transient AuctionsApiServiceAdapter apiService;

    /**
     * DeleteBidJob constructor
     * @param auctionId String containing the auction id.
     * @param bidId String containing the id of the bid.
     */
    public DeleteBidJob(
            final String auctionId,
            final String bidId) {
        // There is no requireNetwork here, so the queue does not wait for a connection before
        // running this job.
        super(new Params(1000).groupBy("delete-bid"));

        this.auctionId = auctionId;
        this.bidId = bidId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    @SneakyThrows
    public void onRun() {
        apiService = apiService != null
                ? apiService
                : BaseApplication.getAppInstance().getApiService();

        GenericServerResponse response = null;
        if (apiService != null) {
            response = apiService.deleteBid(auctionId, bidId);
        }

        if (null != response && response.hasError()) {
            ErrorMessage em = response.error;
            throw new ServerException(em != null ? em.message : null);
        } else {
            EventBus.getDefault().post(new DeleteBidResponseEvent(auctionId, bidId));
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new DeleteBidErrorEvent(throwable, auctionId, bidId));
        // Returning false drops the job after the error event is posted, so it is never retried.
        return false;
    }
}

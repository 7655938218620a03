/*
 * Keeps one bidding action of each kind in flight per key and queues the work on the JobManager.
 * Six sets hold pending keys: a request method returns early while its key is present, otherwise
 * adds the key and queues a job. The onEventMainThread handlers, registered with EventBus at
 * construction, remove keys named by the response or error events, which lets the same request run
 * again. Consignment and pickup jobs are queued without any pending check.
 */
package com.fentazo.auctions.controller

import com.fentazo.auctions.event.AuctionRegistrationFailedEvent
import com.fentazo.auctions.event.AuctionRegistrationSuccessEvent
import com.fentazo.auctions.event.BidSubmitErrorEvent
import com.fentazo.auctions.event.BidSubmitResponseEvent
import com.fentazo.auctions.event.ConsignItemErrorEvent
import com.fentazo.auctions.event.ConsignItemSuccessEvent
import com.fentazo.auctions.event.DeleteBidErrorEvent
import com.fentazo.auctions.event.DeleteBidResponseEvent
import com.fentazo.auctions.event.DeleteGroupErrorEvent
import com.fentazo.auctions.event.DeleteGroupResponseEvent
import com.fentazo.auctions.event.SetQuantityErrorEvent
import com.fentazo.auctions.event.SetQuantityResponseEvent
import com.fentazo.auctions.event.UpdateMaxSpendableErrorEvent
import com.fentazo.auctions.event.UpdateMaxSpendableResponseEvent
import com.fentazo.auctions.svc.job.SchedulePickupJob
import com.fentazo.auctions.svc.job.bid.ConsignItemJob
import com.fentazo.auctions.svc.job.bid.CreateBidsJob
import com.fentazo.auctions.svc.job.bid.DeleteBidJob
import com.fentazo.auctions.svc.job.bid.DeleteGroupJob
import com.fentazo.auctions.svc.job.bid.RegisterToBidJob
import com.fentazo.auctions.svc.job.bid.SetQuantityJob
import com.fentazo.auctions.svc.job.bid.UpdateMaxSpendableJob
import com.fentazo.auctions.svc.node.AddressEntry
import com.fentazo.auctions.svc.node.AuctionRegistrationRequest
import com.fentazo.auctions.svc.node.BidEntry
import com.fentazo.auctions.svc.node.ConsignmentRecord
import com.fentazo.auctions.svc.node.EitherOrEntry
import com.fentazo.auctions.svc.node.GroupEntry
import com.fentazo.auctions.svc.node.UpdateCustomerRequest
import com.path.android.jobqueue.JobManager

import de.greenrobot.event.EventBus
import de.greenrobot.event.EventBusException

class BidController(private val mJobManager: JobManager) {

    /**
     * Mixes lot ids from the single-bid methods with auction ids from submitBids, so a lot and an
     * auction with the same id string block each other.
     */
    private val mPendingBidQueries = HashSet<String?>()
    /**
     * Keyed by auction id, as are the registration, group-delete and max-spendable sets; the
     * delete-bid set is keyed by lot id.
     */
    private val mPendingQuantityQueries = HashSet<String?>()
    private val mPendingRegistrationQueries = HashSet<String?>()
    private val mPendingDeleteQueries = HashSet<String?>()
    private val mPendingMaxSpendableQueries = HashSet<String?>()
    private val mPendingDeleteBidQueries = HashSet<String?>()

    init {
        try {
            // A registration failure is only printed; the controller is still built, but without
            // handlers no pending key would ever be cleared.
            EventBus.getDefault()?.register(this)
        } catch (ee: EventBusException) {
            ee.printStackTrace()
        }
    }

    fun consignItem(consignmentRecord: ConsignmentRecord?) {
        // No pending check, so repeated calls queue repeated consignment jobs.
        mJobManager.addJobInBackground(ConsignItemJob(consignmentRecord))
    }

    fun deleteBid(auctionId: String?, lotId: String?) {
        // A null lot id is a valid key: a second null call is blocked like any other duplicate.
        if (mPendingDeleteBidQueries.contains(lotId)) return

        mPendingDeleteBidQueries.add(lotId)

        mJobManager.addJobInBackground(DeleteBidJob(auctionId, lotId))
    }

    fun deleteGroup(auctionId: String?, groupEntry: GroupEntry?) {
        // One group delete per auction at a time, whichever group is given.
        if (mPendingDeleteQueries.contains(auctionId)) return

        mPendingDeleteQueries.add(auctionId)

        if (groupEntry != null) {
            mJobManager.addJobInBackground(DeleteGroupJob(auctionId, groupEntry))
        }
    }

    fun onEventMainThread(event: ConsignItemErrorEvent?) {
    }

    fun registerToBid(request: AuctionRegistrationRequest) {
        if (mPendingRegistrationQueries.contains(request.auctionId)) return

        mPendingRegistrationQueries.add(request.auctionId)

        mJobManager.addJobInBackground(RegisterToBidJob(request))
    }

    fun schedulePickup(addressEntry: AddressEntry?, updateCustomerRequest: UpdateCustomerRequest?, notes: String?) {
        // A null address queues nothing and records no key.
        addressEntry?.run {
            mJobManager.addJobInBackground(SchedulePickupJob(addressEntry, updateCustomerRequest, notes))
        }
    }

    fun setQuantity(auctionId: String?, groupEntry: EitherOrEntry?) {
        if (mPendingQuantityQueries.contains(auctionId)) return

        mPendingQuantityQueries.add(auctionId)

        mJobManager.addJobInBackground(SetQuantityJob(auctionId, groupEntry))
    }

    fun submitBid(auctionId: String?, lotId: String?, bidEntry: BidEntry?) {
        // Keyed by lot id, so two different bids on one lot cannot be in flight together.
        if (mPendingBidQueries.contains(lotId)) return

        mPendingBidQueries.add(lotId)

        if (bidEntry != null) {
            mJobManager.addJobInBackground(CreateBidsJob(auctionId, lotId, bidEntry))
        }
    }

    fun submitBids(auctionId: String?, bidEntries: Array<BidEntry>?) {
        // The whole batch is keyed by auction id; the response handler frees it through the first
        // returned entry's auction_id.
        if (mPendingBidQueries.contains(auctionId)) return
        mPendingBidQueries.add(auctionId)
        mJobManager.addJobInBackground(CreateBidsJob(auctionId, bidEntries))
    }

    fun submitJumpIncrementBid(auctionId: String?, lotId: String?, bidEntry: BidEntry?) {
        // Same lot-id key as submitBid, so a jump bid waits for any normal bid on that lot.
        if (mPendingBidQueries.contains(lotId)) return
        mPendingBidQueries.add(lotId)

        if (bidEntry != null) {
            mJobManager.addJobInBackground(CreateBidsJob(auctionId, lotId, bidEntry))
        }
    }

    fun submitJumpTheBid(auctionId: String?, lotId: String?, bidEntry: BidEntry?) {
        if (mPendingBidQueries.contains(lotId)) return

        mPendingBidQueries.add(lotId)

        bidEntry?.run {
            mJobManager.addJobInBackground(CreateBidsJob(auctionId, lotId, bidEntry))
        }
    }

    fun updateMaxSpendable(auctionId: String?, maxSpendable: String?) {
        if (mPendingMaxSpendableQueries.contains(auctionId)) return

        mPendingMaxSpendableQueries.add(auctionId)

        mJobManager.addJobInBackground(UpdateMaxSpendableJob(auctionId, maxSpendable))
    }

    fun onEventMainThread(event: ConsignItemSuccessEvent?) {
    }

    fun onEventMainThread(bidSubmitResponseEvent: BidSubmitResponseEvent?) {
        bidSubmitResponseEvent?.run {
            // A regular bid entry wins; the timed entry's lot id is used only when no regular
            // entry is present.
            if (bidEntry != null) {
                mPendingBidQueries.remove(bidEntry?.lotId)
            } else if (timedBidEntry != null) {
                mPendingBidQueries.remove(timedBidEntry?.auction_lot_id)
            }

            // Also frees a batch from submitBids: when the first entry's auction_id is "A7", the
            // key "A7" is removed; an empty array frees nothing.
            bidSubmitResponseEvent.bidEntries?.run {
                firstOrNull()?.let {
                    mPendingBidQueries.remove(it.auction_id)
                }
            }
        }
    }

    fun onEventMainThread(bidSubmitErrorEvent: BidSubmitErrorEvent?) {
        bidSubmitErrorEvent?.run {
            // The error's reason field carries the key to free; a null reason leaves the set
            // unchanged.
            if (reason != null) {
                mPendingBidQueries.remove(reason)
            }
        }
    }

    fun onEventMainThread(setQuantityResponseEvent: SetQuantityResponseEvent?) {
        setQuantityResponseEvent?.run {
            // No null check here, so a null quantity removes a null key if one is stored.
            mPendingQuantityQueries.remove(quantity)
        }
    }

    fun onEventMainThread(setQuantityResponseEvent: SetQuantityErrorEvent?) {
        setQuantityResponseEvent?.run {
            if (quantity != null) {
                mPendingQuantityQueries.remove(quantity)
            }
        }
    }

    fun onEventMainThread(event: AuctionRegistrationSuccessEvent?) {
        event?.run {
            mPendingRegistrationQueries.remove(auctionId)
        }
    }

    fun onEventMainThread(event: AuctionRegistrationFailedEvent?) {
        event?.run {
            mPendingRegistrationQueries.remove(auctionId)
        }
    }


    fun onEventMainThread(event: DeleteGroupResponseEvent?) {
        event?.run {
            // Success frees by groupId, while the error handler below frees by groupName.
            mPendingDeleteQueries.remove(groupId)
        }
    }

    fun onEventMainThread(event: DeleteGroupErrorEvent?) {
        event?.run {
            mPendingDeleteQueries.remove(groupName)
        }
    }

    fun onEventMainThread(event: UpdateMaxSpendableResponseEvent?) {
        event?.run {
            // Both max-spendable outcomes free the key held in the event's maxSpendable field.
            mPendingMaxSpendableQueries.remove(maxSpendable)
        }
    }

    fun onEventMainThread(event: UpdateMaxSpendableErrorEvent?) {
        event?.run {
            mPendingMaxSpendableQueries.remove(maxSpendable)
        }
    }

    fun onEventMainThread(event: DeleteBidResponseEvent?) {
        event?.run {
            // Success frees by groupId and failure by reason.
            mPendingDeleteBidQueries.remove(groupId)
        }
    }

    fun onEventMainThread(event: DeleteBidErrorEvent?) {
        event?.run {
            mPendingDeleteBidQueries.remove(reason)
        }
    }
}

/*
 * Saves customer details and the customer's addresses in one queued job, then reports the outcome
 * over EventBus. The customer update runs first. The shipping address is then updated or created,
 * depending on whether the cached customer already has one, and a billing address is created when
 * the request carries one. The customer-update result is checked only after all address calls, and
 * the address results are never inspected, so addresses are written even when the customer update
 * failed. The job shares the "update-user-job" group with UpdateUserJob, so the two never run at
 * the same time.
 */
package com.fentazo.auctions.svc.job.user

import android.text.TextUtils
import com.fentazo.auctions.controller.UserController
import com.fentazo.auctions.event.UpdateUserFailedEvent
import com.fentazo.auctions.event.UpdateUserSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.AuctionRegistrationRequest
import com.fentazo.auctions.svc.node.ItemEntry
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class UpdateUserWithAddressJob(private val auctionRegistrationRequest: AuctionRegistrationRequest) : BaseJob(Params(1000).groupBy("update-user-job")) {

    @Transient
    var apiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    @Transient
    var userController: UserController = BaseApplication.getAppInstance().userController;

    override fun onAdded() {
        // No op.
    }

    override fun onRun() {

        val result = apiService.updateCustomerData(auctionRegistrationRequest.updateCustomerRequest)

        val shippingAddress: ItemEntry? = userController.customer.shippingAddress
        val shippingAddressId = shippingAddress?.getRowId()

        // An existing shipping address is recognised by a non-empty row id. A missing address, or
        // a null or empty id, creates both a user address and a shipping address instead.
        val updateUserAddress = !TextUtils.isEmpty(shippingAddressId)
        // Create/Update user address/s
        if (updateUserAddress) {
            apiService.updateUserAddress(shippingAddressId, auctionRegistrationRequest.shippingAddress)
        } else {
            apiService.createUserAddress(auctionRegistrationRequest.shippingAddress)
            apiService.createShippingAddress(auctionRegistrationRequest.shippingAddress)
        }

        auctionRegistrationRequest.billingAddress?.let {
            apiService.createBillingAddress(it)
        }

        if (result != null && result.hasError()) {
            throw IllegalArgumentException(result.error?.message)
        }

        EventBus.getDefault().post(UpdateUserSuccessEvent())
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(UpdateUserFailedEvent(throwable))
        return false
    }

    override fun onCancel() {
        // No op.
    }

}

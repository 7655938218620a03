/*
 * Background job that submits a consignment with the seller's notes, updates the customer record,
 * and then creates or updates their shipping address, reporting the outcome on the default
 * EventBus. onRun takes the API adapter and user controller from the application when they are not
 * already set, because both are transient and are not kept when the job is serialized. An error
 * response from the consign call posts ConsignItemErrorEvent and ends the run before the customer
 * or address is touched. A thrown exception reaches shouldReRunOnThrowable, which posts the same
 * event type and declines a retry. All these jobs share the schedule_pickup_job group and wait for
 * network.
 */
package com.fentazo.auctions.svc.job

import android.text.TextUtils
import com.fentazo.auctions.controller.UserController
import com.fentazo.auctions.event.ConsignItemErrorEvent
import com.fentazo.auctions.event.ConsignItemSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.node.AddressEntry
import com.fentazo.auctions.svc.node.ConsignmentRecord
import com.fentazo.auctions.svc.node.UpdateCustomerRequest
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class SchedulePickupJob(private val mAddressEntry: AddressEntry, private val mUpdateCustomerRequest: UpdateCustomerRequest?, private val mNotes: String?) : BaseJob(Params(1000).setGroupId("schedule_pickup_job").requireNetwork()) {

    @Transient
    var apiService: AuctionsApiServiceAdapter? = null
    @Transient
    var userController: UserController? = null

    override fun onAdded() {
    }

    @Throws(Throwable::class)
    override fun onRun() {
        if (apiService == null) {
            apiService = BaseApplication.getAppInstance().apiService
        }
        // The controller is only resolved for this run, not cached on the job
        var userController = this.userController
        if (userController == null) {
            userController = BaseApplication.getAppInstance().userController
        }

        // Create consignment record
        val request = ConsignmentRecord.create()
        request.description = mNotes
        // The record is sent with an empty image list, so only the notes go in as its description.
        request.images = arrayOf()

        val response = if (apiService != null) apiService!!.consignItem(request) else null

        // handle failure
        if (response != null && response.hasError()) {
            // An error response posts an error event and ends the run. The customer and address
            // steps are skipped, and no success event is posted.
            EventBus.getDefault().post(
                ConsignItemErrorEvent(
                    Throwable(response.error?.message)
                )
            )
            return
        }

        // update customer

        if (apiService != null) apiService!!.updateCustomerData(mUpdateCustomerRequest)

        // update customer address
        val address = userController!!.customer.shippingAddress
        // An address without a row_id counts as absent, so a new address is created rather than an
        // update sent with an empty id.
        if (address == null || TextUtils.isEmpty(address.row_id)) {
            // create address
            mAddressEntry.type = "home"
            if (apiService != null) apiService!!.createUserAddress(mAddressEntry)
            if (apiService != null) apiService!!.createShippingAddress(mAddressEntry)

        } else {
            if (apiService != null) apiService!!.updateUserAddress(address.row_id, mAddressEntry)
        }

        // Posted after whichever address branch ran; the only earlier exits are the error-response
        // return and a thrown exception.
        EventBus.getDefault().post(ConsignItemSuccessEvent())

    }

    override fun onCancel() {

    }

    /**
     * Returning false tells the queue to drop the job after any exception, so this error event is
     * the only report of the failure.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(ConsignItemErrorEvent(throwable))
        return false
    }
}

/*
 * Creates or updates the signed-in user's home address, refreshes the cached user data, and posts
 * the resulting address on the EventBus. It reads the current customer from the UserController to
 * choose between the update and create calls. After either call, the server's returned entry
 * replaces the one the job was built with. Any exception from the calls or the refresh ends up in
 * shouldReRunOnThrowable, which posts a failure event.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.controller.UserController
import com.fentazo.auctions.event.AddAddressFailedEvent
import com.fentazo.auctions.event.AddAddressSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.err.PostalCodeException
import com.fentazo.auctions.svc.job.bid.RegisterToBidJob
import com.fentazo.auctions.svc.node.AddressEntry
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.DefaultBuildRules
import com.fentazo.auctions.util.LogUtil
import com.fentazo.auctions.util.Utils
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

class AddShippingAddressJob(private var mAddressEntry: AddressEntry?) : BaseUserJob(Params(1000).groupBy("add-shipping_address")) {
    /**
     * Both services are resolved from the application when the job is constructed and are marked
     * transient.
     */
    @Transient var mApiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService
    @Transient var mUserController: UserController = BaseApplication.getAppInstance().userController

    companion object {
        private val TAG = RegisterToBidJob::class.java.simpleName
    }

    override fun onAdded() {

    }

    override fun onRun() {
        LogUtil.LOGD(TAG, "onRun()")
        // With no customer or no home address, the create path below is taken.
        val record = mUserController.customer
        val homeAddress = record?.homeAddress
        // update the existing home address, otherwise create a new one
        if (homeAddress != null) {
            // The server's returned entry replaces the input, so the success event carries the
            // server's version.
            mAddressEntry = mApiService.updateUserAddress(homeAddress.row_id, mAddressEntry)
        } else {
            val wrapper = mApiService.createUserAddress(mAddressEntry)
            // A null wrapper leaves mAddressEntry null, and that null is what the success event
            // carries.
            mAddressEntry = wrapper?.response
        }
        // The feature flag chooses which user-info endpoint the refresh reads from.
        if (DefaultBuildRules.getInstance().isFeatureAuth0Login) {
            refreshUserDataWithSync()
        } else {
            refreshUserData()
        }
        EventBus.getDefault().post(AddAddressSuccessEvent(mAddressEntry))
    }

    override fun onCancel() {

    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        LogUtil.LOGE(TAG, throwable, "Failed to register for creditCard")
        var finalThrowable = throwable
        // The country code comes from mAddressEntry at the time of failure. That is still the
        // input entry if the API call itself threw.
        if (throwable is PostalCodeException && mAddressEntry != null)
            finalThrowable = Utils.getPostalCodeException(mAddressEntry?.country_code, throwable)
        EventBus.getDefault().post(AddAddressFailedEvent(finalThrowable))
        return false
    }
}

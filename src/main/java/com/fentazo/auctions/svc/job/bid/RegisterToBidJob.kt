/*
 * Registers the current user to bid in one auction as a background job. When the request is a real
 * bid registration rather than an account validation, it first saves the user's profile, shipping
 * address and billing address on the server. onRun builds a RegisterToBidRequest from the incoming
 * AuctionRegistrationRequest, makes each server call in turn, then sends the registration and
 * posts a success event on the EventBus. Any throwable from onRun, including a server error turned
 * into an exception, reaches shouldReRunOnThrowable, which posts a failure event and never
 * retries.
 */
package com.fentazo.auctions.svc.job.bid

import android.os.Bundle
import android.text.TextUtils

import com.fentazo.auctions.controller.UserController
import com.fentazo.auctions.event.AuctionRegistrationFailedEvent
import com.fentazo.auctions.event.AuctionRegistrationSuccessEvent
import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.err.PostalCodeException
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.AuctionRegistrationRequest
import com.fentazo.auctions.svc.node.RegisterToBidRequest
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.DefaultBuildRules
import com.fentazo.auctions.util.LogUtil
import com.fentazo.auctions.util.Utils
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

import java.io.IOException
import java.net.SocketTimeoutException

/**
 * A null request is handled like an account validation, and the auction id sent and posted is then
 * null.
 */
class RegisterToBidJob(private val registrationRequest: AuctionRegistrationRequest?) : BaseJob(Params(1000).groupBy("register-to-bid")) {

    /**
     * These fields are marked transient so they stay out of any serialized copy of the job, and
     * onRun fills apiService from the application whenever it is null.
     */
    @Transient private var apiService: AuctionsApiServiceAdapter? = null
    @Transient private var userController: UserController? = null

    public override fun onAdded() {

    }

    @Throws(IOException::class)
    public override fun onRun() {
        LogUtil.LOGD(TAG, "onRun()")

        apiService = apiService ?: BaseApplication.getAppInstance().apiService
        val controller = userController ?: BaseApplication.getAppInstance().userController

        val registerToBidRequest = RegisterToBidRequest()

        // Account validation sends neither a card service nor a spending limit, and it skips every
        // profile and address update.
        if (registrationRequest == null || registrationRequest.isAccountValidateRequest) {
            registerToBidRequest.card_service = null
            registerToBidRequest.max_spendable = null
        } else {
            // update user's profile only if we registering for bid
            apiService?.updateCustomerData(registrationRequest.updateCustomerRequest)

            val customer = controller.customer
            val shippingAddress = customer.shippingAddress

            // An empty shipping method means the item ships to an address, so the address is saved
            // first. It is updated by the row id of the customer's stored shipping address, or
            // else by the customer's shipping_address_id. If neither exists, a new address is
            // created.
            if (TextUtils.isEmpty(registrationRequest.shipping_method)) {
                if (shippingAddress != null && !TextUtils.isEmpty(shippingAddress.getRowId())) {
                    apiService?.updateUserAddress(shippingAddress.getRowId(), registrationRequest.shippingAddress)
                } else {
                    if (!TextUtils.isEmpty(customer.shipping_address_id)) {
                        apiService?.updateUserAddress(customer.shipping_address_id, registrationRequest.shippingAddress)
                    } else {
                        // If the create call gives no response or row id, shipping_address_id is
                        // set to null.
                        customer.shipping_address_id = apiService?.createUserAddress(registrationRequest.shippingAddress)?.response?.getRowId()
                    }
                    // This runs after the update or create call, but only when the stored address
                    // had no row id.
                    apiService?.createShippingAddress(registrationRequest.shippingAddress)
                }

                registerToBidRequest.shipping_method = null
            } else {
                registerToBidRequest.shipping_method = registrationRequest.shipping_method
            }

            if (registrationRequest.billingAddress != null) {
                apiService?.createBillingAddress(registrationRequest.billingAddress)
            }

            registerToBidRequest.credit_card_id = registrationRequest.creditCardId
            registerToBidRequest.max_spendable = registrationRequest.spendingLimit
            registerToBidRequest.pickup_location = registrationRequest.pickup_location
            registerToBidRequest.request_shipping_quote = registrationRequest.request_shipping_quote
            registerToBidRequest.payment_intent_id = registrationRequest.payment_intent_id

            // When the build rules allow it, the customer's own max_spendable replaces the
            // spendingLimit copied just above.
            if(DefaultBuildRules.getInstance().shouldAllowSpendingLimitToBeSetByCustomer()) {
                registerToBidRequest.max_spendable = registrationRequest.max_spendable
                registerToBidRequest.requested_max_spendable = registrationRequest.requested_max_spendable
                registerToBidRequest.is_pre_auth_skipped_by_user = registrationRequest.is_pre_auth_skipped_by_user
            }
        }

        // The server response is checked only for an error. Any other result, including null, goes
        // on to analytics and the success event.
        val response = apiService?.registerForAuction(registrationRequest?.auctionId, registerToBidRequest)

        if (response != null) {
            if (response.hasError()) {
                // Throwing here sends the server error through shouldReRunOnThrowable, so the UI
                // gets a failure event instead of a success event.
                throw IllegalArgumentException("${response.error}")
            }
        }

        // The analytics event is logged only when the Facebook SDK is initialized and the build
        // rules enable event logging.
        if (FacebookSdk.isInitialized() && DefaultBuildRules.getInstance().isFacebookEventLogEnable) {
            val logger = AppEventsLogger.newLogger(BaseApplication.getAppInstance())
            val bundle = Bundle()
            bundle.putString("auction_id", registrationRequest?.auctionId)
            logger.logEvent("BID_REGISTRATION", bundle)
        }

        EventBus.getDefault().post(AuctionRegistrationSuccessEvent(registrationRequest?.auctionId))
    }

    override fun onCancel() {

    }

    /**
     * A failure event is posted only when a request exists. Connection errors are replaced by a
     * SocketTimeoutException that carries the localized server-IO message. A PostalCodeException
     * is rebuilt with the shipping address's country code when an address is present. Returning
     * false means the queue drops the job instead of retrying it.
     */
    override fun shouldReRunOnThrowable(e: Throwable): Boolean {
        LogUtil.LOGE(TAG, e, "Failed to register for auction")

        if (registrationRequest != null) {
            if (Utils.isInternetConnectionException(e)) {
                EventBus.getDefault().post(AuctionRegistrationFailedEvent(SocketTimeoutException(BaseApplication.getAppInstance()
                        .getResources()
                        .getString(R.string.error_serverIOException)), registrationRequest.auctionId))
            } else {
                val shippingAddress = registrationRequest.shippingAddress
                EventBus.getDefault().post(AuctionRegistrationFailedEvent(if ((e is PostalCodeException) && (shippingAddress != null))
                    Utils.getPostalCodeException(shippingAddress.country_code, e)
                else
                    e, registrationRequest.auctionId))
            }
        }

        return false
    }

    companion object {
        private val TAG = RegisterToBidJob::class.java.simpleName
    }
}

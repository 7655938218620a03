/*
 * Registers a new user with the API, optionally logs them in straight after, and reports the
 * outcome over EventBus. onRun first swaps a raw card for a tokenized one when required, then
 * registers the user. Under the auto-login rule it then saves the auth info and refreshes user
 * data. An error result is posted as a ServerException and the run returns without throwing, so
 * only exceptions from the calls reach shouldReRunOnThrowable. That handler converts a
 * PostalCodeException into a country-specific one for the first address whose postal code is
 * empty, and it never retries.
 */
package com.fentazo.auctions.svc.job.user

import android.text.TextUtils
import com.fentazo.auctions.event.UserRegistrationFailedEvent
import com.fentazo.auctions.event.UserRegistrationSuccessEvent
import com.fentazo.auctions.svc.err.PostalCodeException
import com.fentazo.auctions.svc.err.ServerException
import com.fentazo.auctions.svc.node.AuthObject
import com.fentazo.auctions.svc.node.UserRegistrationRequest
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.DefaultBuildRules
import com.fentazo.auctions.util.LogUtil
import com.fentazo.auctions.util.RegistrationRequestHelper
import com.fentazo.auctions.util.Utils
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

/**
 * The job for registering a new user; when auto login is enabled, the returned
 * auth info is saved and the user data is refreshed.
 *
 * @see BaseUserJob
 */
class UserRegistrationJob(private val request: UserRegistrationRequest?, private val isUsingBrainTree: Boolean, private val cardToken: String?) : BaseUserJob(Params(1000).groupBy("register-new-user")) {

    private fun registerUser(request: UserRegistrationRequest?): AuthObject? {
        val api = apiService
        // apiService is nullable, so it falls back to the application's adapter. A null adapter
        // makes the result null.
        apiService = api ?: BaseApplication.getAppInstance().apiService
        return apiService?.registerNewUser(request)
    }

    @Throws(Throwable::class)
    override fun onRun() {
        LogUtil.LOGD(TAG, "onRun()")

        // Create tokenized card from credit card
        if (request?.card != null) {
            // The card is tokenized here only when neither isUsingBrainTree nor
            // isFeatureEnableCreditCardSCA is set. Otherwise the raw card stays on the request.
            if (!isUsingBrainTree
                    && !DefaultBuildRules.getInstance().isFeatureEnableCreditCardSCA) {
                request.credit_card = RegistrationRequestHelper.createTokenizedCreditCard(request.card, cardToken, "")
                // The raw card is replaced by the tokenized one
                request.card = null
            }
        }

        var result = registerUser(request)
        if (result != null && result.hasError()) {
            val exception = ServerException(result.error)
            EventBus.getDefault().post(UserRegistrationFailedEvent(exception))
            return
        }

        // An auto login after successfully registering.
        if (DefaultBuildRules.getInstance().isUsingAutoLoginAfterRegistration) {
            // A null result skips saving auth info but still refreshes user data, and
            // UserRegistrationSuccessEvent then carries null.
            if (result != null) {
                saveUserAuthInfo(result, request?.email_address, request?.password)
            }

            refreshUserData()
        }
        EventBus.getDefault().post(UserRegistrationSuccessEvent(result))
    }


    override fun onAdded() {
        // No op.
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        LogUtil.LOGE(TAG, throwable, "Failed to register for auction")
        if (request != null) {
            val shippingAddress = request.shipping_address
            val billingAddress = request.billing_address
            val shippingPostCode = shippingAddress?.postal_code
            var billingPostalCode: String? = null
            if (billingAddress != null) {
                billingPostalCode = billingAddress.postal_code
            }
            val ex: Throwable?
            val isPostalCodeException = throwable is PostalCodeException
            // The shipping postal code is checked first; it counts as empty when the shipping
            // address is missing. Billing is examined only when shipping has a postal code.
            // Example: an empty shipping code with a PostalCodeException posts
            // getPostalCodeException for the shipping country_code.
            if (TextUtils.isEmpty(shippingPostCode)) {
                ex = if (isPostalCodeException) {
                    if (shippingAddress != null) {
                        Utils.getPostalCodeException(shippingAddress.country_code, throwable)
                    } else throwable
                } else throwable
                EventBus.getDefault().post(UserRegistrationFailedEvent(ex))
            } else if (TextUtils.isEmpty(billingPostalCode)) {
                ex = if (isPostalCodeException) {
                    if (billingAddress != null) {
                        Utils.getPostalCodeException(billingAddress.country_code, throwable)
                    } else throwable
                } else throwable
                EventBus.getDefault().post(UserRegistrationFailedEvent(ex))
            } else {
                EventBus.getDefault().post(UserRegistrationFailedEvent(throwable))
            }
        } else {
            EventBus.getDefault().post(UserRegistrationFailedEvent(throwable))
        }
        return false
    }

    override fun onCancel() {
        // No op.
    }

    companion object {
        private val TAG = UserRegistrationJob::class.java.simpleName
    }

}

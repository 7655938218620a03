/*
 * Base IOException for errors reported by the server, optionally holding the parsed ErrorMessage.
 * createInstance passes the message's error class and then each of its superclasses to
 * mapErrorClass. It returns the first specific subtype found, or a plain ServerException if none
 * matches. Subclasses choose user-facing text by overriding the two resource-id properties.
 * getUserErrorTitle and getUserErrorMessage turn those ids into strings, falling back to the
 * server's message when no message id is set, and ClientErrorWrapper reads these getters.
 */
package com.fentazo.auctions.svc.err

import android.content.res.Resources
import android.text.TextUtils

import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.api.interceptors.ErrorInterceptor
import com.fentazo.auctions.svc.node.ErrorMessage

import java.io.IOException

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Generic Server error.
 */
open class ServerException : IOException {

    /**
     * Null when the exception is built from a plain string, including the fallback in
     * createInstance. errorMsg and internalErrorMessage both read this same field.
     */
    var mErrorMsg: ErrorMessage? = null

    val errorMsg: ErrorMessage?
        get() = mErrorMsg

    val internalErrorMessage: ErrorMessage?
        get() = mErrorMsg

    /**
     * Zero means there is no fixed string, so getUserErrorMessage shows the server's message
     * instead.
     */
    open val userErrorMessageResId: Int
        get() = 0

    open val userErrorTitleResId: Int
        get() = R.string.error_title_server_default

    companion object {

        /**
         * Mutable JVM field, so mapErrorClass compares against its current value on each call.
         */
        @JvmField
        var ERROR_STRIPE_EXTRA_AUTHORIZATION = "STRIPE-EXTRA-AUTHORIZATION-ERROR"

        /**
         * Attempt to create proper java exception based on error code received from
         * the server errorMessage.
         *
         * @param errorMessage - error response object
         */
        @JvmStatic
        fun createInstance(errorMessage: ErrorMessage): ServerException {
            var errorClass = errorMessage.errorClass
            var superclassesLength = errorMessage.superclasses.size

            var mappedException: ServerException? = null

            // Try the error class first, then the entries of superclasses in order
            while (superclassesLength >= 0 && mappedException == null) {

                // Each pass maps the current class and then advances to the next superclass. For
                // example, with superclasses ["INPUT-ERROR", "ERROR"] and an unknown errorClass,
                // pass one tries errorClass (currentIndex 0, next class INPUT-ERROR) and pass two
                // returns an InputException. With n superclasses there are at most n + 1 attempts.
                // On the last attempt currentIndex equals n, so the continue skips indexing and
                // the loop ends.
                mappedException = mapErrorClass(errorMessage, errorClass)

                var currentIndex = errorMessage.superclasses.size - superclassesLength

                superclassesLength--

                if (currentIndex < 0 || currentIndex >= errorMessage.superclasses.size) {
                    continue
                }

                errorClass = errorMessage.superclasses[currentIndex]
            }


            // The fallback uses the string constructor, so the result keeps only the message text
            // and its errorMsg is null.
            if (mappedException == null) {
                return ServerException(errorMessage.message)
            }

            return mappedException

        }

        /** Creates Exception from errorMessage sent from server.
         *
         * @param errorClass
         */
        fun mapErrorClass(message: ErrorMessage, errorClass: String?): ServerException? {

            // special case for empty errorClass
            if (TextUtils.isEmpty(errorClass)) {
                // A null or empty class returns null, so createInstance moves on to the next
                // superclass.
                return null
            }

            // Note must maintain Sub and SubSubClass Order
            if (errorClass == "ERROR") {
                return ServerException(message)

            } else if (errorClass == "PROTOCOL-ERROR") {
                return ProcotolException(message)

            } else if (errorClass == "SESSION-ERROR") {
                return SessionException(message)

            } else if (errorClass == "INVALID-ACCESS-TOKEN") {
                return InvalidAccessTokenException(message)

            } else if (errorClass == "EXPIRED-ACCESS-TOKEN" || errorClass == "EXPIRED-ACCESS-TOKEN-ERROR") {
                return ExpiredAccessTokenException(message)

            } else if (errorClass == "ACCESS-TOKEN-REQUIRED") {
                return AccessTokenRequiredException(message)

            } else if (errorClass == "RESOURCE-NOT-FOUND") {
                return ResourceNotFoundException(message)

            } else if (errorClass == "SIMPLE-ERROR") {
                return SimpleException(message)

            } else if (errorClass == "INPUT-ERROR") {
                return InputException(message)

            } else if (errorClass == "CLIENT-AUTHORIZATION-BLACKLISTED-ERROR") {
                return ClientAuthBlacklistedError(message)

            } else if (errorClass == "NO-ASSOCIATED-CUSTOMER-ERROR") {
                return NoAssociatedCustomerException(message)

            } else if (errorClass == "INVALID-CREDENTIALS") {
                return InvalidCredentialsException(message)

            } else if (errorClass == "MAX_SPENDABLE") {
                return MaxSpendableException(message)

            } else if (errorClass == "AUCTION-REGISTRATION-APPROVAL-REQUIRED") {
                return AuctionRegistrationRequiredException(message)

            } else if (errorClass == "UNVERIFIED-EMAIL-LOGIN-DISABLE-ERROR") {
                return UnverifiedEmailLoginException(message)

            } else if (errorClass == "POSTAL-CODE-ERROR") {
                return PostalCodeException(message)
            } else if(RTServerException.isRtErrorClass(errorClass)) {
                return RTServerException.createFromErrorMessage(message)
            } else if (errorClass == ERROR_STRIPE_EXTRA_AUTHORIZATION) {
                return StripeExtraAuthorizationException(message)
            } else if (errorClass == ErrorInterceptor.ERROR_SERVICE_UNAVAILABLE) {
                return ServiceUnavailableException(message)
            } else if (errorClass == "ABLY-HEALTH-STATUS-FLAG-NOT-ENABLED") {
                return AblyStatusDisabledError(message)
            }

            // When nothing matches, null is returned so that createInstance tries the next
            // superclass.
            return null
        }

    }

    /**
     * Uses the server's message text as the throwable message and keeps the full ErrorMessage.
     */
    constructor(error: ErrorMessage) : super(error.message) {
        mErrorMsg = error
    }

    constructor(msg: String?) : super(msg)

    /**
     * When a message id is set, returns that string. Otherwise it returns the throwable's
     * localized message, which defaults to the server's message text, or an empty string when that
     * is null.
     */
    fun getUserErrorMessage(resources: Resources): String {
        return if (userErrorMessageResId > 0) {
            resources.getString(userErrorMessageResId)
        } else localizedMessage ?: ""
    }

    /**
     * The base title id is nonzero, so only a subclass that overrides it with zero gets an empty
     * title.
     */
    fun getUserErrorTitle(resources: Resources): String {
        return if (userErrorTitleResId > 0) {
            resources.getString(userErrorTitleResId)
        } else ""
    }

}

/*
 * Base for real-time bid errors. It provides a factory that picks a subclass from the message's
 * error class and a check for which error classes belong to this family.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

/**
 * Should be instantiated via [createFromErrorMessage]
 */
open class RTServerException(error: ErrorMessage) :
    ServerException(error) {

    companion object {
        /**
         * Creates exception instance based on errorClass. 'Imitates' behaviour in
         * [ServerException.createInstance]
         */
        fun createFromErrorMessage(errorMessage: ErrorMessage): RTServerException {
            var rtErrorObject: RTServerException? = null
            // Dispatches on the message's own errorClass, not on any superclass that mapErrorClass
            // matched. "lowbid" and "BID_SELF" get subclasses, while "RT-ERROR", null or anything
            // else falls back to the base type.
            val errorClass = errorMessage.errorClass
            when(errorClass){
                "lowbid" -> rtErrorObject = LowBidRTException(errorMessage)
                "BID_SELF" -> rtErrorObject = BidAgainstSelfRTException(errorMessage)
            }
            return rtErrorObject ?: RTServerException(errorMessage)
        }

        /**
         * Uses an exact, case-sensitive match against the three real-time class names. A null
         * input returns false.
         */
        fun isRtErrorClass(errorClass: String?) : Boolean {
            return errorClass == "lowbid" || errorClass == "BID_SELF" || errorClass == "RT-ERROR"
        }
    }

}

/*
 * Protocol error for NO-ASSOCIATED-CUSTOMER-ERROR that carries the identity details the server
 * returned. The ErrorMessage constructor copies these details into read-only-outside fields.
 */
package com.fentazo.auctions.svc.err

import com.fentazo.auctions.svc.node.ErrorMessage

class NoAssociatedCustomerException : ProcotolException {

    var firstName : String? = null
        private set
    var lastName : String? = null
        private set
    var facebookUID : String? = null
        private set
    var emailAddress : String? = null
        private set
    var phoneNumber : String? = null
        private set

    /**
     * When this is built from a plain string, all five fields stay null, so hasAllInformationReady
     * returns false.
     */
    constructor(msg: String?) : super(msg)

    constructor(error: ErrorMessage) : super(error) {
        phoneNumber = error.phone_number
        emailAddress = error.email_address
        lastName = error.family_name
        firstName = error.given_name
        facebookUID = error.facebook_uid
    }



    /**
     * Returns true only when all five fields are non-null. Empty strings still count as present.
     */
    fun hasAllInformationReady() : Boolean{
        return !(phoneNumber == null || emailAddress == null || firstName == null || lastName == null || facebookUID == null)
    }

}

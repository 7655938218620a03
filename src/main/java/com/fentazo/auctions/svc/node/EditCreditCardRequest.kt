/*
 * Builds a request holding the editable parts of a credit card, namely expiry, cardholder name and
 * billing address, copied from an existing CreditCardEntry.
 */
package com.fentazo.auctions.svc.node

class EditCreditCardRequest {
    /**
     * The 0 default never survives, because the only constructor overwrites it with the entry's
     * month.
     */
    @kotlin.jvm.JvmField
    var expiration_month = 0

    @kotlin.jvm.JvmField
    var expiration_year = 0

    @kotlin.jvm.JvmField
    var cardholder_name: String? = null

    @kotlin.jvm.JvmField
    var address_line1: String? = null

    @kotlin.jvm.JvmField
    var address_line2: String? = null

    @kotlin.jvm.JvmField
    var address_city: String? = null

    @kotlin.jvm.JvmField
    var address_state: String? = null

    @kotlin.jvm.JvmField
    var address_zip: String? = null

    @kotlin.jvm.JvmField
    var address_country: String? = null

    /**
     * Values are copied as they are. address_line_one, address_line_two and address_postal_code
     * land in address_line1, address_line2 and address_zip.
     */
    constructor(entry: CreditCardEntry) {
        expiration_month = entry.expiration_month
        expiration_year = entry.expiration_year
        cardholder_name = entry.cardholder_name

        address_line1 = entry.address_line_one
        address_line2 = entry.address_line_two
        address_city = entry.address_city
        address_state = entry.address_state
        address_zip = entry.address_postal_code
        address_country = entry.address_country
    }
}

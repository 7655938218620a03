/*
 * Pairs a nationality string with its alpha_2_code string.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class NationalitySpinnerEntry {
    @JvmField
    var nationality: String? = null

    @JvmField
    var alpha_2_code: String? = null
}

/*
 * Buyer-number result that exposes its numbers array through an explicit getter.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcelable
import kotlin.jvm.JvmField

class BuyerNumbersEntry : ItemEntry(), Parcelable {
    @JvmField
    var numbers: IntArray? = null

    fun getNumbers(): IntArray? {
        return numbers
    }
}

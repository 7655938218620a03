/*
 * Wraps the reply to a lot-selection request and exposes only a success check and the error held
 * in its private Data.
 */
package com.fentazo.auctions.lot_group.selection.messages

import com.fentazo.auctions.svc.node.ErrorMessage
import com.fentazo.auctions.svc.node.RTMessage

class UserSelectLotsResponse : RTMessage() {
    private var data: Data? = null

    val isSuccess: Boolean
        get() = data != null && data?.success == true

    /**
     * Returns null both when data is absent and when no error was set.
     */
    fun getError(): ErrorMessage? = data?.error

    override fun toString(): String {
        return "UserSelectLotsResponse{" +
                "data=" + data +
                ", id='" + id + '\''.toString() +
                '}'.toString()
    }

    class Data {
        var success: Boolean = false
        var error: ErrorMessage? = null

        override fun toString(): String {
            return "Data{" +
                    "success=" + success +
                    ", error=" + error +
                    '}'.toString()
        }
    }
}

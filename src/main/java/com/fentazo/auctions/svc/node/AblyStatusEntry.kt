/*
 * Gson target for a status payload that holds a nested messageProvider and passes two of its
 * fields through as nullable reads.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName

class AblyStatusEntry {
    @SerializedName("messageProvider")
    @JvmField
    var messageProvider: MessageProvider? = null

    /**
     * Null when messageProvider is absent, or when the provider's field itself is null.
     */
    val eventMessageServiceName: String?
        get() {
            return messageProvider?.event_message_service_name
        }

    val eventMessageServiceCallInterval: Int?
        get() {
            return messageProvider?.event_message_service_call_interval
        }
}

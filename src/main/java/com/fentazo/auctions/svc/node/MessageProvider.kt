/*
 * Holds message service settings: a connection string, a call interval defaulting to 0, and a
 * service name read from the JSON key name.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class MessageProvider {
    @SerializedName("connection")
    @JvmField
    var connection: String? = null

    @SerializedName("event_message_service_call_interval")
    @JvmField
    var event_message_service_call_interval = 0

    @SerializedName("name")
    @JvmField
    var event_message_service_name: String? = null
}

/*
 * Holds one banner message with row and tenant ids, created and updated times as strings, and the
 * text and link URL.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class NotificationBannerMessage {
    /**
     * Each SerializedName maps a snake_case JSON key onto a camelCase field, so renaming a field
     * leaves the wire format unchanged.
     */
    @SerializedName("row_id")
    @JvmField
    var rowId: String? = null

    @SerializedName("tenant_id")
    @JvmField
    var tenantId: String? = null

    @SerializedName("created_at")
    @JvmField
    var createdAt: String? = null

    @SerializedName("last_updated")
    @JvmField
    var lastUpdated: String? = null

    @SerializedName("message")
    @JvmField
    var message: String? = null

    @SerializedName("message_link_url")
    @JvmField
    var messageLinkUrl: String? = null
}

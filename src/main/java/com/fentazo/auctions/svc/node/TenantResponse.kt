package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class TenantResponse : GenericServerResponse() {

    @JvmField
    var response: TenantEntry? = null

    /**
     * Null when either the response or its brand is missing.
     */
    val brand: String?
        get() = if (response != null && response!!.brand != null) {
            response!!.brand
        } else null

    fun getResponse(): TenantEntry? {
        return response
    }

    fun getBrandingUrl(): String? {
        return if (response != null) {
            response!!.brand_config_url
        } else null
    }

    fun getTimedWebsocketUrl(): String? {
        return if (response != null) {
            response!!.event_websocket_url
        } else null
    }

    fun getPaymentProcessor(): String? {
        return if (response != null) {
            response!!.payment_processor
        } else null
    }

    /**
     * Counts as enabled whenever a config URL is present, whatever its value.
     */
    fun isBrandingAutomationEnabled(): Boolean {
        return if (response != null) {
            response!!.brand_config_url != null
        } else {
            false
        }
    }

    /**
     * Stores the flag's text in brand_config_url. Does nothing while response is null.
     */
    fun setBrandingAutomationEnabled(enabled: Boolean) {
        if (response != null) {
            response!!.brand_config_url = enabled.toString()
        }
    }

}

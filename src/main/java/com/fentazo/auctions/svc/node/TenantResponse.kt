package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class TenantResponse : GenericServerResponse() {

    @JvmField
    var response: TenantEntry? = null

    @Transient
    private var brandingAutomationDisabled = false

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
     * Counts as enabled whenever a config URL is present, whatever its value, unless switched off via the setter.
     */
    fun isBrandingAutomationEnabled(): Boolean {
        return if (response != null) {
            response!!.brand_config_url != null && !brandingAutomationDisabled
        } else {
            false
        }
    }

    /**
     * Keeps brand_config_url as it is; only the flag changes. Does nothing while response is null.
     */
    fun setBrandingAutomationEnabled(enabled: Boolean) {
        if (response != null) {
            brandingAutomationDisabled = !enabled
        }
    }

}

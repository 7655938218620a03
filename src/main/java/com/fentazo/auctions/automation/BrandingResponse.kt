/*
 * Gson model of the branding payload on top of the generic server response: tenant metadata plus
 * colors, variables, configuration and graphics, whose setters are private so they are filled only
 * by parsing.
 */
package com.fentazo.auctions.automation

import com.fentazo.auctions.svc.node.GenericServerResponse

class BrandingResponse : GenericServerResponse() {
    var updatedAt: String? = null
    var brand: String? = null
    var name: String? = null
    var stripeId: String? = null
    var braintreeId: String? = null
    private var webmoduleUrl: String? = null
    var colors: Colors? = null
        private set
    var variables: Variables? = null
        private set
    private var configuration: Configurations? = null
    var graphics: Graphics? = null
        private set

    /**
     * Gson maps by field name, so the JSON keys follow webmoduleUrl and configuration rather than
     * these accessor names.
     */
    fun getWebModuleUrl(): String? {
        return webmoduleUrl
    }

    fun setWebModuleUrl(url: String?) {
        webmoduleUrl = url
    }

    val configurations: Configurations?
        get() = configuration
}

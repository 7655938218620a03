/*
 * Carries a downloaded, possibly null, branding response for EventBus subscribers.
 */
package com.fentazo.auctions.automation

class BrandingDownloadSuccessEvent(val brandingResponse: BrandingResponse?)

/*
 * Pairs a singular and a plural term, either possibly null, as consumed by
 * BrandingController.transformArtistText.
 */
package com.fentazo.auctions.automation

class BrandedString(val singular: String?, val plural: String?)

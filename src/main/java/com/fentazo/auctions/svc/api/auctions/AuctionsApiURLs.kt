/*
 * Builds absolute REST endpoint URLs by joining the server URL held in RESTServerPrefs with a
 * version prefix and path segments. Each getter and function reads the preference on every call,
 * so a changed server takes effect at once. Most paths use API_LATEST, registration uses /v2 and
 * login uses no version. The functions splice a caller's id between segments without encoding it.
 */
package com.fentazo.auctions.svc.api.auctions

import com.fentazo.auctions.util.RESTServerPrefs

object AuctionsApiURLs {

    private const val API_V1 = "/v1"
    private const val API_V2 = "/v2"
    /**
     * Changing this one constant moves every endpoint built with it to another version; loginURL
     * and registerURL do not use it.
     */
    private const val API_LATEST = API_V1

    private const val ENDPOINT_TENANT = "/tenant"
    private const val ENDPOINT_AUCTIONS = "/auction"
    private const val ENDPOINT_AUCTIONS_UPCOMING = "/upcoming"
    private const val ENDPOINT_AUCTIONS_PAST = "/past"
    private const val ENDPOINT_AUCTION_LOT = "/auction-lot"
    private const val ENDPOINT_AUCTION_LOT_UPCOMING = "/upcoming"
    private const val ENDPOINT_AUCTION_LOTS = "/lots"
    private const val ENDPOINT_AUCTION_LOT_PAST = "/past"
    private const val ENDPOINT_AUTH_LOGINS = "/logins"
    private const val ENDPOINT_CHANGE_PASSWORD = "/update-secret"
    private const val ENDPOINT_RESET_PASSWORD = "/reset"
    private const val ENDPOINT_ME = "/me"
    private const val ENDPOINT_ADDRESSES = "/addresses"
    private const val ENDPOINT_AUTH_LOGIN = "/login/"
    private const val ENDPOINT_AUTH_REGISTER = "/customer/"
    private const val ENDPOINT_ARTIST = "/artist/"
    private const val ENDPOINT_IMAGES = "/image/"
    private const val ENDPOINT_CONSIGNMENT = "/consignment/"
    private const val ENDPOINT_CATEGORY = "/categories"
    private const val ENDPOINT_PAYMENT_METHODS = "/payment-methods"
    private const val ENDPOINT_EVENT_MESSAGE_SERVICE = "/event-messaging-service"
    private const val ENDPOINT_CURRENT_TIME_UTC = "/current-time-utc"
    private const val ENDPOINT_AZURE_LOGOUT = "/services/azure/logout"

    /**
     * This is the only nullable URL. Elsewhere a null instance or serverURL is concatenated as the
     * text "null", giving for example null/v1/tenant.
     */
    val serverUrl: String?
        get() = RESTServerPrefs.instance?.serverURL
    /**
     * For a server URL S this gives S/v1/tenant.
     */
    val notificationBannerUrl: String
        get() = RESTServerPrefs.instance?.serverURL + API_LATEST + ENDPOINT_TENANT
    /**
     * The + signs in the query are sent as they stand, so a form-decoding server reads them as
     * spaces between the three publication statuses.
     */
    val calendarURL: String
        get() = RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_AUCTIONS +
                "$ENDPOINT_AUCTIONS_UPCOMING?publication_status=calendar_only+header_only+full"
    /**
     * Adds is_ongoing_auction=never and an auction_type list; that list is separated by literal
     * spaces, not by +.
     */
    val calendarURLWithFilter: String
        get() = RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_AUCTIONS +
                "$ENDPOINT_AUCTIONS_UPCOMING?is_ongoing_auction=never&auction_type=live timed timed_then_live catalog_only&publication_status=calendar_only+header_only+full"

    val upcomingAuctionsURL: String
        get() = RESTServerPrefs.instance?.serverURL + API_LATEST + ENDPOINT_AUCTIONS +
                ENDPOINT_AUCTIONS_UPCOMING

    val categoriesURL: String
        get() = RESTServerPrefs.instance?.serverURL + API_LATEST + ENDPOINT_AUCTIONS +
                ENDPOINT_AUCTIONS_UPCOMING + ENDPOINT_CATEGORY
    /**
     * Builds the same string as upcomingLotsURL; hybridPastLotsUrl likewise matches pastLotsURL
     * and pastAuctionResults.
     */
    val hybridLotsUrl: String
        get() = RESTServerPrefs.instance?.serverURL + API_LATEST + ENDPOINT_AUCTION_LOT +
                ENDPOINT_AUCTION_LOT_UPCOMING
    val hybridPastLotsUrl: String
        get() = RESTServerPrefs.instance?.serverURL + API_LATEST + ENDPOINT_AUCTION_LOT +
                ENDPOINT_AUCTION_LOT_PAST

    /**
     * Ends in a slash, S/v1/auction-lot/, so appending an id gives the path getLotURL builds,
     * minus its final slash.
     */
    val lotsURL: String
        get() = RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_AUCTION_LOT + "/"
    val imageURL: String
        get() = RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_IMAGES
    val changePasswordURL: String
        get() = RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_AUTH_LOGINS + ENDPOINT_CHANGE_PASSWORD
    val resetPasswordURL: String
        get() = RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_AUTH_LOGINS + ENDPOINT_RESET_PASSWORD
    val currentUserURL: String
        get() = RESTServerPrefs.instance?.serverURL + API_LATEST + ENDPOINT_ME
    val consignmentURL: String
        get() = RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_CONSIGNMENT
    /**
     * Login has no version prefix: S/login/.
     */
    val loginURL: String
        get() = RESTServerPrefs.instance?.serverURL + ENDPOINT_AUTH_LOGIN
    /**
     * Registration is pinned to /v2 whatever API_LATEST is, giving S/v2/customer/.
     */
    val registerURL: String
        get() = RESTServerPrefs.instance?.serverURL + API_V2 + ENDPOINT_AUTH_REGISTER
    val artistsURL: String
        get() = RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_ARTIST

    val upcomingLotsURL: String
        get() = RESTServerPrefs.instance?.serverURL + API_LATEST + ENDPOINT_AUCTION_LOT +
                ENDPOINT_AUCTION_LOT_UPCOMING
    val pastLotsURL: String
        get() = RESTServerPrefs.instance?.serverURL + API_LATEST + ENDPOINT_AUCTION_LOT +
                ENDPOINT_AUCTION_LOT_PAST
    val pastAuctionsURL: String
        get() = RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_AUCTIONS + ENDPOINT_AUCTIONS_PAST

    /**
     * Example: auctionId 42 gives S/v1/auction/42/lots.
     */
    fun getAuctionLotsUrl(auctionId: String): String {
        return RESTServerPrefs.instance?.serverURL + API_LATEST + ENDPOINT_AUCTIONS +
                "/" + auctionId + ENDPOINT_AUCTION_LOTS
    }

    fun getLotURL(lotID: String): String {
        return RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_AUCTION_LOT + "/" + lotID + "/"
    }

    /**
     * A null, empty or whitespace-only id falls back to the upcoming-auctions categoriesURL.
     * Otherwise the id is inserted untrimmed, so "7" gives S/v1/auction/7/categories.
     */
    fun getCategoriesURL(auctionID: String?): String {
        return if (auctionID == null || auctionID.trim() == "") {
            categoriesURL
        } else {
            RESTServerPrefs.instance?.serverURL +
                    API_LATEST + ENDPOINT_AUCTIONS + "/" + auctionID + ENDPOINT_CATEGORY
        }
    }

    /**
     * Example: id 5 gives S/v1/me/addresses/5, which is createAddressURL plus "/5".
     */
    fun getEditAddressURL(id: String): String {
        return RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_ME + ENDPOINT_ADDRESSES + "/" + id
    }

    val createAddressURL: String
        get() = RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_ME + ENDPOINT_ADDRESSES
    val pastAuctionResults: String
        get() = RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_AUCTION_LOT + ENDPOINT_AUCTION_LOT_PAST
    /**
     * Serves both creating and editing payment methods: S/v1/me/payment-methods.
     */
    val createEditCardURL: String
        get() = RESTServerPrefs.instance?.serverURL +
                API_LATEST + ENDPOINT_ME + ENDPOINT_PAYMENT_METHODS
    val ablyStatusCheckUrl: String
        get() = RESTServerPrefs.instance?.serverURL +
            API_LATEST + ENDPOINT_EVENT_MESSAGE_SERVICE
    val currentTimeUtcURL: String
        get() = RESTServerPrefs.instance?.serverURL +
            API_LATEST + ENDPOINT_CURRENT_TIME_UTC
    val azureLogoutURL: String
        get() = RESTServerPrefs.instance?.serverURL +
            API_LATEST + ENDPOINT_AZURE_LOGOUT
}

/*
 * Gives the jobs one blocking method per server call. Each method picks a header from
 * AuctionsApiAuthHeaderBuilder: the session header, or the basic header for calls made before
 * sign-in and for URL fetches without a session. It then calls the matching AuctionsRetrofitApi
 * method with API_VERSION or API_VERSION_REGISTRATION and hands the Call to execute, which runs it
 * and either throws or returns the body. Most methods return that body as it is. getByUrl, parse
 * and deleteBid turn JSON into a class, submitBid and conditionReportRequest build their result
 * from JSON, and the card calls unwrap response.
 */
package com.fentazo.auctions.svc.api.auctions

import android.text.Html
import com.fentazo.auctions.automation.BrandingResponse
import com.fentazo.auctions.fcm.DetachDeviceResponse
import com.fentazo.auctions.fcm.RegisterDeviceResponse
import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.err.ServerException
import com.fentazo.auctions.svc.job.lot.SendRequestConditionReportJob
import com.fentazo.auctions.svc.job.user.UserChangePasswordJob
import com.fentazo.auctions.svc.job.user.UserResetPasswordJob
import com.fentazo.auctions.svc.node.AblyStatusResponse
import com.fentazo.auctions.svc.node.AddressEntry
import com.fentazo.auctions.svc.node.AddressResponseWrapper
import com.fentazo.auctions.svc.node.ArtistsResponse
import com.fentazo.auctions.svc.node.AuctionDetailResponse
import com.fentazo.auctions.svc.node.AuctionLotCommentsResponse
import com.fentazo.auctions.svc.node.AuctionLotDetailResponse
import com.fentazo.auctions.svc.node.AuctionLotsResponse
import com.fentazo.auctions.svc.node.AuthObject
import com.fentazo.auctions.svc.node.BidEntry
import com.fentazo.auctions.svc.node.BidResponse
import com.fentazo.auctions.svc.node.BuyerNumbersRequestEntry
import com.fentazo.auctions.svc.node.BuyerNumbersServerResponse
import com.fentazo.auctions.svc.node.CategoriesResponse
import com.fentazo.auctions.svc.node.CommentEntry
import com.fentazo.auctions.svc.node.ConditionReportResponse
import com.fentazo.auctions.svc.node.ConsignmentRecord
import com.fentazo.auctions.svc.node.CreditCardEntry
import com.fentazo.auctions.svc.node.CurrencyResponse
import com.fentazo.auctions.svc.node.CustomerDetailResponse
import com.fentazo.auctions.svc.node.DeleteAccountRequest
import com.fentazo.auctions.svc.node.DeleteAccountResponse
import com.fentazo.auctions.svc.node.DeviceDetachEntry
import com.fentazo.auctions.svc.node.DeviceEntry
import com.fentazo.auctions.svc.node.DocumentUrlResponse
import com.fentazo.auctions.svc.node.EditCreditCardRequest
import com.fentazo.auctions.svc.node.EitherOrEntry
import com.fentazo.auctions.svc.node.GenericServerResponse
import com.fentazo.auctions.svc.node.GetCurrentTimeUtcEntry
import com.fentazo.auctions.svc.node.LotCommentResponse
import com.fentazo.auctions.svc.node.LotsSummaryResponse
import com.fentazo.auctions.svc.node.MaxSpendableEntry
import com.fentazo.auctions.svc.node.NotificationBannerEntry
import com.fentazo.auctions.svc.node.RegisterCardResponse
import com.fentazo.auctions.svc.node.RegisterToBidRequest
import com.fentazo.auctions.svc.node.RegistrationEntry
import com.fentazo.auctions.svc.node.ResendEmailJobResponse
import com.fentazo.auctions.svc.node.SavedSearchEntry
import com.fentazo.auctions.svc.node.SavedSearchResponse
import com.fentazo.auctions.svc.node.SetupIntentResponse
import com.fentazo.auctions.svc.node.SpincarResponse
import com.fentazo.auctions.svc.node.TenantEntry
import com.fentazo.auctions.svc.node.TenantResponse
import com.fentazo.auctions.svc.node.TokenizedCreditCard
import com.fentazo.auctions.svc.node.UpcomingAuctionsResponse
import com.fentazo.auctions.svc.node.UpdateCustomerRequest
import com.fentazo.auctions.svc.node.UserRegistrationRequest
import com.fentazo.auctions.util.AuthController
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.Card
import com.fentazo.auctions.util.DefaultBuildRules
import com.fentazo.auctions.util.JsonParser
import com.fentazo.auctions.util.RESTServerPrefs
import com.fentazo.auctions.util.RegistrationRequestHelper
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import java.io.IOException

/**
 * The layer between the jobs and AuctionsRetrofitApi: each call adds the headers and API version,
 * runs the Retrofit call on the job's thread and hands back the parsed body. Non-2xx answers with a
 * server error body are thrown by ErrorInterceptor; any other failed answer is thrown here.
 * Calls to absolute URLs that the server handed out (lot_url, detail_url, ...) go through getJson
 * and are parsed with the app's JsonParser.
 */
class AuctionsApiServiceAdapter(
    private val mApiService: AuctionsRetrofitApi,
    private val mApiServiceKyc: AuctionsRetrofitApi,
    authController: AuthController
) {
    /**
     * Kept for registerDevice's registered check; the header builder reads the same controller.
     */
    private val mAuthController = authController
    private val mHeaderBuilder = AuctionsApiAuthHeaderBuilder(authController)

    /**
     * This is a getter, so the header is built again on each call and a token stored after
     * construction is picked up by the next request.
     */
    private val authHeader: String
        get() = mHeaderBuilder.authHeader

    /**
     * Null when RESTServerPrefs has no instance; the value is passed on as given.
     */
    private val userAgent: String?
        get() = RESTServerPrefs.instance?.userAgentString

    @Throws(IOException::class)
    private fun <T> execute(call: Call<T>?): T? {
        // A null Call yields null rather than an error, the same as an empty body, so callers must
        // treat null as a failed call.
        if (call == null) {
            return null
        }
        // Runs the request synchronously, blocking the calling thread until the answer arrives or
        // an IOException is thrown.
        val response = call.execute()
        if (!response.isSuccessful) {
            // The message is the status code and reason phrase, e.g. a 404 with reason Not Found
            // gives "404 Not Found".
            throw ServerException(response.code().toString() + " " + response.message())
        }
        // This may be null for a successful answer with no body, such as a 204.
        return response.body()
    }

    /**
     * GETs an absolute URL, with the session's header when useSession is set and the app's basic
     * header otherwise, and parses the JSON into clazz.
     */
    @Throws(IOException::class)
    private fun <T> getByUrl(url: String?, useSession: Boolean, clazz: Class<T>): T? {
        // With useSession false the basic header is sent even when a session exists, so such URLs
        // are fetched without the user.
        val header = if (useSession) authHeader else mHeaderBuilder.buildBasicAuthHeader()
        // The body arrives as JSON, is written out as a string and is parsed again by the app's
        // JsonParser into clazz.
        val json = execute(mApiService.getJson(url, userAgent, header)) ?: return null
        return JsonParser.instance.parse(json.toString(), clazz)
    }

    /**
     * Null in gives null out; otherwise this does the same string round trip as getByUrl.
     */
    private fun <T> parse(json: JsonObject?, clazz: Class<T>): T? {
        return if (json == null) null else JsonParser.instance.parse(json.toString(), clazz)
    }

    private fun jsonBody(json: JsonObject): RequestBody {
        // Sends the JSON as UTF-8 text with a JSON content type.
        return json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    /**
     * Flattens a request into form fields: each top-level JSON value that is a primitive becomes a
     * field of the same name.
     */
    private fun toFieldMap(request: Any?): Map<String, String> {
        val fields = HashMap<String, String>()
        // A request that serializes to null gives an empty map, so the form is sent with no
        // fields.
        val json = JsonParser.instance.toJson(request) ?: return fields
        val jsonObject = com.google.gson.JsonParser.parseString(json)
        if (jsonObject.isJsonObject) {
            for ((key, value) in jsonObject.asJsonObject.entrySet()) {
                // Only primitives are kept; nested objects, arrays and JSON nulls are dropped. For
                // {"email":"x","age":3,"address":{...}} the fields are email=x and age=3, because
                // asString renders numbers and booleans as text. HashMap keeps no field order.
                if (value is JsonPrimitive) {
                    fields[key] = value.asString
                }
            }
        }
        return fields
    }

    // Authentication

    @Throws(IOException::class)
    fun login(username: String?, password: String?): AuthObject? {
        // Password grant; a null username or password is sent as an empty field.
        val fields = HashMap<String, String>()
        fields["grant_type"] = "password"
        fields["username"] = username ?: ""
        fields["password"] = password ?: ""
        // No session exists yet, so the app's basic header identifies the client.
        return execute(mApiService.login(ACCEPT_JSON, mHeaderBuilder.buildBasicAuthHeader(), fields))
    }

    /**
     * Exchanges a token that the brand's own sign-in issued for an access token.
     */
    @Throws(IOException::class)
    fun login(authToken: String?): AuthObject? {
        val fields = HashMap<String, String>()
        fields["grant_type"] = "auth_token"
        fields["auth_token"] = authToken ?: ""
        return execute(mApiService.login(ACCEPT_JSON, mHeaderBuilder.buildBasicAuthHeader(), fields))
    }

    /**
     * Auth0 issues the access token itself: the session key becomes the bearer token, which the
     * job then checks with GET /me-sync.
     */
    fun loginByAuth0(sessionKey: String?): AuthObject? {
        // No request is made here, and a null key gives null.
        if (sessionKey == null) {
            return null
        }
        val authObject = AuthObject()
        authObject.access_token = sessionKey
        return authObject
    }

    @Throws(IOException::class)
    fun loginWithAzure(token: String?, buyerNumber: String?): AuthObject? {
        val body = JsonObject()
        body.addProperty("token", token)
        body.addProperty("buyer_number", buyerNumber)
        // Sends a JSON body at API_VERSION with the basic header, like the other calls made before
        // sign-in.
        return execute(mApiService.loginWithAzure(mHeaderBuilder.buildBasicAuthHeader(), API_VERSION, jsonBody(body)))
    }

    /**
     * Returns the call unstarted: the job enqueues it and reads the outcome in its callback.
     */
    fun logoutFromAzure(): Call<Html>? {
        // Targets an absolute URL with no auth header.
        return mApiService.loginOutFromAzure(AuctionsApiURLs.azureLogoutURL)
    }

    @Throws(IOException::class)
    fun getBuyerNumbers(token: String?): BuyerNumbersServerResponse? {
        // Uses the basic header, as the token, not a session, identifies the user here.
        return execute(mApiService.getBuyerNumbers(mHeaderBuilder.buildBasicAuthHeader(), API_VERSION,
                BuyerNumbersRequestEntry(token).asTypedInput))
    }

    @Throws(IOException::class)
    fun registerNewUser(request: UserRegistrationRequest?): AuthObject? {
        // A build rule chooses between two endpoints. The unified endpoint takes the request as a
        // body, and the other takes it flattened into form fields by toFieldMap. Both use
        // API_VERSION_REGISTRATION.
        return if (DefaultBuildRules.getInstance().useUnifiedRegistration()) {
            execute(mApiService.unifiedRegistration(ACCEPT_JSON, authHeader, API_VERSION_REGISTRATION, request))
        } else {
            execute(mApiService.registerNewUser(ACCEPT_JSON, authHeader, API_VERSION_REGISTRATION, toFieldMap(request)))
        }
    }

    @Throws(IOException::class)
    fun resendEmail(accessToken: String?): ResendEmailJobResponse? {
        // An explicit access token is sent as a bearer header in place of the stored session's
        // header; without one, the session header is used.
        val header = if (accessToken != null) "Bearer $accessToken" else authHeader
        return execute(mApiService.resendEmail(ACCEPT_JSON, header, API_VERSION))
    }

    @Throws(IOException::class)
    fun changePassword(request: UserChangePasswordJob.UserChangePasswordRequest?): GenericServerResponse? {
        return execute(mApiService.changePassword(authHeader, API_VERSION, request))
    }

    @Throws(IOException::class)
    fun resetPassword(request: UserResetPasswordJob.UserResetPasswordRequest?): GenericServerResponse? {
        return execute(mApiService.resetPassword(authHeader, API_VERSION, request))
    }

    @Throws(IOException::class)
    fun deleteAccount(request: DeleteAccountRequest?): DeleteAccountResponse? {
        return execute(mApiService.deleteAccount(authHeader, API_VERSION, request))
    }

    // Customer

    val currentUserInfo: CustomerDetailResponse?
        @Throws(IOException::class)
        get() = execute(mApiService.getCurrentUserInfo(authHeader, API_VERSION))

    /**
     * Because this is a property getter, each read makes a blocking request; the same holds for
     * currentUserInfo, setupIntent and currentTimeUtcRequest.
     */
    val currentUserInfoWithSync: CustomerDetailResponse?
        @Throws(IOException::class)
        get() = execute(mApiService.getCurrentUserInfoWithSync(authHeader, API_VERSION))

    @Throws(IOException::class)
    fun updateCustomerData(request: UpdateCustomerRequest?): GenericServerResponse? {
        return execute(mApiService.updateCustomerData(authHeader, API_VERSION, request))
    }

    @Throws(IOException::class)
    fun createUserAddress(address: AddressEntry?): AddressResponseWrapper? {
        return execute(mApiService.createUserAddress(authHeader, API_VERSION, address))
    }

    @Throws(IOException::class)
    fun updateUserAddress(addressId: String?, address: AddressEntry?): AddressEntry? {
        // Updating returns a bare AddressEntry, while createUserAddress returns it inside
        // AddressResponseWrapper.
        return execute(mApiService.updateUserAddress(authHeader, API_VERSION, addressId, address))
    }

    @Throws(IOException::class)
    fun createShippingAddress(address: AddressEntry?): AddressEntry? {
        return execute(mApiService.createShippingAddress(authHeader, API_VERSION, address))
    }

    @Throws(IOException::class)
    fun createBillingAddress(address: AddressEntry?): AddressEntry? {
        return execute(mApiService.createBillingAddress(authHeader, API_VERSION, address))
    }

    @Throws(IOException::class)
    fun registerDevice(device: DeviceEntry?): RegisterDeviceResponse? {
        // Signed-in users register the device on one endpoint; others go to the anonymous push
        // endpoint with the same header.
        return if (mAuthController.isRegistered) {
            execute(mApiService.registerDevice(authHeader, API_VERSION, device))
        } else {
            execute(mApiService.registerDeviceAnonymousPush(authHeader, API_VERSION, device))
        }
    }

    @Throws(IOException::class)
    fun detachDevice(entry: DeviceDetachEntry?): DetachDeviceResponse? {
        return execute(mApiService.detachDevice(authHeader, API_VERSION, entry))
    }

    // Payment cards

    @Throws(Exception::class)
    fun createCreditCard(card: Card?, brainTreeCardNonce: String?, cardConnectToken: String?): CreditCardEntry? {
        // Builds a TokenizedCreditCard from the card and both tokens through
        // RegistrationRequestHelper, then sends it through the overload below.
        val tokenizedCard = RegistrationRequestHelper.createTokenizedCreditCard(card, cardConnectToken, brainTreeCardNonce)
        return createCreditCard(tokenizedCard)
    }

    @Throws(IOException::class)
    fun createCreditCard(tokenizedCard: TokenizedCreditCard?): CreditCardEntry? {
        // Returns only the wrapped response field; a null body gives null.
        return execute(mApiService.createCreditCard(authHeader, API_VERSION, tokenizedCard))?.response
    }

    @Throws(IOException::class)
    fun updateCreditCard(request: EditCreditCardRequest?, cardId: String?): CreditCardEntry? {
        return execute(mApiService.editCreditCard(authHeader, API_VERSION, cardId, request))?.response
    }

    @Throws(IOException::class)
    fun setPreferredCreditCard(cardId: String?): RegisterCardResponse? {
        // The call takes a body, so an empty JSON object is sent.
        return execute(mApiService.setPreferredCreditCard(authHeader, API_VERSION, cardId, JsonObject()))
    }

    @Throws(IOException::class)
    fun deleteCreditCard(cardId: String?): GenericServerResponse? {
        return execute(mApiService.deleteCreditCard(authHeader, API_VERSION, cardId))
    }

    val setupIntent: SetupIntentResponse?
        @Throws(IOException::class)
        get() = execute(mApiService.getSetupIntent(authHeader, API_VERSION))

    // Tenant, branding, currency, time

    @Throws(IOException::class)
    fun getPaymentProcessorType(): TenantResponse? {
        return execute(mApiService.getPaymentProcessorType(ACCEPT_JSON, authHeader, API_VERSION))
    }

    /**
     * Downloads the tenant's brand config and keeps the raw JSON with the branding controller, so
     * a later start can read it back through getJsonFile.
     */
    @Throws(IOException::class)
    fun getBranding(tenantEntry: TenantEntry?): BrandingResponse? {
        // The raw JSON goes to saveJsonFile before it is parsed into BrandingResponse.
        val json = execute(mApiService.getBranding(tenantEntry?.brand_config_url, authHeader)) ?: return null
        BaseApplication.getAppInstance().brandingController.saveJsonFile(json)
        return parse(json, BrandingResponse::class.java)
    }

    @Throws(IOException::class)
    fun getCurrency(): CurrencyResponse? {
        return execute(mApiService.getCurrency(authHeader, API_VERSION))
    }

    val currentTimeUtcRequest: GetCurrentTimeUtcEntry?
        @Throws(IOException::class)
        get() = execute(mApiService.getCurrentTimeUtc(AuctionsApiURLs.currentTimeUtcURL))

    @Throws(IOException::class)
    fun getAblyStatus(url: String?, tenantId: String?, timeStamp: String?, authorizationToken: String?): AblyStatusResponse? {
        // The Retrofit method takes its arguments in a different order: URL, token, timestamp,
        // then tenant id.
        return execute(mApiService.getAblyStatus(url, authorizationToken, timeStamp, tenantId))
    }

    @Throws(IOException::class)
    fun getNotificationBanner(url: String?, useSession: Boolean): NotificationBannerEntry? {
        return getByUrl(url, useSession, NotificationBannerEntry::class.java)
    }

    // Auctions and lots

    @Throws(IOException::class)
    fun getAuctions(url: String?, useSession: Boolean): UpcomingAuctionsResponse? {
        // Lists follow URLs from the server through getByUrl, and the caller's useSession picks
        // the header.
        return getByUrl(url, useSession, UpcomingAuctionsResponse::class.java)
    }

    @Throws(IOException::class)
    fun getAuction(auctionId: String?): AuctionDetailResponse? {
        return execute(mApiService.getAuction(authHeader, API_VERSION, auctionId))
    }

    @Throws(IOException::class)
    fun getAuctionDetails(url: String?): AuctionDetailResponse? {
        // Auction details, lot details and document URLs always use the session header.
        return getByUrl(url, true, AuctionDetailResponse::class.java)
    }

    /**
     * For a call that came back empty: always throws.
     */
    @Throws(ServerException::class)
    fun generateNullResponseException() {
        // Uses the localized unknown-error text as the message.
        throw ServerException(BaseApplication.getAppInstance().resources.getString(R.string.error_unknown))
    }

    @Throws(IOException::class)
    fun getAuctionLots(url: String?, useSession: Boolean): AuctionLotsResponse? {
        return getByUrl(url, useSession, AuctionLotsResponse::class.java)
    }

    @Throws(IOException::class)
    fun getAuctionLotDetails(url: String?): AuctionLotDetailResponse? {
        return getByUrl(url, true, AuctionLotDetailResponse::class.java)
    }

    @Throws(IOException::class)
    fun getCategories(url: String?, useSession: Boolean): CategoriesResponse? {
        return getByUrl(url, useSession, CategoriesResponse::class.java)
    }

    @Throws(IOException::class)
    fun getLotsSummary(auctionId: String?): LotsSummaryResponse? {
        return execute(mApiService.getLotsSummary(authHeader, API_VERSION, auctionId))
    }

    @Throws(IOException::class)
    fun getArtists(url: String?, useSession: Boolean): ArtistsResponse? {
        return getByUrl(url, useSession, ArtistsResponse::class.java)
    }

    @Throws(IOException::class)
    fun watchItem(watchUrl: String?): GenericServerResponse? {
        // The watch URL comes from the server, so no API version is added; unwatchItem works the
        // same way.
        return execute(mApiService.watchItem(ACCEPT_JSON, authHeader, watchUrl))
    }

    @Throws(IOException::class)
    fun unwatchItem(watchUrl: String?): GenericServerResponse? {
        return execute(mApiService.unwatchItem(ACCEPT_JSON, authHeader, watchUrl))
    }

    @Throws(IOException::class)
    fun getDocumentUrl(url: String?): DocumentUrlResponse? {
        return getByUrl(url, true, DocumentUrlResponse::class.java)
    }

    @Throws(IOException::class)
    fun getSpincarURL(url: String?): SpincarResponse? {
        // No auth header is sent with this URL.
        return execute(mApiService.getSpincarURL(url))
    }

    @Throws(IOException::class)
    fun confirmNda(lotId: String?): GenericServerResponse? {
        return execute(mApiService.confirmNda(authHeader, API_VERSION, lotId))
    }

    @Throws(IOException::class)
    fun conditionReportRequest(lotId: String?): ConditionReportResponse {
        // Unlike most calls, a null answer throws here instead of returning null, so the result is
        // never null.
        val json = execute(mApiService.getConditionReport(authHeader, API_VERSION, lotId))
                ?: throw ServerException(BaseApplication.getAppInstance().resources.getString(R.string.error_unknown))
        return ConditionReportResponse(json)
    }

    @Throws(IOException::class)
    fun sendConditionReportRequest(request: SendRequestConditionReportJob.RequestConditionReportRequest?, lotId: String?): GenericServerResponse? {
        return execute(mApiService.requestConditionReport(authHeader, API_VERSION, lotId, request))
    }

    // Comments

    @Throws(IOException::class)
    fun getAuctionLotComments(lotId: String?, size: String?, offset: String?): AuctionLotCommentsResponse? {
        // Size and offset are passed on as strings, unchanged.
        return execute(mApiService.getAuctionLotComments(authHeader, API_VERSION, lotId, size, offset))
    }

    @Throws(IOException::class)
    fun postLotComment(lotId: String?, entry: CommentEntry?): LotCommentResponse? {
        return execute(mApiService.postLotComment(authHeader, API_VERSION, lotId, entry))
    }

    @Throws(IOException::class)
    fun editLotComment(lotId: String?, commentId: String?, entry: CommentEntry?): LotCommentResponse? {
        return execute(mApiService.editLotComment(authHeader, API_VERSION, lotId, commentId, entry))
    }

    // Registrations and bids

    @Throws(IOException::class)
    fun registerForAuction(auctionId: String?, request: RegisterToBidRequest?): GenericServerResponse? {
        return execute(mApiService.registerForAuction(authHeader, API_VERSION, auctionId, request))
    }

    @Throws(IOException::class)
    fun updateRegistrationEntry(auctionId: String?, entry: RegistrationEntry): GenericServerResponse? {
        return execute(mApiService.updateRegistrationEntry(authHeader, API_VERSION, auctionId, entry.asTypedInput))
    }

    @Throws(IOException::class)
    fun updateMaxSpendable(auctionId: String?, entry: MaxSpendableEntry): GenericServerResponse? {
        return execute(mApiService.updateMaxSpendable(authHeader, API_VERSION, auctionId, entry.asTypedInput))
    }

    @Throws(IOException::class)
    fun submitBid(auctionId: String?, lotId: String, bid: BidEntry): BidResponse? {
        // The bid answer is built from the raw JSON by BidResponse.createFromJsonObject; a null
        // body gives null.
        val json = execute(mApiService.submitBidForLot(authHeader, API_VERSION, auctionId, lotId, bid)) ?: return null
        return BidResponse.createFromJsonObject(json)
    }

    @Throws(IOException::class)
    fun submitBids(auctionId: String?, bids: Array<BidEntry>?): BidResponse? {
        // The array is copied into an Array<BidEntry?> to fit the Retrofit signature; a null array
        // stays null.
        return execute(mApiService.submitBidForGroup(authHeader, API_VERSION, auctionId, bids?.let { arrayOf<BidEntry?>(*it) }))
    }

    @Throws(IOException::class)
    fun deleteBid(auctionId: String?, lotId: String?): GenericServerResponse? {
        // The answer arrives as a JsonObject and is parsed into GenericServerResponse; a null body
        // gives null.
        return parse(execute(mApiService.deleteBidForLot(authHeader, API_VERSION, auctionId, lotId)), GenericServerResponse::class.java)
    }

    @Throws(IOException::class)
    fun setQuantity(auctionId: String?, entry: EitherOrEntry?): GenericServerResponse? {
        return execute(mApiService.setQuantity(authHeader, API_VERSION, auctionId, entry))
    }

    @Throws(IOException::class)
    fun deleteGroup(auctionId: String?, groupId: String?): GenericServerResponse? {
        return execute(mApiService.deleteGroup(authHeader, API_VERSION, auctionId, groupId))
    }

    @Throws(IOException::class)
    fun consignItem(record: ConsignmentRecord?): GenericServerResponse? {
        return execute(mApiService.consignItem(authHeader, API_VERSION, record))
    }

    // Saved searches

    @Throws(IOException::class)
    fun getSavedSearch(): SavedSearchResponse? {
        return execute(mApiService.getSavedSearch(authHeader, API_VERSION))
    }

    @Throws(IOException::class)
    fun saveSearch(entry: SavedSearchEntry?): GenericServerResponse? {
        return execute(mApiService.saveSearch(authHeader, API_VERSION, entry))
    }

    @Throws(IOException::class)
    fun saveExistingSearch(entry: SavedSearchEntry?): GenericServerResponse? {
        // The search's row_id forms the path; a null entry sends null for both the id and the
        // body.
        return execute(mApiService.saveExistingSearch(authHeader, API_VERSION, entry?.row_id, entry))
    }

    @Throws(IOException::class)
    fun deleteSearch(entry: SavedSearchEntry?): SavedSearchResponse? {
        return execute(mApiService.deleteSearch(authHeader, API_VERSION, entry?.row_id))
    }

    companion object {
        private const val ACCEPT_JSON = "application/json"
        private const val API_VERSION = "v1"
        /**
         * Only registerNewUser uses this version; every other versioned call here uses
         * API_VERSION.
         */
        private const val API_VERSION_REGISTRATION = "v2"
    }
}

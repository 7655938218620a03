/*
 * Declares the HTTP endpoints of the auction service as a Retrofit interface. The endpoints cover
 * login and registration, account data, bids, saved searches, cards, addresses, devices,
 * consignments and lot comments. Retrofit builds the implementation at runtime, and each method
 * only assembles a Call; no request goes out until the caller executes or enqueues that Call. Most
 * paths carry a {version} segment filled from apiVersion, and the caller passes the Authorization
 * header on each call. Methods taking @Url ignore any fixed path and send the request to whatever
 * address the caller supplies, so those results can come from hosts other than the base URL.
 */
package com.fentazo.auctions.svc.api.auctions

import android.text.Html

import com.fentazo.auctions.fcm.DetachDeviceResponse
import com.fentazo.auctions.fcm.RegisterDeviceResponse
import com.fentazo.auctions.svc.err.ServerException
import com.fentazo.auctions.svc.job.lot.SendRequestConditionReportJob
import com.fentazo.auctions.svc.job.user.UserChangePasswordJob
import com.fentazo.auctions.svc.job.user.UserResetPasswordJob
import com.fentazo.auctions.svc.node.AblyStatusResponse
import com.fentazo.auctions.svc.node.AddressEntry
import com.fentazo.auctions.svc.node.AddressResponseWrapper
import com.fentazo.auctions.svc.node.AuctionDetailResponse
import com.fentazo.auctions.svc.node.AuctionLotCommentsResponse
import com.fentazo.auctions.svc.node.AuthObject
import com.fentazo.auctions.svc.node.BidEntry
import com.fentazo.auctions.svc.node.DefaultBidResponse
import com.fentazo.auctions.svc.node.BuyerNumbersServerResponse
import com.fentazo.auctions.svc.node.CommentEntry
import com.fentazo.auctions.svc.node.ConsignmentArtistResponse
import com.fentazo.auctions.svc.node.ConsignmentMediumResponse
import com.fentazo.auctions.svc.node.ConsignmentRecord
import com.fentazo.auctions.svc.node.CurrencyResponse
import com.fentazo.auctions.svc.node.CustomerDetailResponse
import com.fentazo.auctions.svc.node.DeleteAccountRequest
import com.fentazo.auctions.svc.node.DeleteAccountResponse
import com.fentazo.auctions.svc.node.DeviceDetachEntry
import com.fentazo.auctions.svc.node.DeviceEntry
import com.fentazo.auctions.svc.node.EditCreditCardRequest
import com.fentazo.auctions.svc.node.EitherOrEntry
import com.fentazo.auctions.svc.node.GenericServerResponse
import com.fentazo.auctions.svc.node.GetCurrentTimeUtcEntry
import com.fentazo.auctions.svc.node.KycDocumentUploadResponse
import com.fentazo.auctions.svc.node.LotCommentResponse
import com.fentazo.auctions.svc.node.LotsSummaryResponse
import com.fentazo.auctions.svc.node.RegisterCardResponse
import com.fentazo.auctions.svc.node.RegisterToBidRequest
import com.fentazo.auctions.svc.node.ResendEmailJobResponse
import com.fentazo.auctions.svc.node.SavedSearchEntry
import com.fentazo.auctions.svc.node.SavedSearchResponse
import com.fentazo.auctions.svc.node.SetupIntentResponse
import com.fentazo.auctions.svc.node.SpincarResponse
import com.fentazo.auctions.svc.node.TenantResponse
import com.fentazo.auctions.svc.node.TokenizedCreditCard
import com.fentazo.auctions.svc.node.UpcomingAuctionsResponse
import com.fentazo.auctions.svc.node.UpdateCustomerRequest
import com.fentazo.auctions.svc.node.UserRegistrationRequest
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface AuctionsRetrofitApi {
    /**
     * registerNewUser sends the map as an application/x-www-form-urlencoded body, one field per
     * entry, with keys and values URL-encoded; for example, a map with entries a to 1 and b to 2
     * yields the body a=1&b=2. unifiedRegistration posts to the same customer resource without the
     * trailing slash and instead serialises a UserRegistrationRequest through the configured
     * converter. Both return an AuthObject, and both let the caller set the Accept header
     * explicitly.
     */
    @POST("/{version}/customer/")
    @FormUrlEncoded
    @Throws(ServerException::class)
    fun registerNewUser(@Header("Accept") accept: String?,
                        @Header("Authorization") authHeader: String?,
                        @Path("version") apiVersion: String?,
                        @FieldMap request: Map<String, String>?): Call<AuthObject?>?

    @POST("/login/")
    @FormUrlEncoded
    @Throws(ServerException::class)
    fun login(@Header("Accept") accept: String?,
              @Header("Authorization") authHeader: String?,
              @FieldMap request: Map<String, String>?): Call<AuthObject?>?

    @POST("/{version}/login/")
    @Throws(ServerException::class)
    fun loginWithAzure(@Header("Authorization") authHeader: String?,
                       @Path("version") apiVersion: String?,
                       @Body request: RequestBody?): Call<AuthObject?>?

    @POST("/{version}/logins/update-secret")
    @Throws(ServerException::class)
    fun changePassword(@Header("Authorization") authHeader: String?,
                       @Path("version") apiVersion: String?,
                       @Body changePasswordRequest: UserChangePasswordJob.UserChangePasswordRequest?): Call<GenericServerResponse?>?

    @POST("/{version}/logins/reset")
    @Throws(ServerException::class)
    fun resetPassword(@Header("Authorization") authHeader: String?,
                      @Path("version") apiVersion: String?,
                      @Body resetPasswordRequest: UserResetPasswordJob.UserResetPasswordRequest?): Call<GenericServerResponse?>?

    @POST("/{version}/customer/resend-email")
    @Throws(ServerException::class)
    fun resendEmail(@Header("Accept") accept: String?,
                    @Header("Authorization") authHeader: String?,
                    @Path("version") apiVersion: String?): Call<ResendEmailJobResponse?>?

    @DELETE
    @Throws(ServerException::class)
    fun unwatchItem(@Header("Accept") accept: String?, @Header("Authorization") authHeader: String?, @Url url: String?): Call<GenericServerResponse?>?

    @POST
    @Throws(ServerException::class)
    fun watchItem(@Header("Accept") accept: String?, @Header("Authorization") authHeader: String?, @Url url: String?): Call<GenericServerResponse?>?

    @GET("/{version}/auction/{mode}")
    @Throws(ServerException::class)
    fun getAuctions(@Header("Authorization") authHeader: String?,
                    @Path("version") apiVersion: String?,
                    @Path("mode") mode: String?,
                    @QueryMap queryMap: Map<String, String>?): Call<UpcomingAuctionsResponse?>?

    @GET("/{version}/auction/{auctionId}/")
    @Throws(ServerException::class)
    fun getAuction(@Header("Authorization") authHeader: String?,
                   @Path("version") apiVersion: String?,
                   @Path("auctionId") auctionID: String?): Call<AuctionDetailResponse?>?

    @GET
    @Headers("Content-Type: application/json")
    fun getJson(@Url url: String?,
                @Header("User-agent") userAgent: String?,
                @Header("Authorization") authHeader: String?): Call<JsonObject?>?

    @GET
    fun getString(@Url url: String?): Call<String?>?

    @GET
    @Throws(ServerException::class)
    fun loginOutFromAzure(@Url url: String?): Call<Html>?

    @POST("/{version}/me/registrations/{auctionId}/bids")
    @Throws(ServerException::class)
    fun submitBidForGroup(@Header("Authorization") authHeader: String?,
                          @Path("version") apiVersion: String?,
                          @Path("auctionId") auctionId: String?,
                          @Body bid: Array<BidEntry?>?): Call<DefaultBidResponse?>?

    @DELETE("/{version}/me/registrations/{auctionId}/either-or/groups/{groupId}")
    fun deleteGroup(@Header("Authorization") authHeader: String?,
                    @Path("version") apiVersion: String?,
                    @Path("auctionId") auctionId: String?,
                    @Path("groupId") groupId: String?): Call<GenericServerResponse?>?

    @POST("/{version}/me/registrations/{auctionId}/bids/either-or")
    @Throws(ServerException::class)
    fun setQuantity(@Header("Authorization") authHeader: String?,
                    @Path("version") apiVersion: String?,
                    @Path("auctionId") auctionId: String?,
                    @Body groupEntry: EitherOrEntry?): Call<GenericServerResponse?>?

    @POST("/{version}/me/registrations/{auctionId}/bids/{lotId}")
    @Throws(ServerException::class)
    fun submitBidForLot(@Header("Authorization") authHeader: String?,
                        @Path("version") apiVersion: String?,
                        @Path("auctionId") auctionId: String?,
                        @Path("lotId") lotId: String?,
                        @Body bid: BidEntry?): Call<JsonObject?>?

    @POST("/{version}/me/registrations/{auctionId}/bids/{lotId}")
    @Throws(ServerException::class)
    fun submitBidForLot(@Header("Authorization") authHeader: String?,
                        @Path("version") apiVersion: String?,
                        @Path("auctionId") auctionId: String?,
                        @Path("lotId") lotId: String?,
                        @Body bid: RequestBody?): Call<JsonObject?>?

    @DELETE("/{version}/me/registrations/{auctionId}/bids/{lotId}")
    @Throws(ServerException::class)
    fun deleteBidForLot(@Header("Authorization") authHeader: String?,
                        @Path("version") apiVersion: String?,
                        @Path("auctionId") auctionId: String?,
                        @Path("lotId") lotId: String?): Call<JsonObject?>?

    @POST("/{version}/me/registrations/{auctionId}")
    @Throws(ServerException::class)
    fun registerForAuction(@Header("Authorization") authHeader: String?,
                           @Path("version") apiVersion: String?,
                           @Path("auctionId") auctionId: String?,
                           @Body request: RegisterToBidRequest?): Call<GenericServerResponse?>?

    @POST("/{version}/me/registrations/{auctionId}")
    @Throws(ServerException::class)
    fun updateRegistrationEntry(@Header("Authorization") authHeader: String?,
                                @Path("version") apiVersion: String?,
                                @Path("auctionId") auctionId: String?,
                                @Body request: RequestBody?): Call<GenericServerResponse?>?

    @POST("/{version}/me/registrations/{auctionId}")
    fun updateMaxSpendable(@Header("Authorization") authHeader: String?,
                           @Path("version") apiVersion: String?,
                           @Path("auctionId") auctionId: String?,
                           @Body spendableObject: RequestBody?): Call<GenericServerResponse?>?

    @GET("/{version}/me")
    @Throws(ServerException::class)
    fun getCurrentUserInfo(@Header("Authorization") authHeader: String?,
                           @Path("version") apiVersion: String?): Call<CustomerDetailResponse?>?

    @GET("/{version}/me-sync")
    @Throws(ServerException::class)
    fun getCurrentUserInfoWithSync(@Header("Authorization") authHeader: String?,
                           @Path("version") apiVersion: String?): Call<CustomerDetailResponse?>?

    @GET("/{version}/currency")
    @Throws(ServerException::class)
    fun getCurrency(@Header("Authorization") authHeader: String?,
                    @Path("version") apiVersion: String?): Call<CurrencyResponse?>?

    @POST("/{version}/services/azure/buyer-numbers")
    @Throws(ServerException::class)
    fun getBuyerNumbers(@Header("Authorization") authHeader: String?,
                        @Path("version") apiVersion: String?,
                        @Body body: RequestBody?): Call<BuyerNumbersServerResponse?>?

    @HTTP(method = "DELETE", path = "/{version}/customer/delete-account", hasBody = true)
    @Throws(ServerException::class)
    fun deleteAccount(@Header("Authorization") authHeader: String?,
                      @Path("version") apiVersion: String?, @Body deleteAccountRequest: DeleteAccountRequest?): Call<DeleteAccountResponse?>?

    @POST("/{version}/me/customer")
    @Throws(ServerException::class)
    fun updateCustomerData(@Header("Authorization") authHeader: String?,
                           @Path("version") apiVersion: String?,
                           @Body request: UpdateCustomerRequest?): Call<GenericServerResponse?>?

    @GET
    @Throws(ServerException::class)
    fun getSpincarURL(@Url url: String?): Call<SpincarResponse?>?

    @GET("/{version}/me/saved-search")
    @Throws(ServerException::class)
    fun getSavedSearch(@Header("Authorization") authHeader: String?,
                       @Path("version") apiVersion: String?): Call<SavedSearchResponse?>?

    @POST("/{version}/me/saved-search")
    @Throws(ServerException::class)
    fun saveSearch(@Header("Authorization") authHeader: String?,
                   @Path("version") apiVersion: String?,
                   @Body savedSearchEntry: SavedSearchEntry?): Call<GenericServerResponse?>?

    @POST("/{version}/me/saved-search/{id}")
    @Throws(ServerException::class)
    fun saveExistingSearch(@Header("Authorization") authHeader: String?,
                           @Path("version") apiVersion: String?,
                           @Path("id") entryId: String?,
                           @Body savedSearchEntry: SavedSearchEntry?): Call<GenericServerResponse?>?

    @DELETE("/{version}/me/saved-search/{id}")
    fun deleteSearch(@Header("Authorization") authHeader: String?,
                     @Path("version") apiVersion: String?,
                     @Path("id") entryId: String?): Call<SavedSearchResponse?>?

    @POST("/{version}/customer")
    @Throws(ServerException::class)
    fun unifiedRegistration(@Header("Accept") accept: String?,
                            @Header("Authorization") authHeader: String?,
                            @Path("version") apiVersion: String?,
                            @Body userRegistrationRequest: UserRegistrationRequest?): Call<AuthObject?>?

    @POST("/{version}/customer/device/")
    @Throws(ServerException::class)
    fun registerDeviceAnonymousPush(@Header("Authorization") authHeader: String?,
                                    @Path("version") apiVersion: String?,
                                    @Body deviceEntry: DeviceEntry?): Call<RegisterDeviceResponse?>?

    @POST("/{version}/me/devices/")
    @Throws(ServerException::class)
    fun registerDevice(@Header("Authorization") authHeader: String?,
                       @Path("version") apiVersion: String?,
                       @Body deviceEntry: DeviceEntry?): Call<RegisterDeviceResponse?>?

    @POST("/{version}/customer/detach-device")
    @Throws(ServerException::class)
    fun detachDevice(@Header("Authorization") authHeader: String?,
                     @Path("version") apiVersion: String?,
                     @Body deviceDetachEntry: DeviceDetachEntry?): Call<DetachDeviceResponse?>?

    @GET("/{version}/tenant/")
    @Throws(ServerException::class)
    fun getPaymentProcessorType(@Header("Accept") accept: String?,
                                @Header("Authorization") authHeader: String?,
                                @Path("version") apiVersion: String?): Call<TenantResponse?>?

    @POST("/{version}/me/credit-card/{card_id}/preferred")
    @Throws(ServerException::class)
    fun setPreferredCreditCard(@Header("Authorization") authHeader: String?,
                               @Path("version") apiVersion: String?,
                               @Path("card_id") cardId: String?,
                               @Body emptyJsonElement: JsonElement?): Call<RegisterCardResponse?>?

    @DELETE("/{version}/me/credit-card/{card_id}")
    @Throws(ServerException::class)
    fun deleteCreditCard(@Header("Authorization") authHeader: String?,
                         @Path("version") apiVersion: String?,
                         @Path("card_id") creditCardId: String?): Call<GenericServerResponse?>?

    @POST("/{version}/me/credit-card/{card_id}")
    @Throws(ServerException::class)
    fun editCreditCard(@Header("Authorization") authHeader: String?,
                       @Path("version") apiVersion: String?,
                       @Path("card_id") creditCardId: String?,
                       @Body request: EditCreditCardRequest?): Call<RegisterCardResponse?>?

    @POST("/{version}/me/credit-card")
    @Throws(ServerException::class)
    fun createCreditCard(@Header("Authorization") authHeader: String?,
                         @Path("version") apiVersion: String?,
                         @Body tokenInfo: TokenizedCreditCard?): Call<RegisterCardResponse?>?

    @GET("/{version}/me/setup-intent")
    @Throws(ServerException::class)
    fun getSetupIntent(@Header("Authorization") authHeader: String?,
                       @Path("version") apiVersion: String?): Call<SetupIntentResponse?>?

    @POST("/{version}/customer/upload-document")
    @Multipart
    fun kycDocumentUpload(@Header("Authorization") authHeader: String?,
                          @Path("version") apiVersion: String?,
                          @PartMap partMap: Map<String, RequestBody?>,
                          @Part file: MultipartBody.Part?): Call<KycDocumentUploadResponse?>?

    @GET
    @Throws(ServerException::class)
    fun getAblyStatus(@Url url: String?, @Header("Authorization") authHeader: String?,
                      @Header("requesttime") timeStamp: String?, @Header("tenantid") tenantId: String?): Call<AblyStatusResponse?>?

    @GET
    @Throws(ServerException::class)
    fun getCurrentTimeUtc(@Url url: String?): Call<GetCurrentTimeUtcEntry?>?

    @GET("/{version}/auction/{auctionId}/summary-counts")
    @Throws(ServerException::class)
    fun getLotsSummary(@Header("Authorization") authHeader: String?,
                       @Path("version") apiVersion: String?,
                       @Path("auctionId") auctionID: String?): Call<LotsSummaryResponse?>?

    @GET("/{version}/auction-lot/{lot_id}/condition-report")
    fun getConditionReport(@Header("Authorization") authHeader: String?,
                           @Path("version") apiVersion: String?,
                           @Path("lot_id") lotId: String?): Call<JsonObject?>?

    @POST("/{version}/auction-lot/{lot_id}/condition-report")
    @Throws(ServerException::class)
    fun requestConditionReport(@Header("Authorization") authHeader: String?,
                               @Path("version") apiVersion: String?,
                               @Path("lot_id") lotId: String?,
                               @Body request: SendRequestConditionReportJob.RequestConditionReportRequest?): Call<GenericServerResponse?>?

    @POST("/{version}/auction-lot/{lot_id}/sign-nda")
    @Throws(ServerException::class)
    fun confirmNda(@Header("Authorization") authHeader: String?,
                   @Path("version") apiVersion: String?,
                   @Path("lot_id") lotId: String?):
            Call<GenericServerResponse?>?

    @GET("/{version}/services/consignment/custom-field-allowed-values/cf_artist")
    fun getConsignmentArtist(@Header("Authorization") authHeader: String?,
                                @Path("version") apiVersion: String?): Call<ConsignmentArtistResponse?>?

    @GET("/{version}/services/consignment/custom-field-allowed-values/cf_medium")
    fun getConsignmentMedium(
            @Header("Authorization") authHeader: String?,
            @Path("version") apiVersion: String?): Call<ConsignmentMediumResponse?>?

    @POST("/{version}/consignment/")
    @Throws(ServerException::class)
    fun consignItem(@Header("Authorization") authHeader: String?,
        @Path("version") apiVersion: String?, @Body consignmentRecord: ConsignmentRecord?): Call<GenericServerResponse?>?

    @POST("/{version}/me/addresses")
    @Throws(ServerException::class)
    fun createUserAddress(@Header("Authorization") authHeader: String?,
                          @Path("version") apiVersion: String?,
                          @Body address: AddressEntry?): Call<AddressResponseWrapper?>?

    @POST("/{version}/me/addresses/{id}")
    @Throws(ServerException::class)
    fun updateUserAddress(@Header("Authorization") authHeader: String?,
                          @Path("version") apiVersion: String?,
                          @Path("id") addressId: String?,
                          @Body address: AddressEntry?): Call<AddressEntry?>?

    @POST("/{version}/me/addresses/shipping-address")
    @Throws(ServerException::class)
    fun createShippingAddress(@Header("Authorization") authHeader: String?,
                          @Path("version") apiVersion: String?,
                          @Body address: AddressEntry?): Call<AddressEntry?>?

    @POST("/{version}/me/addresses/billing-address")
    @Throws(ServerException::class)
    fun createBillingAddress(@Header("Authorization") authHeader: String?,
                          @Path("version") apiVersion: String?,
                          @Body address: AddressEntry?): Call<AddressEntry?>?

    @DELETE("/{version}/me/addresses/{id}")
    fun deleteUserAddress(@Header("Authorization") authHeader: String?,
                          @Path("version") apiVersion: String?,
                          @Path("id") addressId: String?): Call<GenericServerResponse?>?

    @GET("/{version}/auction-lot/{lotId}/comments")
    @Throws(ServerException::class)
    fun getAuctionLotComments(@Header("Authorization") authHeader: String?,
                              @Path("version") apiVersion: String?,
                              @Path("lotId") lotId: String?,
                              @Query("n") size: String?,
                              @Query("o") offset: String?): Call<AuctionLotCommentsResponse?>?

    @Headers("Content-Type: application/json")
    @GET
    fun getBranding(@Url url: String?,
                    @Header("Authorization") authHeader: String?): Call<JsonObject?>?

    @PUT("/{version}/auction-lot/{lotId}/comments/{commentId}")
    @Throws(ServerException::class)
    fun editLotComment(@Header("Authorization") authHeader: String?,
                      @Path("version") apiVersion: String?,
                      @Path("lotId") lotId: String?,
                      @Path("commentId") commentId: String?,
                      @Body commentEntry: CommentEntry?): Call<LotCommentResponse?>?

    @POST("/{version}/auction-lot/{lotId}/comments")
    @Throws(ServerException::class)
    fun postLotComment(@Header("Authorization") authHeader: String?,
                       @Path("version") apiVersion: String?,
                       @Path("lotId") lotId: String?,
                       @Body commentEntry: CommentEntry?): Call<LotCommentResponse?>?
}

/*
 * Wraps an optional Configurations object taken from a BrandingResponse and answers feature-flag,
 * text and URL queries against it, so callers never dereference it themselves. With no
 * configuration, which is the case after the single-argument constructor, every boolean query
 * returns false and each text query returns null or an empty string. The upload limit instead
 * falls back to an app resource. Configurations can only be assigned inside this class, and the
 * only assignment is in the constructor, so a manager's answers reflect the branding response it
 * was built with. Payment-provider tokens are stored separately through setters, and their getters
 * return fixed literal strings until a token is set.
 */
package com.fentazo.auctions.automation

import android.content.Context
import android.text.TextUtils

import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.util.BaseApplication

/**
 * Passes the context and the branding response up to Manager; the single-argument constructor
 * passes null for the response.
 */
class ConfigurationManager : Manager {
    /**
     * Null unless the two-argument constructor ran; the private setter keeps outside code from
     * replacing it, and every query below checks it for null before dereferencing.
     */
    var configurations: Configurations? = null
        private set
    /**
     * The payment token fields are never read from configurations; they stay null until a setter
     * is called.
     */
    private var mStripeToken: String? = null
    private var mBraintreeToken: String? = null
    private var mNmiToken: String? = null

    /**
     * Leaves configurations null, so each query falls back to its default: false, null, "" or, for
     * the upload limit, the resource value.
     */
    constructor(context: Context?) : super(context, null)
    constructor(context: Context?, brandingResponse: BrandingResponse) : super(
        context,
        brandingResponse
    ) {
        // Stores the reference once; reassigning the response's configurations property later does
        // not change what this manager sees.
        this.configurations = brandingResponse.configurations
    }

    fun hasFeaturePickupOnly(): Boolean {
        // This is the pattern for the boolean queries: && short-circuits on a missing
        // configuration, which then reads as the feature being off instead of throwing.
        return this.configurations != null && this.configurations!!.hasFeaturePickupOnly()
    }

    fun hasBuyersPremiumSupport(): Boolean {
        return this.configurations != null && this.configurations!!.hasBuyersPremiumSupport()
    }

    fun isBlockAbsenteeBidsBelowStartingPrice(): Boolean {
        return this.configurations != null && this.configurations!!.isBlockAbsenteeBidsBelowStartingPrice()
    }

    fun isUsingWhiteSplashIcon(): Boolean {
        return this.configurations != null && this.configurations!!.isUsingWhiteSplashIcon()
    }

    fun isAllowingLowerBids(): Boolean {
        return this.configurations != null && this.configurations!!.isAllowingToLowerAbsenteeBid()
    }

    fun isAllowingDeletingBids(): Boolean {
        return this.configurations != null && this.configurations!!.isAllowingToDeleteNormalAbsenteeBid()
    }

    fun showContactUsButtonsOnLotReview(): Boolean {
        return this.configurations != null && this.configurations!!.showContactUsButtonsOnLotReview()
    }

    fun allowJumpIncrementBidding(): Boolean {
        return this.configurations != null && this.configurations!!.allowJumpIncrementBidding()
    }

    fun isUsingAccountCreationMessage(): Boolean {
        return this.configurations != null && this.configurations!!.isUsingAccountCreationMessage()
    }

    fun isUsingRetailModule(): Boolean {
        return this.configurations != null && this.configurations!!.isUsingRetailModule()
    }

    /**
     * Null when there is no configuration, but the configuration itself may also supply null or
     * ""; use hasBidPageAdditionalInfoText to test for displayable text.
     */
    val bidPageAdditionalInfoText: String?
        get() = if (this.configurations != null) this.configurations!!.bidPageAdditionalInfoText else null

    fun hasBidPageAdditionalInfoText(): Boolean {
        // TextUtils.isEmpty treats both null and "" as empty, so this is true only for a string
        // with at least one character.
        return this.configurations != null && !TextUtils.isEmpty(this.configurations!!.bidPageAdditionalInfoText)
    }

    val titleForArtist: BrandedString?
        get() = if (this.configurations != null) this.configurations!!.titleForArtist else null

    val titleForCategories: BrandedString?
        get() = if (this.configurations != null) this.configurations!!.titleForCategories else null

    fun isCategoriesEnabled(): Boolean {
        return this.configurations != null && this.configurations!!.isCategoriesEnabled()
    }

    fun isCategoriesCustomSortOrderEnabled(): Boolean {
        return this.configurations != null && this.configurations!!.isCategoriesCustomSortOrderEnabled()
    }

    fun isTimedChoiceBidding(): Boolean {
        return this.configurations != null && this.configurations!!.isTimedChoiceBidding()
    }

    val titleForLogin: String?
        get() = if (this.configurations != null) this.configurations!!.titleForLogin else null

    fun hasTitleForLogin(): Boolean {
        return this.configurations != null && !TextUtils.isEmpty(this.configurations!!.titleForLogin)
    }

    val titleForAccountMenu: String?
        get() = if (this.configurations != null) this.configurations!!.titleForAccountMenu else null

    fun isMenuLabelUppercase(): Boolean {
        return this.configurations != null && configurations!!.isMenuLabelUppercase()
    }

    /**
     * Unlike the text getters above, this getter and the next five fall back to "" rather than
     * null when there is no configuration. Callers can therefore see either null, coming from the
     * configuration, or "".
     */
    val createAccountUrl: String?
        get() = if (this.configurations != null) this.configurations!!.createAccountUrl else ""

    val featureAuctionRegistrationUrl: String?
        get() = if (this.configurations != null) this.configurations!!.featureAuctionRegistrationUrl else ""

    val defaultCountryUserRegistration: String?
        get() = if (this.configurations != null) configurations!!.defaultCountryUserRegistration else ""

    val registrationCreditCardCustomTextBlock: String?
        get() = if (this.configurations != null) configurations!!.registrationCreditCardCustomTextBlock else ""

    val resetPasswordUrl: String?
        get() = if (this.configurations != null) configurations!!.resetPasswordUrl else ""

    val userCountry: String?
        get() = if (this.configurations != null) configurations!!.userCountry else ""

    fun useUnifiedLogin(): Boolean {
        return this.configurations != null && configurations!!.useUnifiedLogin()
    }

    fun showMakeAnOfferButton(): Boolean {
        return this.configurations != null && this.configurations!!.showMakeAnOfferButton()
    }

    fun shouldExternalAuctionLotsLinkForZeroLotAuctions(): Boolean {
        return this.configurations != null && this.configurations!!.shouldExternalAuctionLotsLinkForZeroLotAuctions()
    }

    fun bypassUserRegistration(): Boolean {
        return this.configurations != null && this.configurations!!.isBypassUserRegistration
    }

    fun isWineV2Enabled(): Boolean {
        // Enum identity comparison: true only when industry is exactly WINE_V2, false for any
        // other industry or a null one.
        return this.configurations != null && this.configurations!!.industry === Configurations.IndustryType.WINE_V2
    }

    fun showsReserveMetStatus(): Boolean {
        return this.configurations != null && this.configurations!!.showsReserveMetStatus()
    }

    fun showsSortByEstimates(): Boolean {
        return this.configurations != null && configurations!!.showSortByEstimates()
    }

    fun showsSortByBids(): Boolean {
        return this.configurations != null && configurations!!.showSortByBids()
    }

    fun showsSortByVintage(): Boolean {
        return this.configurations != null && configurations!!.showSortByVintage()
    }

    fun showsSortByMostRecentlyListed(): Boolean {
        return this.configurations != null && configurations!!.showSortByMostRecentlyListed()
    }

    val retailCartHeaderUrl: String?
        get() = if (this.configurations != null) this.configurations!!.retailCartHeaderUrl else null

    val retailCartHeaderUrlTitle: String?
        get() = if (this.configurations != null) this.configurations!!.retailCartHeaderUrlTitle else null

    fun hasPremiumLayout(): Boolean {
        return this.configurations != null && this.configurations!!.isPremiumEnabled()
    }

    val biddingRoomFooterText: String?
        get() = if (this.configurations != null) this.configurations!!.biddingRoomFooterText else null

    fun hasBiddingRoomFooterText(): Boolean {
        return this.configurations != null && !TextUtils.isEmpty(this.configurations!!.biddingRoomFooterText)
    }

    /**
     * Null when there is no configuration, so callers must handle null as well as an empty list.
     */
    val pickupLocationOptions: ArrayList<String>?
        get() = if (this.configurations != null) this.configurations!!.pickupLocationOptions else null

    fun isFeatureAuctionRegistrationPickup(): Boolean {
        return this.configurations != null && this.configurations!!.isFeatureAuctionRegistrationPickup()
    }

    fun isNoCreditCardEnabled(): Boolean {
        return this.configurations != null && this.configurations!!.noCreditCardEnabled()
    }

    fun hasFeatureShowFairWarningCountdownTimerEnable(): Boolean {
        return this.configurations != null && this.configurations!!.hasFeatureShowFairWarningCountdownTimerEnable()
    }

    fun isFeatureCustomerEmailVerificationEnabled(): Boolean {
        return this.configurations != null && this.configurations!!.isFeatureCustomerEmailVerificationEnabled()
    }

    fun isDisableUserProfileEditing(): Boolean {
        return this.configurations != null && this.configurations!!.isDisableUserProfileEditing()
    }

    fun isFeatureEnableCountryPickerFields(): Boolean {
        return this.configurations != null && this.configurations!!.isFeatureEnableCountryPickerFields()
    }

    fun isFeatureLiveBidTimedCount(): Boolean {
        return this.configurations != null && this.configurations!!.isFeatureLiveBidTimedCount()
    }

    val shareLotUrl: String?
        get() = if (this.configurations != null) this.configurations!!.shareLotUrl else null

    fun isFavoriteArtistsEnabled(): Boolean {
        return this.configurations != null && configurations!!.isFavoriteArtistsEnabled()
    }

    /**
     * The early return makes the configurations!! on the next line safe to reach.
     */
    fun isHybrid(): Boolean {
        if (this.configurations == null) {
            return false
        }

        val product = configurations!!.product
        // REAL_ESTATE_HYBRID and REAL_ESTATE both count as hybrid; any other product type, or a
        // null product, gives false.
        return product == Configurations.ProductType.REAL_ESTATE_HYBRID || product == Configurations.ProductType.REAL_ESTATE
    }

    fun isFeatureBidStatusCustomColorOverlay(): Boolean {
        return this.configurations != null && this.configurations!!.isFeatureBidStatusCustomColorOverlay()
    }

    fun isLiveBiddingUseHalfIncrement(): Boolean {
        return this.configurations != null && this.configurations!!.isLiveBiddingUseHalfIncrement()
    }

    fun isFeatureEnableBuyNowButton(): Boolean {
        return this.configurations != null && configurations!!.isFeatureEnableBuyNowButton()
    }

    /**
     * The fallback to the upload_image_size resource applies only when configurations is missing.
     * A present configuration whose limit is null still yields null.
     */
    val kycDocumentsUploadSizeLimit: Int?
        get() = if (this.configurations != null) this.configurations!!.kycDocumentsUploadSizeLimit else BaseApplication.getAppInstance()
            .getResources().getInteger(R.integer.upload_image_size)

    fun isMenuItemIconVisible(): Boolean {
        return this.configurations != null && configurations!!.isMenuItemIconVisible()
    }

    fun isUsingComments(): Boolean {
        return this.configurations != null && configurations!!.isUsingComments()
    }

    var braintreeToken: String?
        get() = if (TextUtils.isEmpty(mBraintreeToken)) "YOUR_BRAINTREE_TOKENIZATION_KEY" else mBraintreeToken
        set(braintreeId) {
            // Stores the value as given; a null or "" here makes the getter report the literal.
            mBraintreeToken = braintreeId
        }

    var stripeToken: String?
        get() = if (TextUtils.isEmpty(mStripeToken)) "YOUR_STRIPE_PUBLISHABLE_KEY" else mStripeToken
        set(stripeToken) {
            mStripeToken = stripeToken
        }

    fun shouldAllowSpendingLimitToBeSetByCustomer(): Boolean {
        return this.configurations != null && this.configurations!!.shouldAllowSpendingLimitToBeSetByCustomer()
    }

    fun isUsingAnonymousUserDescriptionInBiddingRoom(): Boolean {
        return this.configurations != null && this.configurations!!.isUsingAnonymousUserDescriptionInBiddingRoom()
    }

    /**
     * Passed through as the raw string; no numeric parsing happens here, so callers must convert
     * it and handle null.
     */
    val featureTimeSyncDifferenceInSeconds: String?
        get() = if (this.configurations != null) configurations!!.featureTimeSyncDifferenceInSeconds else null

    fun isFeatureEnableCreditCardSCA(): Boolean {
        return this.configurations != null && this.configurations!!.isFeatureEnableCreditCardSCA()
    }

    fun isFeatureFilterZeroBidTimedAuctionLots(): Boolean {
        return this.configurations != null && this.configurations!!.isFeatureFilterZeroBidTimedAuctionLots()
    }

    fun isFeatureWebSocketListenAuctionLotsMap(): Boolean {
        return this.configurations != null && this.configurations!!.isFeatureWebSocketListenAuctionLotsMap()
    }

    fun isHidingAMBranding(): Boolean {
        return this.configurations != null && this.configurations!!.isHidingAMBranding()
    }

    fun isFeatureEnableUppercaseAuctionRegistrationFields(): Boolean {
        return this.configurations != null && this.configurations!!.isFeatureEnableUppercaseAuctionRegistrationFields()
    }

    fun isEnableChoiceAbsenteeBid(): Boolean {
        return this.configurations != null && configurations!!.isEnableChoiceAbsenteeBid()
    }

    fun isCoreLotListLiveModeView(): Boolean {
        return this.configurations != null && configurations!!.isCoreLotListLiveModeView()
    }

    fun isFeatureShowAuctionTitleInContactFormSubject(): Boolean {
        return this.configurations != null && configurations!!.isFeatureShowAuctionTitleInContactFormSubject()
    }

    fun isFeatureDocumentRepository(): Boolean {
        return this.configurations != null && configurations!!.isFeatureDocumentRepository()
    }

    fun isUsingNoOverlayAuctionCell(): Boolean {
        return this.configurations != null && configurations!!.isUsingNoOverlayAuctionCell()
    }

    fun isCroppingForAuctionImageDisabled(): Boolean {
        return this.configurations != null && configurations!!.isCroppingForAuctionImageDisabled()
    }

    fun isEnabledSpincar(): Boolean {
        return this.configurations != null && configurations!!.isEnabledSpincar()
    }

    val clientPhoneNumber: String?
        get() = if (this.configurations != null) configurations!!.clientPhoneNumber else null

    val clientEmail: String?
        get() = if (this.configurations != null) configurations!!.clientEmail else null

    fun isCreditCardEnabled(): Boolean {
        return this.configurations != null && configurations!!.isUsingCreditCards()
    }

    fun isCrashReportingEnabled(): Boolean {
        return this.configurations != null && configurations!!.isEnabledCrashReporting()
    }

    val clientBaseUrlString: String?
        get() = if (this.configurations != null) configurations!!.clientBaseUrlString else null

    fun shouldDisplayStartingPrice(): Boolean {
        return this.configurations != null && this.configurations!!.shouldDisplayStartingPrice()
    }

    fun isFeatureEnableNetworkDisconnectBanner(): Boolean {
        return this.configurations != null && this.configurations!!.isFeatureEnableNetworkDisconnectBanner()
    }

    fun isFeatureShowInvoiceBuyersPremium(): Boolean {
        return this.configurations != null && this.configurations!!.isFeatureShowInvoiceBuyersPremium()
    }

    val homeAddressLabel: Int
        get() {
            // Maps the configured label text to a string resource id by exact, case-sensitive
            // match. For example, "Shipping Address" gives home_address_label_shipping. "shipping
            // address", any other text, or a missing configuration (null subject) all fall to else
            // and give -1, which callers must check before using it as a resource id.
            when (if (this.configurations != null) configurations!!.homeAddressLabel else null) {
                "Address" -> return R.string.home_address_label
                "Primary Address" -> return R.string.home_address_label_primary
                "Shipping Address" -> return R.string.home_address_label_shipping
                "Billing Address" -> return R.string.home_address_label_billing
                else -> return -1
            }
        }

    /**
     * Unlike the Braintree and Stripe getters, this one checks only for null. After
     * setNmiToken(""), it returns "" rather than the literal.
     */
    val NMIToken: String?
        get() = if (mNmiToken == null) "YOUR_NMI_PUBLIC_KEY" else mNmiToken

    /**
     * A separate setter method because NMIToken is read-only; passing null makes the getter return
     * the literal again.
     */
    fun setNmiToken(nmiToken: String?) {
        mNmiToken = nmiToken
    }
}

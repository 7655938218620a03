/*
 * Holds one tenant's brand configuration as a plain data object: the product and industry kinds,
 * texts, links and limits sit in public fields, while the on/off switches are private booleans
 * that can only be read through getters. The class has no setters and no constructor logic, so
 * every value comes from whatever fills the fields, as the JSON reader does, and stays as parsed.
 * Callers ask one getter per feature. A missing text, list or number reaches them as null and a
 * missing switch as false.
 */
package com.fentazo.auctions.automation;

import java.util.ArrayList;

/**
 * The "configuration" object of the brand config: the tenant's feature switches and texts, read by
 * Gson under these field names. A switch left out of the JSON is off, a text is null.
 */
public class Configurations {

    /**
     * Kind of product the tenant runs. A switch statement on a null product throws
     * NullPointerException, so check for null first when the JSON names none.
     */
    public enum ProductType {
        REAL_ESTATE,
        REAL_ESTATE_HYBRID
    }

    /**
     * Only one industry kind is defined, so industry is either WINE_V2 or null.
     */
    public enum IndustryType {
        WINE_V2
    }

    /**
     * These fields are public and are also returned by getProduct and getIndustry. Both routes
     * read the same field, so a write through the field is seen by the getter.
     */
    public ProductType product;
    public IndustryType industry;

    // Texts and links
    public String clientBaseUrlString;
    public String clientEmail;
    public String clientPhoneNumber;
    public String createAccountUrl;
    public String resetPasswordUrl;
    public String featureAuctionRegistrationUrl;
    public String shareLotUrl;
    public String retailCartHeaderUrl;
    public String retailCartHeaderUrlTitle;
    public String titleForLogin;
    public String titleForAccountMenu;
    /**
     * These two titles are typed BrandedString rather than String and, unlike the other texts,
     * also have getters.
     */
    public BrandedString titleForArtist;
    public BrandedString titleForCategories;
    public String bidPageAdditionalInfoText;
    public String biddingRoomFooterText;
    public String registrationCreditCardCustomTextBlock;
    public String defaultCountryUserRegistration;
    public String userCountry;
    public String homeAddressLabel;
    /**
     * Kept as text, so callers needing a number must parse it themselves and handle both null and
     * a non-numeric value.
     */
    public String auctionRegistrationMinAge;
    /**
     * Also text, so the same parsing and null handling apply.
     */
    public String featureTimeSyncDifferenceInSeconds;
    /**
     * Boxed, so an absent value is null; unboxing it to int without a check throws
     * NullPointerException.
     */
    public Integer kycDocumentsUploadSizeLimit;
    /**
     * Null when the key is absent rather than an empty list. The field hands out the list object
     * itself, so a change made by one caller shows up for every reader.
     */
    public ArrayList<String> pickupLocationOptions;

    // Switches
    private boolean premiumEnabled;
    private boolean bypassUserRegistration;
    private boolean unifiedLogin;
    /**
     * usingCreditCards and noCreditCard are read independently. Nothing here stops both from being
     * true, so callers decide which one wins.
     */
    private boolean usingCreditCards;
    private boolean noCreditCard;
    private boolean usingComments;
    private boolean usingRetailModule;
    private boolean usingAccountCreationMessage;
    private boolean usingWhiteSplashIcon;
    private boolean usingNoOverlayAuctionCell;
    private boolean usingAnonymousUserDescriptionInBiddingRoom;
    private boolean menuItemIconVisible;
    private boolean menuLabelUppercase;
    private boolean categoriesEnabled;
    private boolean categoriesCustomSortOrderEnabled;
    private boolean favoriteArtistsEnabled;
    private boolean timedChoiceBidding;
    private boolean enableChoiceAbsenteeBid;
    private boolean coreLotListLiveModeView;
    private boolean buyersPremiumSupport;
    private boolean allowingToLowerAbsenteeBid;
    private boolean allowingToDeleteNormalAbsenteeBid;
    private boolean blockAbsenteeBidsBelowStartingPrice;
    private boolean allowJumpIncrementBidding;
    private boolean liveBiddingUseHalfIncrement;
    private boolean displayStartingPrice;
    private boolean showsReserveMetStatus;
    private boolean showMakeAnOfferButton;
    private boolean showContactUsButtonsOnLotReview;
    private boolean externalAuctionLotsLinkForZeroLotAuctions;
    private boolean allowSpendingLimitToBeSetByCustomer;
    private boolean showSortByEstimates;
    private boolean showSortByBids;
    private boolean showSortByVintage;
    private boolean showSortByMostRecentlyListed;
    /**
     * cropAuctionImages and croppingForAuctionImageDisabled are likewise separate keys with no
     * rule between them in this class.
     */
    private boolean cropAuctionImages;
    private boolean croppingForAuctionImageDisabled;
    private boolean enabledSpincar;
    private boolean enabledCrashReporting;
    private boolean hidingAMBranding;
    private boolean disableUserProfileEditing;
    private boolean featurePickupOnly;
    private boolean featureAuctionRegistrationPickup;
    private boolean featureShowFairWarningCountdownTimerEnable;
    private boolean featureCustomerEmailVerificationEnabled;
    private boolean featureEnableCountryPickerFields;
    private boolean featureLiveBidTimedCount;
    private boolean featureBidStatusCustomColorOverlay;
    private boolean featureEnableBuyNowButton;
    private boolean featureEnableCreditCardSCA;
    private boolean featureFilterZeroBidTimedAuctionLots;
    private boolean featureWebSocketListenAuctionLotsMap;
    private boolean featureEnableUppercaseAuctionRegistrationFields;
    private boolean featureShowAuctionTitleInContactFormSubject;
    private boolean featureDocumentRepository;
    private boolean featureEnableNetworkDisconnectBanner;
    private boolean featureShowInvoiceBuyersPremium;

    public ProductType getProduct() {
        return product;
    }

    public IndustryType getIndustry() {
        return industry;
    }

    public BrandedString getTitleForArtist() {
        return titleForArtist;
    }

    public BrandedString getTitleForCategories() {
        return titleForCategories;
    }

    public boolean isPremiumEnabled() {
        return premiumEnabled;
    }

    public boolean isBypassUserRegistration() {
        return bypassUserRegistration;
    }

    /**
     * The getter name differs from the field; the key read from JSON is unifiedLogin.
     */
    public boolean useUnifiedLogin() {
        return unifiedLogin;
    }

    public boolean isUsingCreditCards() {
        return usingCreditCards;
    }

    /**
     * Reads the noCreditCard key; the Enabled suffix exists only in the method name.
     */
    public boolean noCreditCardEnabled() {
        return noCreditCard;
    }

    public boolean isUsingComments() {
        return usingComments;
    }

    public boolean isUsingRetailModule() {
        return usingRetailModule;
    }

    public boolean isUsingAccountCreationMessage() {
        return usingAccountCreationMessage;
    }

    public boolean isUsingWhiteSplashIcon() {
        return usingWhiteSplashIcon;
    }

    public boolean isUsingNoOverlayAuctionCell() {
        return usingNoOverlayAuctionCell;
    }

    public boolean isUsingAnonymousUserDescriptionInBiddingRoom() {
        return usingAnonymousUserDescriptionInBiddingRoom;
    }

    public boolean isMenuItemIconVisible() {
        return menuItemIconVisible;
    }

    public boolean isMenuLabelUppercase() {
        return menuLabelUppercase;
    }

    public boolean isCategoriesEnabled() {
        return categoriesEnabled;
    }

    public boolean isCategoriesCustomSortOrderEnabled() {
        return categoriesCustomSortOrderEnabled;
    }

    public boolean isFavoriteArtistsEnabled() {
        return favoriteArtistsEnabled;
    }

    public boolean isTimedChoiceBidding() {
        return timedChoiceBidding;
    }

    public boolean isEnableChoiceAbsenteeBid() {
        return enableChoiceAbsenteeBid;
    }

    public boolean isCoreLotListLiveModeView() {
        return coreLotListLiveModeView;
    }

    public boolean hasBuyersPremiumSupport() {
        return buyersPremiumSupport;
    }

    public boolean isAllowingToLowerAbsenteeBid() {
        return allowingToLowerAbsenteeBid;
    }

    public boolean isAllowingToDeleteNormalAbsenteeBid() {
        return allowingToDeleteNormalAbsenteeBid;
    }

    public boolean isBlockAbsenteeBidsBelowStartingPrice() {
        return blockAbsenteeBidsBelowStartingPrice;
    }

    /**
     * The method and the field share the name allowJumpIncrementBidding, which Java allows because
     * methods and fields live in separate namespaces.
     */
    public boolean allowJumpIncrementBidding() {
        return allowJumpIncrementBidding;
    }

    public boolean isLiveBiddingUseHalfIncrement() {
        return liveBiddingUseHalfIncrement;
    }

    /**
     * Reads displayStartingPrice; the should prefix is only on the method.
     */
    public boolean shouldDisplayStartingPrice() {
        return displayStartingPrice;
    }

    public boolean showsReserveMetStatus() {
        return showsReserveMetStatus;
    }

    public boolean showMakeAnOfferButton() {
        return showMakeAnOfferButton;
    }

    public boolean showContactUsButtonsOnLotReview() {
        return showContactUsButtonsOnLotReview;
    }

    public boolean shouldExternalAuctionLotsLinkForZeroLotAuctions() {
        return externalAuctionLotsLinkForZeroLotAuctions;
    }

    public boolean shouldAllowSpendingLimitToBeSetByCustomer() {
        return allowSpendingLimitToBeSetByCustomer;
    }

    public boolean showSortByEstimates() {
        return showSortByEstimates;
    }

    public boolean showSortByBids() {
        return showSortByBids;
    }

    public boolean showSortByVintage() {
        return showSortByVintage;
    }

    public boolean showSortByMostRecentlyListed() {
        return showSortByMostRecentlyListed;
    }

    public boolean isCropAuctionImages() {
        return cropAuctionImages;
    }

    public boolean isCroppingForAuctionImageDisabled() {
        return croppingForAuctionImageDisabled;
    }

    public boolean isEnabledSpincar() {
        return enabledSpincar;
    }

    public boolean isEnabledCrashReporting() {
        return enabledCrashReporting;
    }

    public boolean isHidingAMBranding() {
        return hidingAMBranding;
    }

    public boolean isDisableUserProfileEditing() {
        return disableUserProfileEditing;
    }

    public boolean hasFeaturePickupOnly() {
        return featurePickupOnly;
    }

    public boolean isFeatureAuctionRegistrationPickup() {
        return featureAuctionRegistrationPickup;
    }

    /**
     * Returns the featureShowFairWarningCountdownTimerEnable key unchanged. Like every getter
     * here, it returns a single field and never combines switches.
     */
    public boolean hasFeatureShowFairWarningCountdownTimerEnable() {
        return featureShowFairWarningCountdownTimerEnable;
    }

    public boolean isFeatureCustomerEmailVerificationEnabled() {
        return featureCustomerEmailVerificationEnabled;
    }

    public boolean isFeatureEnableCountryPickerFields() {
        return featureEnableCountryPickerFields;
    }

    public boolean isFeatureLiveBidTimedCount() {
        return featureLiveBidTimedCount;
    }

    public boolean isFeatureBidStatusCustomColorOverlay() {
        return featureBidStatusCustomColorOverlay;
    }

    public boolean isFeatureEnableBuyNowButton() {
        return featureEnableBuyNowButton;
    }

    public boolean isFeatureEnableCreditCardSCA() {
        return featureEnableCreditCardSCA;
    }

    public boolean isFeatureFilterZeroBidTimedAuctionLots() {
        return featureFilterZeroBidTimedAuctionLots;
    }

    public boolean isFeatureWebSocketListenAuctionLotsMap() {
        return featureWebSocketListenAuctionLotsMap;
    }

    public boolean isFeatureEnableUppercaseAuctionRegistrationFields() {
        return featureEnableUppercaseAuctionRegistrationFields;
    }

    public boolean isFeatureShowAuctionTitleInContactFormSubject() {
        return featureShowAuctionTitleInContactFormSubject;
    }

    public boolean isFeatureDocumentRepository() {
        return featureDocumentRepository;
    }

    public boolean isFeatureEnableNetworkDisconnectBanner() {
        return featureEnableNetworkDisconnectBanner;
    }

    public boolean isFeatureShowInvoiceBuyersPremium() {
        return featureShowInvoiceBuyersPremium;
    }
}

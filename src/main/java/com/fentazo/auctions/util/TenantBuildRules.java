/*
 * Answers each build-rule question on every call from one of three sources: the
 * ConfigurationManager, the Variables of the VariableManager, or, for the two sign-in rules,
 * UserController. Nothing is cached, so answers move from the DefaultBuildRules values to the
 * tenant's as soon as init stores the managers. Each override applies its own gate: the payment
 * keys need only a manager, most flags need configured(), two rules need Variables, and
 * getDefaultCountry also falls back when the tenant's country is empty.
 */
package com.fentazo.auctions.util;

import android.text.TextUtils;

import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.VariableManager;
import com.fentazo.auctions.automation.Variables;

import java.util.ArrayList;

/**
 * The build rules of the tenant: once BrandingController hands over the managers of the tenant's
 * brand config, each rule that the config holds is read from it; every other rule, and every rule
 * before a config is loaded, keeps the plain default of DefaultBuildRules.
 */
public class TenantBuildRules extends DefaultBuildRules {

    /**
     * Null until init, and set back to null if init is given null, which returns every rule that
     * reads it to the default.
     */
    private ConfigurationManager configurationManager;
    /**
     * Null until init; only the Variables-backed rules read it, so it can be set or missing
     * independently of configurationManager.
     */
    private VariableManager variableManager;

    /**
     * Only code in this package can make one, and each new instance starts with no managers, so
     * every rule gives its default until init.
     */
    TenantBuildRules() {
    }

    /**
     * Stores the references without reading them; a later call replaces both, and the rules then
     * answer from the new managers.
     */
    @Override
    public void init(ConfigurationManager configurationManager, VariableManager variableManager) {
        this.configurationManager = configurationManager;
        this.variableManager = variableManager;
    }

    /**
     * True once a brand config with a "configuration" object is loaded.
     */
    private boolean configured() {
        // Both checks matter: a manager can be set while its configurations are still null, and
        // then every flag gated here returns super's value.
        return configurationManager != null && configurationManager.getConfigurations() != null;
    }

    private Variables variables() {
        // Null when no manager was given or it has no Variables yet; each caller takes null as a
        // reason to use the default.
        return variableManager != null ? variableManager.getVariables() : null;
    }

    // Payment processors: the tenant's keys come with the brand config even without a configuration.

    @Override
    public String getStripeToken() {
        // Gated on the manager alone rather than on configured(), so once a manager is set its key
        // is returned even without a configuration, and the default key is no longer consulted.
        return configurationManager != null ? configurationManager.getStripeToken() : super.getStripeToken();
    }

    @Override
    public String getBraintreeToken() {
        // Same gate as getStripeToken: the manager's Braintree key replaces the default as soon as
        // init has run.
        return configurationManager != null ? configurationManager.getBraintreeToken() : super.getBraintreeToken();
    }

    @Override
    public String getNMIToken() {
        // Same gate again, for the NMI key.
        return configurationManager != null ? configurationManager.getNMIToken() : super.getNMIToken();
    }

    @Override
    public boolean isFeatureEnableCreditCardSCA() {
        // From here on most rules use configured(): with a manager whose configurations are null,
        // super's value is returned and the manager is not asked.
        return configured() ? configurationManager.isFeatureEnableCreditCardSCA() : super.isFeatureEnableCreditCardSCA();
    }

    @Override
    public boolean isAddingCreditCardEnabled() {
        // Answered by the manager's isCreditCardEnabled, so the config flag to look for has a
        // different name from the rule.
        return configured() ? configurationManager.isCreditCardEnabled() : super.isAddingCreditCardEnabled();
    }

    // Layout and product

    @Override
    public boolean hasPremiumLayout() {
        // Most rules below ask the manager's method of the same name when configured() and fall
        // back to super otherwise; where the names differ, the comment says so.
        return configured() ? configurationManager.hasPremiumLayout() : super.hasPremiumLayout();
    }

    @Override
    public boolean isRealEstateHybrid() {
        // Answered by the manager's isHybrid.
        return configured() ? configurationManager.isHybrid() : super.isRealEstateHybrid();
    }

    @Override
    public boolean isMenuItemIconVisible() {
        return configured() ? configurationManager.isMenuItemIconVisible() : super.isMenuItemIconVisible();
    }

    @Override
    public boolean isUsingRetailModule() {
        return configured() ? configurationManager.isUsingRetailModule() : super.isUsingRetailModule();
    }

    @Override
    public boolean isCrashReportingEnabled() {
        // Before a configuration loads this returns super's value, so anything that asks early
        // gets the default.
        return configured() ? configurationManager.isCrashReportingEnabled() : super.isCrashReportingEnabled();
    }

    @Override
    public boolean isCroppingForAuctionImageDisabled() {
        return configured() ? configurationManager.isCroppingForAuctionImageDisabled() : super.isCroppingForAuctionImageDisabled();
    }

    @Override
    public boolean isFeatureEnableNetworkDisconnectBanner() {
        return configured() ? configurationManager.isFeatureEnableNetworkDisconnectBanner() : super.isFeatureEnableNetworkDisconnectBanner();
    }

    @Override
    public String getFeatureTimeSyncDifferenceInSeconds() {
        // A string taken straight from the config or the default; nothing here parses it into a
        // number.
        return configured() ? configurationManager.getFeatureTimeSyncDifferenceInSeconds() : super.getFeatureTimeSyncDifferenceInSeconds();
    }

    @Override
    public boolean shouldDisplayVersionNumberInProduction() {
        Variables variables = variables();
        // Gated on Variables rather than configured(), so the Variables field decides even while
        // configurations are null, and the default is used only while no Variables exist.
        return variables != null ? variables.should_display_build_number : super.shouldDisplayVersionNumberInProduction();
    }

    // Contact details and links

    @Override
    public String getClientEmail() {
        // Unlike getDefaultCountry there is no empty-value fallback: whatever the configuration
        // holds, empty or null, is returned once configured.
        return configured() ? configurationManager.getClientEmail() : super.getClientEmail();
    }

    @Override
    public String getClientPhoneNumber() {
        return configured() ? configurationManager.getClientPhoneNumber() : super.getClientPhoneNumber();
    }

    @Override
    public String getCreateAccountUrl() {
        // As with the contact details, the configured URL is returned even when empty, so callers
        // see the tenant's value rather than the default.
        return configured() ? configurationManager.getCreateAccountUrl() : super.getCreateAccountUrl();
    }

    @Override
    public String getResetPasswordUrl() {
        return configured() ? configurationManager.getResetPasswordUrl() : super.getResetPasswordUrl();
    }

    @Override
    public String getFeatureAuctionRegistrationUrl() {
        return configured() ? configurationManager.getFeatureAuctionRegistrationUrl() : super.getFeatureAuctionRegistrationUrl();
    }

    @Override
    public String getShareLotUrl() {
        return configured() ? configurationManager.getShareLotUrl() : super.getShareLotUrl();
    }

    @Override
    public String getRetailCartHeaderUrl() {
        return configured() ? configurationManager.getRetailCartHeaderUrl() : super.getRetailCartHeaderUrl();
    }

    @Override
    public String getRetailCartHeaderUrlTitle() {
        return configured() ? configurationManager.getRetailCartHeaderUrlTitle() : super.getRetailCartHeaderUrlTitle();
    }

    // Sign in and registration

    /**
     * On when the tenant names an Auth0 tenant (its auth0_config), which UserController keeps.
     */
    @Override
    public boolean isFeatureAuth0Login() {
        // Ignores both managers, so init and configured() have no effect here; the answer is read
        // from the app singleton on every call and is false while the application or its
        // UserController is missing.
        BaseApplication application = BaseApplication.getAppInstance();
        return application != null && application.getUserController() != null
                && application.getUserController().getAuth0Entry() != null;
    }

    /**
     * On when the tenant signs in through Azure (its is_sso_enabled), which UserController keeps.
     */
    @Override
    public boolean isAzureLoginEnabled() {
        BaseApplication application = BaseApplication.getAppInstance();
        // Uses the same null chain as isFeatureAuth0Login; the flag follows isPasswordlessUser()
        // and so changes with UserController's state, not with the brand config.
        return application != null && application.getUserController() != null
                && application.getUserController().isPasswordlessUser();
    }

    @Override
    public boolean isUsingAccountCreationMessage() {
        return configured() ? configurationManager.isUsingAccountCreationMessage() : super.isUsingAccountCreationMessage();
    }

    @Override
    public boolean useUnifiedRegistration() {
        // Answered by the manager's useUnifiedLogin.
        return configured() ? configurationManager.useUnifiedLogin() : super.useUnifiedRegistration();
    }

    @Override
    public boolean isBypassingBidderRegistration() {
        // Answered by the manager's bypassUserRegistration.
        return configured() ? configurationManager.bypassUserRegistration() : super.isBypassingBidderRegistration();
    }

    @Override
    public boolean isFeatureCustomerEmailVerificationEnabled() {
        return configured() ? configurationManager.isFeatureCustomerEmailVerificationEnabled() : super.isFeatureCustomerEmailVerificationEnabled();
    }

    @Override
    public boolean isFeatureEnableCountryPickerFields() {
        return configured() ? configurationManager.isFeatureEnableCountryPickerFields() : super.isFeatureEnableCountryPickerFields();
    }

    @Override
    public boolean isFeatureEnableUppercaseAuctionRegistrationFields() {
        return configured() ? configurationManager.isFeatureEnableUppercaseAuctionRegistrationFields() : super.isFeatureEnableUppercaseAuctionRegistrationFields();
    }

    @Override
    public String getRegistrationCreditCardCustomTextBlock() {
        return configured() ? configurationManager.getRegistrationCreditCardCustomTextBlock() : super.getRegistrationCreditCardCustomTextBlock();
    }

    /**
     * The tenant's country when it names one, else the plain default.
     */
    @Override
    public String getDefaultCountry() {
        // Example: a configured country "CA" gives "CA"; an empty string, null, or no
        // configuration at all gives super.getDefaultCountry().
        String country = configured() ? configurationManager.getDefaultCountryUserRegistration() : null;
        return !TextUtils.isEmpty(country) ? country : super.getDefaultCountry();
    }

    @Override
    public boolean hasFeaturePickupOnly() {
        return configured() ? configurationManager.hasFeaturePickupOnly() : super.hasFeaturePickupOnly();
    }

    @Override
    public boolean isFeatureAuctionRegistrationPickup() {
        return configured() ? configurationManager.isFeatureAuctionRegistrationPickup() : super.isFeatureAuctionRegistrationPickup();
    }

    @Override
    public ArrayList<String> getPickupLocationOptions() {
        // The manager's list is returned as it comes, with no copy made here.
        return configured() ? configurationManager.getPickupLocationOptions() : super.getPickupLocationOptions();
    }

    @Override
    public boolean shouldAllowSpendingLimitToBeSetByCustomer() {
        return configured() ? configurationManager.shouldAllowSpendingLimitToBeSetByCustomer() : super.shouldAllowSpendingLimitToBeSetByCustomer();
    }

    @Override
    public boolean isMaxSpendableFeatureEnabled() {
        Variables variables = variables();
        // Gated on Variables like shouldDisplayVersionNumberInProduction, reading the
        // is_using_max_spendable field.
        return variables != null ? variables.is_using_max_spendable : super.isMaxSpendableFeatureEnabled();
    }

    // Lists, search and lot details

    @Override
    public boolean hasCategories() {
        // Answered by the manager's isCategoriesEnabled.
        return configured() ? configurationManager.isCategoriesEnabled() : super.hasCategories();
    }

    @Override
    public boolean isCategoriesCustomSortOrderEnabled() {
        return configured() ? configurationManager.isCategoriesCustomSortOrderEnabled() : super.isCategoriesCustomSortOrderEnabled();
    }

    @Override
    public boolean isArtistsEnabled() {
        // Answered by the manager's isFavoriteArtistsEnabled.
        return configured() ? configurationManager.isFavoriteArtistsEnabled() : super.isArtistsEnabled();
    }

    @Override
    public boolean isSortByEstimateEnabled() {
        // Each of the four sort rules maps to a shows... method of the manager, one per sort
        // option.
        return configured() ? configurationManager.showsSortByEstimates() : super.isSortByEstimateEnabled();
    }

    @Override
    public boolean isSortByBidsEnabled() {
        return configured() ? configurationManager.showsSortByBids() : super.isSortByBidsEnabled();
    }

    @Override
    public boolean isSortByVintageEnabled() {
        return configured() ? configurationManager.showsSortByVintage() : super.isSortByVintageEnabled();
    }

    @Override
    public boolean isSortByMostRecentlyListedEnabled() {
        return configured() ? configurationManager.showsSortByMostRecentlyListed() : super.isSortByMostRecentlyListedEnabled();
    }

    @Override
    public boolean shouldExternalAuctionLotsLinkForZeroLotAuctions() {
        return configured() ? configurationManager.shouldExternalAuctionLotsLinkForZeroLotAuctions() : super.shouldExternalAuctionLotsLinkForZeroLotAuctions();
    }

    @Override
    public boolean isCoreLotListLiveModeView() {
        return configured() ? configurationManager.isCoreLotListLiveModeView() : super.isCoreLotListLiveModeView();
    }

    @Override
    public boolean isFeatureWebSocketListenAuctionLotsMap() {
        return configured() ? configurationManager.isFeatureWebSocketListenAuctionLotsMap() : super.isFeatureWebSocketListenAuctionLotsMap();
    }

    @Override
    public boolean isFeatureFilterZeroBidTimedAuctionLots() {
        return configured() ? configurationManager.isFeatureFilterZeroBidTimedAuctionLots() : super.isFeatureFilterZeroBidTimedAuctionLots();
    }

    @Override
    public boolean isUsingComments() {
        return configured() ? configurationManager.isUsingComments() : super.isUsingComments();
    }

    @Override
    public boolean isFeatureDocumentRepository() {
        return configured() ? configurationManager.isFeatureDocumentRepository() : super.isFeatureDocumentRepository();
    }

    @Override
    public boolean isEnabledSpincar() {
        return configured() ? configurationManager.isEnabledSpincar() : super.isEnabledSpincar();
    }

    @Override
    public boolean showContactUsButtonsOnLotReview() {
        return configured() ? configurationManager.showContactUsButtonsOnLotReview() : super.showContactUsButtonsOnLotReview();
    }

    @Override
    public boolean isMakeAnOfferButtonEnabled() {
        // Answered by the manager's showMakeAnOfferButton.
        return configured() ? configurationManager.showMakeAnOfferButton() : super.isMakeAnOfferButtonEnabled();
    }

    @Override
    public boolean isFeatureEnableBuyNowButton() {
        return configured() ? configurationManager.isFeatureEnableBuyNowButton() : super.isFeatureEnableBuyNowButton();
    }

    @Override
    public boolean showReserveMetStatus() {
        // Answered by the manager's showsReserveMetStatus.
        return configured() ? configurationManager.showsReserveMetStatus() : super.showReserveMetStatus();
    }

    @Override
    public boolean shouldDisplayStartingPrice() {
        return configured() ? configurationManager.shouldDisplayStartingPrice() : super.shouldDisplayStartingPrice();
    }

    @Override
    public boolean isFeatureLiveBidTimedCount() {
        return configured() ? configurationManager.isFeatureLiveBidTimedCount() : super.isFeatureLiveBidTimedCount();
    }

    // Bidding

    @Override
    public boolean hasBuyersPremiumSupport() {
        // The bidding rules keep the configured() gate, so before a configuration loads every bid
        // option takes the default.
        return configured() ? configurationManager.hasBuyersPremiumSupport() : super.hasBuyersPremiumSupport();
    }

    @Override
    public boolean isAllowingLowerBids() {
        return configured() ? configurationManager.isAllowingLowerBids() : super.isAllowingLowerBids();
    }

    @Override
    public boolean isAllowingDeletingBids() {
        return configured() ? configurationManager.isAllowingDeletingBids() : super.isAllowingDeletingBids();
    }

    @Override
    public boolean allowJumpIncrementBidding() {
        return configured() ? configurationManager.allowJumpIncrementBidding() : super.allowJumpIncrementBidding();
    }

    @Override
    public boolean isBlockAbsenteeBidsBelowStartingPrice() {
        return configured() ? configurationManager.isBlockAbsenteeBidsBelowStartingPrice() : super.isBlockAbsenteeBidsBelowStartingPrice();
    }

    @Override
    public boolean isTimedChoiceBidding() {
        return configured() ? configurationManager.isTimedChoiceBidding() : super.isTimedChoiceBidding();
    }

    @Override
    public boolean isEnableChoiceAbsenteeBid() {
        return configured() ? configurationManager.isEnableChoiceAbsenteeBid() : super.isEnableChoiceAbsenteeBid();
    }

    // Live sales

    @Override
    public boolean isHalfIncrementEnabled() {
        // Answered by the manager's isLiveBiddingUseHalfIncrement.
        return configured() ? configurationManager.isLiveBiddingUseHalfIncrement() : super.isHalfIncrementEnabled();
    }

    @Override
    public boolean hasFeatureShowFairWarningCountdownTimerEnable() {
        return configured() ? configurationManager.hasFeatureShowFairWarningCountdownTimerEnable() : super.hasFeatureShowFairWarningCountdownTimerEnable();
    }

    @Override
    public boolean isFeatureBidStatusCustomColorOverlay() {
        return configured() ? configurationManager.isFeatureBidStatusCustomColorOverlay() : super.isFeatureBidStatusCustomColorOverlay();
    }

    @Override
    public boolean isUsingAnonymousUserDescriptionInBiddingRoom() {
        // Read on every call like the rest, so a configuration loaded later changes the answer
        // from then on.
        return configured() ? configurationManager.isUsingAnonymousUserDescriptionInBiddingRoom() : super.isUsingAnonymousUserDescriptionInBiddingRoom();
    }
}

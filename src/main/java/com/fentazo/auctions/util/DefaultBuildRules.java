/*
 * Answers the app's feature and brand questions with fixed defaults, so screens, menus, sign-in,
 * bidding, live sales and server queries can all branch on one object. Almost every method returns
 * a constant. The exceptions compute their answer on each call from Config.ENV, RESTServerPrefs,
 * Locale.US, CurrencyUtils or an app string resource, and nothing is cached. The only shared state
 * is the static instance that getInstance creates lazily, so all callers reach these answers
 * through one object. A subclass changes behaviour by overriding individual getters, and init has
 * an empty body at this level.
 */
package com.fentazo.auctions.util;

import android.content.res.Resources;

import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.VariableManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.Fieldset;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The build's feature switches and brand settings. This class holds the plain defaults: every brand
 * flag is off, the app's own screens (browse, calendar, past auctions, watched artists, live sales,
 * consignment, saved searches) are on, and no brand text or URL is set. The shared instance is a
 * TenantBuildRules, which lays the tenant's brand configuration over these defaults once
 * BrandingController calls init.
 */
public class DefaultBuildRules {

    /**
     * The one process-wide rules object. It stays null until the first getInstance call and is
     * never replaced afterwards, so every caller shares whatever that first call built.
     */
    private static DefaultBuildRules sInstance;

    /**
     * Protected, so outside this package only subclasses can construct a rules object. Other code
     * goes through getInstance and shares the single instance instead of building defaults of its
     * own.
     */
    protected DefaultBuildRules() {
    }

    /**
     * Synchronized so that two threads racing on the first call cannot both see null and build
     * separate objects. The declared return type is DefaultBuildRules, so callers see only the
     * methods declared here, and any subclass override is reached through ordinary virtual
     * dispatch.
     */
    public static synchronized DefaultBuildRules getInstance() {
        if (sInstance == null) {
            sInstance = new TenantBuildRules();
        }
        return sInstance;
    }

    /**
     * Hands over the managers of the tenant's brand config. The plain rules don't read them.
     */
    public void init(ConfigurationManager configurationManager, VariableManager variableManager) {
    }

    // Environment and servers

    /**
     * A non-null URL here replaces the server that RESTServerPrefs picks from Config.ENV.
     */
    public String getServerUrl() {
        return null;
    }

    public int getClusterNumber() {
        // The default cluster is 1 when no brand picks another; the int is returned as is, with no
        // range check here.
        return 1;
    }

    public boolean isDev() {
        // The constant sits on the left of equals, so a null Config.ENV gives false instead of a
        // NullPointerException. The match is exact and case-sensitive, so "dev" or "Dev" makes
        // this false.
        return "DEV".equals(Config.ENV);
    }

    public boolean isUat() {
        // Uses the same exact match as isDev. Because Config.ENV holds one value, at most one of
        // isDev, isUat and isProd is true, and an unknown value such as "QA" makes all three
        // false.
        return "UAT".equals(Config.ENV);
    }

    public boolean isProd() {
        return "PROD".equals(Config.ENV);
    }

    /**
     * KYC documents go to the API server itself unless a brand names another host.
     */
    public String getKycUploadUrl() {
        // Read from RESTServerPrefs on every call rather than stored here, so if the server it
        // reports changes at run time, this result follows without a restart.
        return RESTServerPrefs.Companion.getInstance().getServerURL();
    }

    public String getCardConnectBaseUrl() {
        // Null means no card processor base URL is configured, so callers must check for null
        // before building a request from it.
        return null;
    }

    /**
     * An empty DSN leaves crash reporting switched off.
     */
    public String getApiSentryKey() {
        return "";
    }

    public boolean isUsingV2StaticPagesServer() {
        return false;
    }

    public boolean useBrandAutomationConfig() {
        return true;
    }

    public boolean isUsingBrandStaticPages() {
        return true;
    }

    // Brands

    public boolean isBonhamsBrand() {
        // Each brand check in this group returns false, so code gated on one of these brands stays
        // off unless a subclass overrides that one method.
        return false;
    }

    public boolean isPhillipsBrand() {
        return false;
    }

    public boolean isStacksBrand() {
        return false;
    }

    public boolean isNucoBrand() {
        return false;
    }

    public boolean isCNGBrand() {
        return false;
    }

    public boolean isSagaFursBrand() {
        return false;
    }

    public boolean isPhillipsNewAuthEnabled() {
        return false;
    }

    public boolean isApplicationBrandedWithFentaZoLogo() {
        return false;
    }

    public boolean hasPremiumLayout() {
        return false;
    }

    public boolean isRealEstateHybrid() {
        return false;
    }

    // Payment processors

    public String getStripeToken() {
        return "YOUR_STRIPE_PUBLISHABLE_KEY";
    }

    public String getBraintreeToken() {
        return "YOUR_BRAINTREE_TOKENIZATION_KEY";
    }

    public String getNMIToken() {
        return "YOUR_NMI_PUBLIC_KEY";
    }

    public boolean isFeatureEnableCreditCardSCA() {
        return false;
    }

    public boolean isAddingCreditCardEnabled() {
        return true;
    }

    public boolean isPreferredPaymentMethodEnabled() {
        return true;
    }

    public boolean isUsingAccountBillingAddress() {
        return true;
    }

    public boolean isCreditCardDisclaimerVisible() {
        return false;
    }

    // Sign in and registration

    public boolean isFeatureAuth0Login() {
        // The sign-in providers in this group all start off, and each is a separate flag, so a
        // subclass can switch one provider on without touching the others.
        return false;
    }

    public boolean isAzureLoginEnabled() {
        return false;
    }

    public boolean isFacebookLoginEnabled() {
        return false;
    }

    public boolean isFacebookEventLogEnable() {
        return false;
    }

    public boolean isApplicationStartsWithAuthActivity() {
        return false;
    }

    /**
     * A new account is signed in with the token its registration returns, so the login that ends
     * registration (AuthActivity.loginViaEmail) has a session to refresh.
     */
    public boolean isUsingAutoLoginAfterRegistration() {
        return true;
    }

    public boolean isUsingAccountCreationMessage() {
        return false;
    }

    public boolean showConfirmBiddersDetailDialog() {
        return false;
    }

    public boolean showTermsCheckboxOnLogin() {
        return false;
    }

    public boolean isForgotPasswordUnderLined() {
        return false;
    }

    public String getCreateAccountUrl() {
        // Returns an empty string, not null, so a caller can test isEmpty or concatenate without a
        // null check. This differs from getEmailToRegisterUser below, which returns null.
        return "";
    }

    public String getResetPasswordUrl() {
        return "";
    }

    public String getEmailToRegisterUser() {
        // Null means no preset email. Unlike the empty-string URLs around it, a caller must
        // null-check this before calling any String method on it.
        return null;
    }

    public boolean hasRegistrationPasswordConfirmation() {
        return true;
    }

    public boolean isValidatingPasswordLength() {
        return true;
    }

    public boolean isTitleOptionalDuringRegistration() {
        return true;
    }

    public boolean hasUserRegistrationAgeConfirmation() {
        return false;
    }

    public boolean hasAuctionRegistrationAgeConfirmation() {
        return false;
    }

    public boolean isBirthYearSpinnerRequired() {
        return false;
    }

    public boolean hasCompanyNameEnabled() {
        return false;
    }

    public boolean isUsingProfileWithTitle() {
        return false;
    }

    public boolean isUsingIdentificationReferences() {
        return false;
    }

    public boolean isFeatureCustomerEmailVerificationEnabled() {
        return false;
    }

    public boolean useUnifiedRegistration() {
        return false;
    }

    public boolean isBypassingBidderRegistration() {
        return false;
    }

    public boolean isRegisterToBidEnabled() {
        return true;
    }

    /**
     * Customer-set spending limits and the max-spendable feature both default on. They are
     * independent flags, so overriding one leaves the other unchanged.
     */
    public boolean shouldAllowSpendingLimitToBeSetByCustomer() {
        return true;
    }

    public boolean isMaxSpendableFeatureEnabled() {
        return true;
    }

    public boolean hasFeaturePickupOnly() {
        return false;
    }

    public boolean isFeatureAuctionRegistrationPickup() {
        return false;
    }

    public ArrayList<String> getPickupLocationOptions() {
        // Returns null rather than an empty list, so a caller must test for null before iterating
        // or asking for the size.
        return null;
    }

    public String getFeatureAuctionRegistrationUrl() {
        return "";
    }

    public String getRegistrationCreditCardCustomTextBlock() {
        return "";
    }

    public boolean isFeatureEnableUppercaseAuctionRegistrationFields() {
        return false;
    }

    public boolean isShippingOptionsEnabled() {
        return true;
    }

    public boolean isUsingAnonymousPushNotifications() {
        return false;
    }

    // Addresses and countries

    public String getDefaultCountry() {
        // getDisplayCountry names the country in the device's default display locale, so it reads
        // "United States" on an English device but is translated on others. For matching or
        // storing, getDefaultCountryCode is the stable value.
        return java.util.Locale.US.getDisplayCountry();
    }

    public String getDefaultCountryCode() {
        // Always the two-letter code "US", whatever the device locale, which makes it the value to
        // compare or store.
        return java.util.Locale.US.getCountry();
    }

    /**
     * Preferred country codes, comma separated, listed first by the country picker.
     */
    public String countriesPreference() {
        return "";
    }

    public String[] getExcludedStates() {
        // Null, not an empty array, when no states are excluded, so check for null before looping
        // over it.
        return null;
    }

    public boolean isFeatureEnableCountryPickerFields() {
        return false;
    }

    public boolean shouldUseCustomItemForSpinner() {
        return false;
    }

    public boolean isPostalCodeRequired() {
        return true;
    }

    public boolean isPostalCodeRequiredForUSAndCanada() {
        return false;
    }

    public boolean showStateAddress() {
        return true;
    }

    // Contact details and links

    public String getClientEmail() {
        // Each contact and link getter from here down to getHelpActivityClass returns null when
        // the brand sets no value. Callers must null-check the result before showing or opening
        // it.
        return null;
    }

    public String getClientPhoneNumber() {
        return null;
    }

    public String getContactEmailAddress() {
        return null;
    }

    public String getContactPhoneNumber() {
        return null;
    }

    public String getCustomAboutUsUrl() {
        return null;
    }

    public String customTermsAndConditionsUrl() {
        return null;
    }

    public String customPrivacyPolicy() {
        return null;
    }

    public String customPriceGuideUrl() {
        return null;
    }

    public String getShareLotUrl() {
        return null;
    }

    public String getRetailCartHeaderUrl() {
        return null;
    }

    public String getRetailCartHeaderUrlTitle() {
        return null;
    }

    /**
     * Null means no help screen class is set, so a caller must check the result before using it to
     * start an activity.
     */
    public Class<?> getHelpActivityClass() {
        return null;
    }

    // Menu and screens

    public boolean isBrowseEnabled() {
        // The core screens in this group return true. None of these flags depends on another in
        // this class, so a subclass hides one screen by overriding only its getter.
        return true;
    }

    public boolean isCalendarEnabled() {
        return true;
    }

    public boolean isPastAuctionsEnabled() {
        return true;
    }

    public boolean isArtistsEnabled() {
        return true;
    }

    public boolean isLiveSalesEnabled() {
        return true;
    }

    public boolean isConsignmentEnabled() {
        return true;
    }

    public boolean isSchedulePickupEnabled() {
        return true;
    }

    public boolean isSavedSearchesEnabled() {
        return true;
    }

    public boolean isTermsAvailable() {
        return true;
    }

    /**
     * From here to isSupportingMultiLanguage the extra menu entries and drawer details start off.
     * The one exception is isUsingGlobalSearch, which is on.
     */
    public boolean isDepartmentsEnabled() {
        return false;
    }

    public boolean isFlashAuctionsEnabled() {
        return false;
    }

    public boolean isBuyingAndSellingMenuOptionEnabled() {
        return false;
    }

    public boolean isMenuDrawerHelpEnabled() {
        return false;
    }

    public boolean isUsingMyOrdersMenu() {
        return false;
    }

    public boolean isUsingRetailModule() {
        return false;
    }

    public boolean isShowingNameInMenuDrawer() {
        return false;
    }

    public boolean isMenuItemIconVisible() {
        return false;
    }

    public boolean shouldDisplayVersionNumberInProduction() {
        return false;
    }

    public boolean isUsingGlobalSearch() {
        return true;
    }

    public boolean isSupportingMultiLanguage() {
        return false;
    }

    public boolean shouldColorizeToolbar() {
        return true;
    }

    public int homeActivityToolbarTitle() {
        // Returns a string resource id, not text, so callers resolve it with getString. The
        // default title is the app name.
        return R.string.app_name;
    }

    public int editUserActivityToolbarTitle() {
        return R.string.edit_user_information;
    }

    /**
     * registrationType is ignored here, so every registration type gets the same title. A subclass
     * can branch on it to vary the title.
     */
    public int bidderRegistrationActivityToolbarTitle(int registrationType) {
        return R.string.activity_title_register;
    }

    /**
     * Example: "24 Lots".
     */
    public String auctionDetailsActivityToolbarTitle(int lotCount) {
        // lotCount is turned into a String with String.valueOf before formatting, so the
        // resource's placeholder must be %s; a %d there would throw
        // IllegalFormatConversionException. The text is read through
        // BaseApplication.getAppInstance, so the application instance must already exist, and
        // String.format applies the default locale.
        return String.format(BaseApplication.getAppInstance().getString(R.string.activity_lots_title), String.valueOf(lotCount));
    }

    public boolean isUsingCatalogPaneActivityForPastActions() {
        return false;
    }

    public boolean showsHeaderForPastAuctionLots() {
        return false;
    }

    public boolean isRateUsOnWatchedLotsViewEnabled() {
        return false;
    }

    public boolean isSearchOnWatchedLotsViewEnabled() {
        return true;
    }

    public boolean isRefreshOnWatchedLotsViewEnabled() {
        return true;
    }

    public boolean hideMenuItemsOnWatchedLotsScreen() {
        return false;
    }

    public boolean isSearchOnMyBidsViewEnabled() {
        return true;
    }

    public boolean isRefreshOnMyBidsViewEnabled() {
        return true;
    }

    public boolean isMyBidsTotalSpentHeaderEnabled() {
        return false;
    }

    public boolean hasBidListAuctionHeader() {
        return true;
    }

    public boolean shouldShowEmptyViewWithoutRegistration() {
        return false;
    }

    public boolean isBlankBackgroundForEmptyScreenEnabled() {
        return false;
    }

    public boolean isBrowseLotsButtonEnabled() {
        return true;
    }

    // Auctions and lot lists

    public boolean isAuctionListRowBadgeVisible() {
        return true;
    }

    public boolean isJoinLiveAuctionNowBadgeEnabled() {
        return false;
    }

    public boolean isAuctionShareEnabled() {
        return true;
    }

    public boolean shouldExternalAuctionLotsLinkForZeroLotAuctions() {
        return false;
    }

    public boolean isUsingExtendedEndTimeInHeader() {
        return false;
    }

    public boolean isCroppingForAuctionImageDisabled() {
        return false;
    }

    public boolean showStartAuctionTimedView() {
        return false;
    }

    public boolean isJumpToLotEnabled() {
        return true;
    }

    public boolean isLotFilteringEnabled() {
        return true;
    }

    public boolean isFilterMenuAsDialog() {
        return false;
    }

    public boolean showFilterMenuForTimedAuctions() {
        return true;
    }

    public boolean isLotItemReviewEnabled() {
        return true;
    }

    public boolean isFeatureLotDetailsSwipeable() {
        return false;
    }

    public boolean isLotListWatchIndicatorClickable() {
        return true;
    }

    public boolean isHeaderViewDisabled() {
        return false;
    }

    public boolean isUsingSquareLotListRowImage() {
        return false;
    }

    public boolean shouldLotsTabsRefresh() {
        return false;
    }

    public boolean shouldShowDefaultSearchLotCountItem() {
        return false;
    }

    public boolean shouldShowErrorMessageImmediately() {
        return false;
    }

    public boolean shouldShowSearchTermAsTitle() {
        return false;
    }

    public boolean shouldHandleLotDuplicatesSortingRetryDialog() {
        return false;
    }

    public boolean isGlobalSearchWithExtraFieldSets() {
        return false;
    }

    public boolean isCoreLotListLiveModeView() {
        return false;
    }

    public boolean isFeatureWebSocketListenAuctionLotsMap() {
        return false;
    }

    public boolean isFeatureFilterZeroBidTimedAuctionLots() {
        return false;
    }

    public boolean isTimedChoiceBidding() {
        return false;
    }

    public boolean isEnableChoiceAbsenteeBid() {
        return false;
    }

    public boolean isGroupBiddingEnabled() {
        return true;
    }

    public boolean isFeatureLiveBidTimedCount() {
        return false;
    }

    // Fieldsets asked of the server; null asks for none and gets the server's own.

    public Fieldset[] getAuctionFieldsets() {
        return null;
    }

    public Fieldset[] getAuctionDetailFieldsets() {
        return null;
    }

    public Fieldset[] getLotQueryFieldsets() {
        return null;
    }

    public Fieldset[] getLiveModeLotQueryFieldsets() {
        return null;
    }

    public Fieldset[] getItemReviewFieldsets() {
        return null;
    }

    public Fieldset[] getGlobalSearchFieldsets() {
        // Builds a new array on each call, so a caller may modify it without affecting later
        // calls. SUMMARY alone is the default global search query.
        return new Fieldset[]{Fieldset.SUMMARY};
    }

    public Fieldset[] getGlobalSearchWithExtraFieldsets() {
        // The same as getGlobalSearchFieldsets with TIMED_AUCTION appended after SUMMARY, again as
        // a fresh array on every call.
        return new Fieldset[]{Fieldset.SUMMARY, Fieldset.TIMED_AUCTION};
    }

    /**
     * Example: "$100–$200".
     */
    public String getEstimateString(CurrencyValue low, CurrencyValue high) {
        // Neither bound is checked here. Each goes to CurrencyUtils.getSimpleCurrencyString on its
        // own, and the two are joined by an en dash with no spaces. The low value always comes
        // first, even if it exceeds the high one.
        return CurrencyUtils.getSimpleCurrencyString(low) + "–" + CurrencyUtils.getSimpleCurrencyString(high);
    }

    /**
     * The lot number as the server gives it, number and extension joined.
     */
    public String formatLotNumber(String lotNumber) {
        // This is the identity in the default, so a lot number of "12A" is shown as "12A".
        return lotNumber;
    }

    // Search filters and sorting

    public boolean hasCategories() {
        return true;
    }

    public boolean isCategoryFilterEnabled() {
        return true;
    }

    public boolean isCategoriesCustomSortOrderEnabled() {
        return false;
    }

    public boolean isCustomSortOrderEnabled() {
        return false;
    }

    public boolean isUsingRelevanceSearchOrderParameter() {
        return false;
    }

    /**
     * Sorting by artist, current price and estimate is offered by default. The other sort keys in
     * this group, down to isNumismaticSortEnabled, stay off.
     */
    public boolean isSortByArtistEnabled() {
        return true;
    }

    public boolean isSortByCurrentPriceEnabled() {
        return true;
    }

    public boolean isSortByEstimateEnabled() {
        return true;
    }

    public boolean isSortByBidsEnabled() {
        return false;
    }

    public boolean isSortByVintageEnabled() {
        return false;
    }

    public boolean isSortByMostRecentlyListedEnabled() {
        return false;
    }

    public boolean isNumismaticSortEnabled() {
        return false;
    }

    public boolean filterByBottleSize() {
        return false;
    }

    public boolean filterByOtherOptions() {
        return false;
    }

    public boolean isUsingCustomMenuFilterEnabled() {
        return false;
    }

    // Lot details

    public boolean showWatchMenuOnLotItemReview() {
        return true;
    }

    public boolean showRefreshMenuOnLotItemReview() {
        return false;
    }

    public boolean isShareActionBarItemEnabled() {
        return true;
    }

    public boolean isImageDisclaimerVisible() {
        return false;
    }

    public boolean hasHtmlLotDescriptions() {
        return false;
    }

    public boolean isSingleImageInLotReview() {
        return false;
    }

    public boolean isUsingComments() {
        return true;
    }

    public boolean isFeatureDocumentRepository() {
        return false;
    }

    public boolean isEnabledSpincar() {
        return true;
    }

    public boolean showContactUsButtonsOnLotReview() {
        return false;
    }

    public boolean isMakeAnOfferButtonEnabled() {
        return false;
    }

    public boolean isFeatureEnableBuyNowButton() {
        return false;
    }

    public boolean showReserveMetStatus() {
        return false;
    }

    public boolean shouldDisplayStartingPrice() {
        return false;
    }

    public boolean isShowingStartingPriceOverlay() {
        return false;
    }

    public boolean hideLotNumberAndBidButtonsWhenBiddingIsDisabled() {
        return false;
    }

    public boolean isUsingTitleStripAboveTheVideo() {
        return false;
    }

    public boolean shouldFlashOnlyLiveNowText() {
        return false;
    }

    public boolean isUsingIconCroutonMessage() {
        return false;
    }

    /**
     * The message shown once a lot is watched; the plain form shows it as given.
     */
    public String watchArtistLotsCroutonMessage(String message) {
        return message;
    }

    /**
     * A brand's own text for a bid refused for want of registration; null keeps the server's.
     */
    public String errorMessageAuctionRegistrationRequired() {
        return null;
    }

    // Lot status

    public boolean hideEndedTextForPassedState() {
        // Every lot-status display tweak in this group, down to isUsingBiddingCloseText, returns
        // false by default.
        return false;
    }

    public boolean isHideEstimationPriceWhenAnyLotStatusPresent() {
        return false;
    }

    public boolean isSoldWonLostWithoutPrice() {
        return false;
    }

    public boolean isUsingBoldCurrencyText() {
        return false;
    }

    public boolean isUsingBiddingCloseText() {
        return false;
    }

    // Bidding

    public boolean usePlaceBidV2Fragment() {
        // The V2 place-bid fragment is on by default. Among the bidding flags that follow,
        // isAllowingDeletingBids is the only other one that defaults to true.
        return true;
    }

    public boolean isAdvanceBiddingEnabled() {
        return false;
    }

    public boolean hasBuyersPremiumSupport() {
        return false;
    }

    public boolean isAllowingLowerBids() {
        return false;
    }

    public boolean isAllowingDeletingBids() {
        return true;
    }

    public boolean allowJumpIncrementBidding() {
        return false;
    }

    public boolean isBlockAbsenteeBidsBelowStartingPrice() {
        return false;
    }

    public boolean isUsingPerLotCustomIncrement() {
        return false;
    }

    public boolean isUsingBiddingInfoDialog() {
        return false;
    }

    public boolean isApplicationUsingDecimalPrices() {
        return false;
    }

    public boolean isOverridingLocaleCurrencyCodes() {
        return false;
    }

    /**
     * Further currencies the estimates are also shown in; null shows none.
     */
    public String[] getCurrencyCodes() {
        return null;
    }

    /**
     * The top of the bid table; null keeps the table's own limit.
     */
    public BigDecimal getMaximumBidAmount() {
        return null;
    }

    // Live sales

    public boolean isHalfIncrementEnabled() {
        // Every live-sales flag from here to isFeatureEnableNetworkDisconnectBanner returns false,
        // and each can be overridden on its own.
        return false;
    }

    public boolean hasFeatureShowFairWarningCountdownTimerEnable() {
        return false;
    }

    public boolean isFairWarningVibrationEnabled() {
        return false;
    }

    public boolean isLastCallVibrationEnabled() {
        return false;
    }

    public boolean isFeatureBidStatusCustomColorOverlay() {
        return false;
    }

    public boolean isUsingAnonymousUserDescriptionInBiddingRoom() {
        return false;
    }

    public boolean isUsingLiveSalesStatusWithPaddleNumber() {
        return false;
    }

    public boolean isUsingMessageViewOverlayLiveSales() {
        return false;
    }

    public boolean isUsingCustomLiveSalesSlider() {
        return false;
    }

    public boolean isUsingWhiteThemeSlider() {
        return false;
    }

    public boolean isFeatureEnableNetworkDisconnectBanner() {
        return false;
    }

    /**
     * The amount column of the asking-price line in the bid history; null leaves it blank.
     */
    public String askingPriceBidHistoryValue() {
        return null;
    }

    /**
     * A colour resource for the error and warning messages of the bidding room.
     */
    public int liveSalesWarningErrorBackgroundColor() {
        // R.color.darker_red is a colour resource id, not a colour int, so it must be resolved
        // through the resources before it is set as a background.
        return R.color.darker_red;
    }

    public String getFeatureTimeSyncDifferenceInSeconds() {
        // Returned as text rather than a number and null when unset, so a caller must null-check
        // it and parse it itself.
        return null;
    }

    // Consignment

    public boolean isConsignmentDepthEnabled() {
        return false;
    }

    public boolean isConsignmentWithConfirmation() {
        return false;
    }

    public boolean isGenericConsignmentImages() {
        return true;
    }

    // Look

    public boolean isUsingCustomBidPickerBackground() {
        // Every look flag from here to isUsingRoundedCornerButton returns false. The only non-zero
        // default in this section is the tab strip thickness below.
        return false;
    }

    public boolean isUsingCustomLiveNowColor() {
        return false;
    }

    public boolean isUsingCustomMenuBackground() {
        return false;
    }

    public boolean isUsingCustomTextColorForEmptyScreen() {
        return false;
    }

    public boolean isUsingCustomViewPagerBackground() {
        return false;
    }

    public boolean isUsingCustomisedTitle() {
        return false;
    }

    public boolean isUsingCustomizedMenuSelectionTextColor() {
        return false;
    }

    public boolean isUsingCustomizedOverlayColor() {
        return false;
    }

    public boolean isUsingCustomizedOverlayView() {
        return false;
    }

    public boolean isUsingRoundedCornerButton() {
        return false;
    }

    /**
     * In dp.
     */
    public float tabStripBottomBorderDividerThickness() {
        // A dp value is scaled by display density when drawn: 2 dp is 2 px at density 1.0 and 4 px
        // at density 2.0.
        return 2f;
    }

    // Analytics and sharing

    public boolean isUsingFirebaseAnalytics() {
        return false;
    }

    public boolean isCrashReportingEnabled() {
        return false;
    }

    /**
     * A brand's own share text; null keeps the app's.
     */
    public String getCustomShareText(Resources resources, int shareType, AuctionSummaryEntry auction,
                                     AuctionLotDetailEntry lot, String title) {
        // Every argument is ignored in the default. A subclass can read the share type, auction,
        // lot and title to build its own text.
        return null;
    }

    public String getCustomShareShortFormText(Resources resources, int shareType, AuctionSummaryEntry auction,
                                              AuctionLotDetailEntry lot, String shortTitle) {
        // The short-form counterpart of getCustomShareText. Its arguments are also unused here.
        return null;
    }

    /**
     * Calendar entries of an auction without a duration last this many hours.
     */
    public int getEventDefaultDuration() {
        // A bare count of hours, so an entry starting at 19:00 runs until 21:00.
        return 2;
    }
}

/*
 * Shows a web page in a fragment, or hands a document link to another app. onCreate turns the
 * ARG_PAGE extra into a URL. The extra can be a full "http" URL, a "www" host or one of the PAGE_
 * keys, and the URL is built from configured custom URLs, the server base URL and string
 * resources. An Android suffix and a language parameter are added where they apply.
 * checkMimeTypeAndNavigate then either loads the URL into a single WebViewFragment or starts a
 * chooser for a document type and finishes. The same page key picks the highlighted drawer option,
 * and page-finished callbacks decide whether the drawer or a back arrow is shown.
 */
package com.fentazo.auctions.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.WebViewFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.Utils;

import java.util.Locale;
import java.util.Objects;

public class WebViewActivity extends MenuDrawerActivity implements WebViewFragment.WebViewListener {
    /**
     * Compared against the type returned by Utils.getMimeType. These are the only types given to
     * the external viewer intent.
     */
    private static final String MIME_EXCEL = "application/vnd.ms-excel";
    private static final String MIME_PPT = "application/vnd.ms-powerpoint";
    private static final String MIME_MSWORD = "application/msword";
    private static final String MIME_TEXT = "text/plain";
    private static final String MIME_PNG = "image/png";
    private static final String MIME_JPEG = "image/jpeg";
    private static final String MIME_PDF = "application/pdf";

    public static final String TAG = "WebViewActivity";

    /**
     * Values accepted in the ARG_PAGE extra. They also drive the drawer option mapping in
     * getSelectedMenuDrawerOption.
     */
    public static final String PAGE_ABOUT_US = "about-us";
    public static final String PAGE_DEPARTMENTS = "departments";
    public static final String PAGE_DEPARTMENTS_SUFFIX = ".html";
    public static final String PAGE_TERMS_AND_CONDITIONS = "terms-and-conditions-root";
    public static final String PAGE_HOW_BIDDING_WORKS = "how-bidding-works";
    public static final String PAGE_BUYING_AND_SELLING = "buying-and-selling";
    public static final String PAGE_PRIVACY_POLICY = "privacy_policy";
    public static final String PAGE_PRICE_GUIDE = "price-guide";

    /**
     * These three keys are plain literals without the class-name prefix used by the keys below, so
     * callers must use the constants.
     */
    public static final String ARG_PAGE_LOT_EDITORIAL_TITLE = ".lotEditorialTitle";
    public static final String ARG_PAGE_LOT_EDITORIAL = ".lotEditorial";
    public static final String ARG_PAGE_NOTIFICATION_TITLE = ".notificationTitle";
    public static final String ARG_MENU_DRAWER_ENABLED = WebViewActivity.class.getSimpleName() + ".menuDrawerEnabled";
    public static final String ARG_PAGE = WebViewActivity.class.getSimpleName() + ".pageOrUrl";
    public static final String ARG_TOP_LEVEL = WebViewActivity.class.getSimpleName() + ".topLevel";
    public static final String ARG_MENU_DRAWER_OPTION = WebViewActivity.class.getSimpleName() + ".menuDrawerOption";

    /**
     * When false, the drawer is disabled after every page load.
     */
    private boolean isTopLevel = true;
    /**
     * True when the caller passed ARG_MENU_DRAWER_ENABLED as false.
     */
    private boolean isForcedBackButton = false;

    private MenuItem mHomeMenuItem;

    private void checkMimeTypeAndNavigate(String url) {

    	String mime = Utils.getMimeType(url);
        // A null type is treated as a web page and shown in the fragment. Any known type is opened
        // in another app instead.
        if (mime == null) {
            final FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.fragment);
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            // The first call adds a new fragment. Later calls update its arguments and detach and
            // attach it, so its view is rebuilt and loads the new URL. The cast assumes the
            // fragment in R.id.fragment is a WebViewFragment.
            if (fragment == null) {
                fragment = WebViewFragment.createInstance(url, false);
                transaction.add(R.id.fragment, fragment);
            } else {
                ((WebViewFragment) fragment).updateArgumentsForUrl(url);
                transaction.detach(fragment);
                transaction.attach(fragment);
            }
            transaction.commit();

        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // PNG and JPEG links are both sent as image/jpeg. Any other non-null type leaves the
            // intent without data, and the chooser is still started.
            switch (mime) {
                case MIME_PNG:
                case MIME_JPEG:
                    intent.setDataAndType(Uri.parse(url), MIME_JPEG);
                    break;
                case MIME_PDF:
                    intent.setDataAndType(Uri.parse(url), MIME_PDF);
                    break;
                case MIME_PPT:
                    intent.setDataAndType(Uri.parse(url), MIME_PPT);
                    break;
                case MIME_EXCEL:
                    intent.setDataAndType(Uri.parse(url), MIME_EXCEL);
                    break;
                case MIME_TEXT:
                    intent.setDataAndType(Uri.parse(url), MIME_TEXT);
                    break;
                case MIME_MSWORD:
                    intent.setDataAndType(Uri.parse(url), MIME_MSWORD);
                    break;
            }
            try {
                startActivity(Intent.createChooser(intent, getString(R.string.title_choose_the_app)));
            } catch (ActivityNotFoundException e) {
                // If no app can open the document, a short toast is shown instead of a crash.
                Toast.makeText(this, getString(R.string.error_no_app_found), Toast.LENGTH_SHORT).show();
            }
            // The activity finishes in both outcomes, because this screen has nothing to show for
            // a document link.
            finish();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_webview;
    }

    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        // An explicit option extra is used as an ordinal into MenuDrawerOption.values(). An
        // out-of-range value throws ArrayIndexOutOfBoundsException. Without the extra, the page
        // key is mapped, and unmatched pages such as the privacy policy or plain URLs fall back to
        // ABOUT_US.
        MenuDrawerOption selectedOption = MenuDrawerOption.ABOUT_US;

        if (getIntent().hasExtra(ARG_MENU_DRAWER_OPTION)) {
            selectedOption = MenuDrawerOption.values()[getIntent().getIntExtra(ARG_MENU_DRAWER_OPTION, 0)];
        } else {
            String page = getIntent().getStringExtra(ARG_PAGE);
            if (PAGE_ABOUT_US.equals(page)) {
                selectedOption = MenuDrawerOption.ABOUT_US;
            } else if (PAGE_DEPARTMENTS.equals(page)) {
                selectedOption = MenuDrawerOption.DEPARTMENTS;
            } else if (PAGE_TERMS_AND_CONDITIONS.equals(page)) {
                selectedOption = MenuDrawerOption.TERMS;
            } else if (PAGE_HOW_BIDDING_WORKS.equals(page)) {
                selectedOption = MenuDrawerOption.HELP;
            } else if (PAGE_BUYING_AND_SELLING.equals(page)) {
                selectedOption = MenuDrawerOption.BUYINGANDSELLING;
            } else if (PAGE_PRICE_GUIDE.equals(page)) {
                selectedOption = MenuDrawerOption.PRICE_GUIDE;
            }
        }

        return selectedOption;
    }

    @Override
    public void onBackButtonPressed() {
        // The fragment gets the first chance to handle back. The superclass acts only when the
        // fragment returns false, and with no fragment present nothing happens.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment != null) {
            if (!((WebViewFragment) fragment).handleBackButton()) {
                super.onBackButtonPressed();
            }
        }
    }

    @SuppressLint("SwitchIntDef")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app name is the default title. Each recognised page below replaces it.
        setTitle(com.mirivo.consumersdk.R.string.app_name);
        // In automation mode the automation variants of the URL strings are used, formatted with
        // the value from getBrandName.
        boolean isAutomation = AuthController.getInstance().isAutomatedStaticPages();
        String automationAuctionId = AuthController.getInstance().getBrandName();
        String serverUrl = Utils.getServerUrl();
        String url = null;
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isTopLevel = extras.getBoolean(ARG_TOP_LEVEL, true);
            isForcedBackButton = !extras.getBoolean(ARG_MENU_DRAWER_ENABLED, true);
            String page = extras.getString(ARG_PAGE);
            // A page starting with "http" is used as it is. requireNonNull throws if the editorial
            // flag is set but its title extra is missing.
            if (page != null && page.startsWith("http")) {
                url = page;
                if(extras.getBoolean(ARG_PAGE_LOT_EDITORIAL, false)){
                    setTitle(Objects.requireNonNull(extras.getString(ARG_PAGE_LOT_EDITORIAL_TITLE)));
                }
                // The notification title wins over the editorial title when both are present,
                // because it is applied second.
                if(!TextUtils.isEmpty(extras.getString(ARG_PAGE_NOTIFICATION_TITLE, ""))){
                    setTitle(Objects.requireNonNull(extras.getString(ARG_PAGE_NOTIFICATION_TITLE)));
                }
            } else if (PAGE_ABOUT_US.equals(page)) {
            	// A non-empty custom About Us URL takes precedence. Otherwise the server base URL
            	// is joined with the normal or automation path.
            	if (!TextUtils.isEmpty(DefaultBuildRules.getInstance().getCustomAboutUsUrl())) {
            		url = DefaultBuildRules.getInstance().getCustomAboutUsUrl();
            	} else {
	                url = serverUrl
	                        + (isAutomation ? String.format(getString(R.string.app_about_us_automation), automationAuctionId)
	                        : getString(R.string.app_about_us));
            	}
                setTitle(R.string.menudrawer_about);
                AnalyticsUtils.getInstance().trackView("AboutUsScreen");
            } else if (PAGE_DEPARTMENTS.equals(page)) {
                // Departments gives the relative "departments.html", with no server URL in front.
                // The Android suffix below is still appended to it.
                url = PAGE_DEPARTMENTS + PAGE_DEPARTMENTS_SUFFIX;
                setTitle(R.string.menudrawer_departments);
                AnalyticsUtils.getInstance().trackView("DepartmentsScreen");
            } else if (PAGE_TERMS_AND_CONDITIONS.equals(page)) {
            	// The terms check is only for null, so an empty custom URL is still used. About
            	// Us, by contrast, tests for emptiness.
            	if(DefaultBuildRules.getInstance().customTermsAndConditionsUrl() != null){
            		url = DefaultBuildRules.getInstance().customTermsAndConditionsUrl();
            	} else {
	                url = serverUrl
	                        + (isAutomation ? String.format(getString(R.string.app_terms_automation), automationAuctionId)
	                        : getString(R.string.app_terms));	
            	}
                setTitle(R.string.terms_and_conditions);
            } else if (PAGE_PRIVACY_POLICY.equals(page)) {
                AnalyticsUtils.getInstance().trackView("TermsScreen");
                String legacyUrl;
                // The privacy URL has three levels of precedence: a non-empty custom URL from the
                // build rules, then the privacy_policy_url resource, then the server URL plus
                // path. For example, with an empty resource and no custom URL, the server URL is
                // joined with the app_privacy path.
                if(!TextUtils.isEmpty(getString(R.string.privacy_policy_url))){
                	legacyUrl = getString(R.string.privacy_policy_url);
                } else {
                    legacyUrl = serverUrl
                            + (isAutomation ? String.format(getString(R.string.app_privacy_policy), automationAuctionId)
                            : getString(R.string.app_privacy));
                }
                String customPrivacyPolicyUrl = DefaultBuildRules.getInstance().customPrivacyPolicy();
                if(!TextUtils.isEmpty(customPrivacyPolicyUrl)){
                	legacyUrl = customPrivacyPolicyUrl;
                }
                url = legacyUrl;
                
                setTitle(R.string.privacy_policy);
            } else if (PAGE_HOW_BIDDING_WORKS.equals(page)) {
                url = serverUrl
                        + (isAutomation ? String.format(getString(R.string.app_how_bidding_works_automation), automationAuctionId)
                        : getString(R.string.app_how_bidding_works));
                setTitle(R.string.how_bidding_works);
                AnalyticsUtils.getInstance().trackView("HowBiddingWorksScreen");
            }  else if (PAGE_PRICE_GUIDE.equals(page)) {
                // The price guide URL comes straight from the build rules. If that value is null,
                // nothing is loaded.
                url = DefaultBuildRules.getInstance().customPriceGuideUrl();
                setTitle(getString(R.string.title_price_guide));
            } else if (page != null && page.startsWith("www")) {
                url = "https://" + page;
            } else if (PAGE_BUYING_AND_SELLING.equals(page)) {
                url = serverUrl + (isAutomation ? String.format(getString(R.string.app_buying_and_selling_automation), automationAuctionId)
	                : getString(R.string.app_buying_and_selling));
                setTitle(R.string.menudrawer_buying_and_selling_item);
            } else if (page != null && page.startsWith("www")) {
                url = "https://" + page;
            }

            if (url != null && (PAGE_ABOUT_US.equals(page) || PAGE_DEPARTMENTS.equals(page) || PAGE_TERMS_AND_CONDITIONS.equals(page)
                    || PAGE_PRIVACY_POLICY.equals(page) || PAGE_HOW_BIDDING_WORKS.equals(page))) {

                // Only the About Us, departments, terms, privacy and how-bidding-works pages get
                // the Android suffix. Price guide, buying and selling, and direct URLs do not.
                url += getString(R.string.app_url_android_suffix);
            }

            // For a non-English default language, the locale is appended with '_' turned into '-'.
            // For example, fr_FR adds "lang=fr-FR" after '&', or after '?' when the URL has no
            // query, while en_GB adds nothing. Lot editorial pages never get the parameter.
            if (url != null) {
                // Only the language part of the default locale is compared, so every English
                // locale skips the parameter.
                String defaultCountry = Locale.getDefault().getLanguage();
                if (!defaultCountry.trim().equalsIgnoreCase(Locale.ENGLISH.toString())) {
                	if(!extras.getBoolean(ARG_PAGE_LOT_EDITORIAL, false)){
                		url += (url.contains("?") ? "&" : "?") + "lang=" + Locale.getDefault().toString().replace('_', '-');	
                	}
                }
            }


        }

        // url stays null when there are no extras, the page is unknown, or the price guide URL is
        // missing. The activity then shows no fragment.
        if (url != null) {
            checkMimeTypeAndNavigate(url);
        }
        
        // Applied after navigation so the caller's request to disable the drawer holds from the
        // start.
        if (isForcedBackButton) {
            setMenuDrawerEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        mHomeMenuItem = (MenuItem) findViewById(android.R.id.home);

        colorizeToolbar();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        switch (itemId) {
            case android.R.id.home:
                // Home acts as the drawer toggle while the drawer indicator is on. Otherwise it
                // goes through the back-press dispatcher, like the system back key.
                if (isActionBarDrawerIndicatorEnabled()) { //handle the click on the hamburger
                    super.onOptionsItemSelected(item);
                } else { //handle the click on the back
                    getOnBackPressedDispatcher().onBackPressed();
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onWebViewPageStarted(String url) {
    }

    @Override
    public void onWebViewPageFinished(String url) {
        // After every load the indicator is turned off. The drawer is enabled only for a top-level
        // page without a forced back button, with a fragment present and no web history. For
        // example, after following a link canGoBack is true, so the drawer is disabled.
        setActionBarDrawerIndicatorEnabled(false);
        final WebViewFragment fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (!isTopLevel || isForcedBackButton || fragment == null || fragment.canGoBack() || getSelectedMenuDrawerOption() == null) {
            setMenuDrawerEnabled(false);
        } else {
            setMenuDrawerEnabled(true);
        }
    }
}

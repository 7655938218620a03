/*
 * Static helpers shared by the app's screens: hiding the keyboard, tinting toolbars from the
 * branding color manager, building HTML and span text, converting units and pixels, turning a JSON
 * bid table into a key-sorted array, passing JSON objects through a Parcel, opening the image
 * viewer with the thumbnail's screen geometry, choosing the static-pages base URL, applying
 * edge-to-edge insets, and tokenizing cards through the Stripe payment launcher or the consumer
 * SDK. The methods hold no state of their own; the state they read lives in singletons such as
 * BaseApplication, AuthController and DefaultBuildRules. A few chains connect them: getBidTable
 * relies on getBidTableAsMap, colorizeToolbar relies on setOverflowButtonColor and
 * changeDrawableTint, and the card methods rely on getCountryCodeFromCountryJSON and
 * getValidMonthFormat. Several view helpers defer their work with post or a one-shot global layout
 * listener, because the toolbar children and the overflow button exist only after layout.
 */
package com.fentazo.auctions.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Parcel;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.BidTableEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.LotImageRecord;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.ImageReviewActivity;
import com.fentazo.auctions.ui.WebViewActivity;
import com.mirivo.consumersdk.CCConsumer;
import com.mirivo.consumersdk.CCConsumerTokenCallback;
import com.mirivo.consumersdk.domain.CCConsumerAccount;
import com.mirivo.consumersdk.domain.CCConsumerCardInfo;
import com.mirivo.consumersdk.domain.CCConsumerError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.stripe.android.model.Address;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.payments.paymentlauncher.PaymentLauncher;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import java.util.function.Function;
import okhttp3.internal.http2.StreamResetException;

/**
 * Holds only static members and constants, so callers use it without creating an instance.
 */
public final class Utils {

    public final static String TAG = Utils.class.getSimpleName();

    public static final int ABLY_STATUS_CHECK_API_MIN_INTERVAL = 2;
    public static final int ABLY_STATUS_CHECK_API_DEFAULT_INTERVAL = 5;
    public static final String EVENT_MESSAGING_SERVICE_ABLY = "ably";
    public static final String EVENT_MESSAGING_SERVICE_EVENT_WS = "eventws";
    /**
     * Months below this value are zero-padded by getValidMonthFormat, so 1 to 9 become two digits
     * and 10 to 12 are left as they are.
     */
    public static final int CARD_EXPIRY_MONTH_VALIDATION = 10;
    /**
     * Pads an integer to at least two digits with leading zeros, for example 7 becomes "07".
     */
    public static final String DECIMAL_FORMAT = "%02d";

    /**
     * Takes the window token from the currently focused view. When no view has focus,
     * getCurrentFocus returns null; the resulting exception is caught and logged, so the call does
     * nothing and does not throw. HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
     * SHOW_FORCED.
     */
    public static void hideSoftKeyboard(Activity activity)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        try {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e(TAG, "Failed to hide the softKeyboard: " + e);
        }
    }

    /**
     * Takes the token from the given view rather than from the focused view, so it still works
     * after focus has moved or been cleared, as long as the view is attached to a window.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        try {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e(TAG, "Failed to hide the softKeyboard: " + e);
        }
    }

    /**
     * Null and empty input return false before any parsing. BigDecimal accepts forms such as
     * "-1.5", "+2" and "1e3" but rejects whitespace and grouping separators, so " 1" and "1,000"
     * both return false.
     */
    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        try {
            new BigDecimal(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Applies the branding navigation-bar text color to the title, the subtitle, the overflow icon
     * and the action-menu items. When there is no application, branding controller or
     * ColorManager, the color stays 0. In that case no title tint is applied, and every menu item
     * falls into the deferred branch, where the same 0 check then skips the text color as well.
     */
    public static void colorizeToolbar(BaseActivity baseActivity) {

        Toolbar toolbar = baseActivity.getToolbar();

        if (toolbar == null)
            return;

        BaseApplication baseApplication = BaseApplication.getAppInstance();
        ColorManager colorManager = null;
        BrandingController brandingController;

        if (baseApplication != null && (brandingController = baseApplication.getBrandingController()) != null) {
            colorManager = brandingController.getColorManager();
        }

        // 0 means "no branding color" from here on; a branding color whose value is exactly 0
        // (fully transparent black) is handled the same way.
        int primaryColorTextNav = 0;
        if (colorManager != null) {
            primaryColorTextNav = colorManager.getNavigationBarTextColor();
            // MULTIPLY multiplies each icon pixel by the color, so a white overflow icon takes the
            // color exactly while dark pixels stay dark.
            final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(primaryColorTextNav, PorterDuff.Mode.MULTIPLY);
            toolbar.setTitleTextColor(primaryColorTextNav);
            toolbar.setSubtitleTextColor(primaryColorTextNav);
            // The overflow button may not be laid out yet, so setOverflowButtonColor waits for the
            // next global layout before it looks the button up.
            setOverflowButtonColor(baseActivity, colorFilter);
        }
        for (int i = 0; i < toolbar.getChildCount(); ++i) {
            View child = toolbar.getChildAt(i);

            //Toolbar contains inner ActionMenuView
            if (child instanceof ActionMenuView) {
                final ActionMenuView actionMenuView = (ActionMenuView) child;

                //Menu items
                for (int j = 0; j < actionMenuView.getMenu().size(); ++j) {
                    final MenuItem item = actionMenuView.getMenu().getItem(j);
                    Drawable drawable = item.getIcon();

                    // Items that have an icon are tinted directly. Items without an icon, or any
                    // item when no color is set, are handled later on the view's own children.
                    if (drawable != null && primaryColorTextNav != 0) {
                        item.setIcon(changeDrawableTint(drawable, primaryColorTextNav));
                    } else {
                        // custom ones
                        final int textColor = primaryColorTextNav;
                        // Deferred with post because the ActionMenuItemView children are created
                        // during layout. The runnable is posted once for each item that takes this
                        // branch, and each run recolors every ActionMenuItemView child, not only
                        // the view for this item.
                        actionMenuView.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int j = 0; j < actionMenuView.getChildCount(); ++j) {
                                    final View actionMenuItemView = actionMenuView.getChildAt(j);

                                    if (actionMenuItemView instanceof ActionMenuItemView) {
                                        ActionMenuItemView menuItemView = (ActionMenuItemView) actionMenuItemView;
                                        SpannableString s = new SpannableString(item.getTitle().toString());
                                        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);

                                        if (textColor != 0) {
                                            menuItemView.setTextColor(textColor);
                                        }


                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 0.3937 is about 1/2.54, so 10 cm gives 3.937 in.
     */
    public static float convertCentimetresToInches(float centimetres) {
        return 0.3937f * centimetres;
    }

    /**
     * There are 2.54 cm per inch, so 2 in gives 5.08 cm.
     */
    public static float convertInchesToCentimetres(float inches) {
        return 2.54f * inches;
    }

    /**
     * Reads the system display density rather than an activity's resources, and the cast truncates
     * toward zero: at a density of 2.625, 10 dp is 26.25, which becomes 26 px.
     */
    public static int convertDpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns null for a missing element or a JSON null. Otherwise it returns one BidTableEntry
     * per JSON key, each holding the key and its list of strings, in the key order set by
     * ComparatorStringWithNumbers.
     */
    public static BidTableEntry[] getBidTable(JsonElement jsonElement) {
        BidTableEntry[] bidTable = null;

        Map<String, List<String>> bidTableAsMap = getBidTableAsMap(jsonElement);
        if (bidTableAsMap != null) {
            // The array is sized from the sorted map and filled in the TreeMap's iteration order,
            // so array index 0 holds the smallest key.
            bidTable = new BidTableEntry[bidTableAsMap.size()];

            int index = 0;
            for (Map.Entry<String, List<String>> entry : bidTableAsMap.entrySet()) {
                bidTable[index++] = new BidTableEntry(entry.getKey(), entry.getValue());
            }
        }

        return bidTable;
    }

    /**
     * Does nothing unless the user is registered. For each bid in the customer's auction
     * registrations, it finds lot summaries whose absentee bid has the same lot id and copies that
     * bid's max bid onto the registration bid. Any null customer, registration list or lot
     * collection ends the method silently; null bids and summaries are skipped. The work grows as
     * registrations times bids times lots.
     */
    public static void updateMaxBid(UserController userController, LotQueryResponseEvent event) {
        if (AuthController.getInstance().isRegistered()) {
            final CustomerDetailRecord customerRecord = userController.getCustomer();

            if (customerRecord == null) {
                return;
            }

            RegistrationEntry[] registrations = customerRecord.getAuctionRegistrations();
            if (registrations == null) {
                return;
            }

            Collection<AuctionLotSummaryEntry> lots = event.getLots();
            if (lots == null) {
                return;
            }

            for (RegistrationEntry registration : registrations) {
                BidEntry[] bids = registration.getBids();
                if (bids == null) {
                    continue;
                }

                for (BidEntry entry : bids) {
                    if (entry == null) {
                        continue;
                    }

                    // The registration bid's lot id is checked for null here, so the equals call
                    // below tolerates summaries whose absentee bid has a null lot id.
                    String lotId = entry.getLotId();
                    if (lotId == null) {
                        continue;
                    }

                    for (AuctionLotSummaryEntry lotSummary : lots) {
                        if (lotSummary == null) {
                            continue;
                        }

                        BidEntry bidEntry = lotSummary.getAbsentee_bid();
                        if (bidEntry == null) {
                            continue;
                        }

                        if (lotId.equals(bidEntry.getLotId())) {
                            AuctionSummaryEntry auction = lotSummary.getAuction();
                            // The percentage flag comes from the lot's auction and defaults to
                            // false when the lot has no auction. The same flag is used both to
                            // read the source value and to store the target value.
                            boolean isPercentageBidding = auction != null && auction.isPercentageBidding();
                            // Changes the BidEntry objects held by the customer record in place;
                            // nothing is returned. If several lot summaries match the same lot id,
                            // the last one in the event's collection wins.
                            entry.setMaxBid(isPercentageBidding, bidEntry.getMaxBid(isPercentageBidding));
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the element with Gson into a map from String to a list of String, then copies it into
     * a TreeMap ordered by ComparatorStringWithNumbers. Keys that this comparator ranks as equal
     * collapse into one entry, and the later value replaces the earlier one.
     */
    private static Map<String, List<String>> getBidTableAsMap(JsonElement jsonElement) {
        if (jsonElement == null || (jsonElement instanceof JsonNull)) {
            return null;
        } else {
            Gson gson = new Gson();

            //Sort resulting map by keys
            Comparator<String> comparator = new ComparatorStringWithNumbers();
            Map<String, List<String>> sortedMap = new TreeMap<>(comparator);

            // The anonymous TypeToken subclass keeps the generic type Map<String, List<String>>
            // available at runtime, so Gson builds string lists rather than raw objects.
            Type type = new TypeToken<Map<String, List<String>>>() {}.getType();
            // The element is first turned back into JSON text and then parsed again into the typed
            // map.
            Map<String, List<String>> myMap = gson.fromJson(jsonElement.toString(), type);

            sortedMap.putAll(myMap);

            return sortedMap;
        }
    }

    /**
     * Returns false unconditionally.
     */
    public static boolean isTestBuild() {
        return false;
    }

    /**
     * Checks the application-level network flag first and queries ConnectivityManager only when
     * that flag is true. NET_CAPABILITY_INTERNET means the active network claims internet access;
     * this check does not test whether that access actually works. If no capabilities are
     * returned, the result is false.
     */
    public static boolean hasInternetAccess(Context context) {

        if (Utils.isNetworkAvailable()) {
            boolean hasConnection;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities netInfo = cm.getNetworkCapabilities(cm.getActiveNetwork());
            hasConnection = netInfo != null && netInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            return hasConnection;
        }

        return false;
    }

    /**
     * Verify if the exception/throwable is caused for lost internet connection.
     * @return true if this can be caused by network issue
     */
    public static boolean isInternetConnectionException(Throwable ex){
        // Only the throwable itself is tested, not its cause chain, so a network exception wrapped
        // inside another exception returns false. Subclasses of the listed types match, and a null
        // argument returns false because instanceof is false for null.
        return (ex instanceof SocketTimeoutException ||
                ex instanceof StreamResetException ||
                ex instanceof EOFException ||
                ex instanceof SSLHandshakeException ||
                ex instanceof UnknownHostException);
    }

    public static boolean isNetworkAvailable() {
        // Reads a flag kept by the application instance instead of querying the system, so the
        // value is only as current as that flag.
        return BaseApplication.getAppInstance().getIsNetworkAvailable();
    }

    /**
     * Same result as TextUtils.isEmpty: true for null or zero length. Whitespace-only text counts
     * as not empty.
     */
    public static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Returns null, not an empty string, for null or empty input. Legacy mode separates
     * block-level elements with blank lines.
     */
    public static String stripHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * Compact mode separates block-level elements with a single newline.
     */
    public static Spanned getSpannedText(String s) {
        return Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT);
    }

    public static Spanned convertHtmlString(String s) {
        return Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT);
    }

    /**
     * Null or empty input becomes an empty Spanned. Raw newlines are turned into <br /> first
     * because HTML parsing treats them as ordinary whitespace; for example "a\nb" is parsed as
     * "a<br />b" and shows as two lines.
     */
    public static Spanned getStringFromHtml(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        return Html.fromHtml(text.replace("\n", "<br />"), Html.FROM_HTML_MODE_COMPACT);
    }

    /**
     * Shows a dialog with the generic unknown-error title, the given message and one OK button.
     * The button has no listener, so tapping it only dismisses the dialog. The context must be
     * able to show a window, such as an activity.
     */
    public static void showCheckboxesDialog(final @StringRes int messageId, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.error_title_unknown)
                .setMessage(messageId)
                .setNeutralButton(R.string.btnOK, null)
                .show();
    }

    /**
     * Returns -1 for null or non-numeric input, so a real input of "-1" cannot be told apart from
     * a failure. Float.parseFloat trims surrounding whitespace, so " 2.5 " gives 2.5.
     */
    public static float convert(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NullPointerException e) {
            return -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Reads line by line and appends "\n" after every line, including the last one, so "\r\n"
     * endings come out as "\n" and non-empty input always ends with a newline. A read error is
     * printed and whatever was read up to then is returned. The stream is closed in every case.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder streamSb = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                streamSb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return streamSb.toString();
    }

    /**
     * Maps a country display name to its ISO country code by scanning all available locales and
     * comparing each locale's country name, shown in the default locale's language, without regard
     * to case. The first match wins; for example "united kingdom" gives "GB". A search runs only
     * when the default language is English; otherwise the result is null for any input.
     */
    public static String getCountryCodeFromCountryJSON(String country) {
        Locale enLocale = Locale.ENGLISH;

        Locale currentLocale = Locale.getDefault();

        for (Locale locale : Locale.getAvailableLocales()) {
            // This test depends only on the default locale, not on the loop variable, so it has
            // the same outcome on every pass.
            if(currentLocale.getLanguage().equals(enLocale.getLanguage())) {
                String countryName;

                // "Türkiye" is replaced with "Turkey" before comparing, so the two spellings
                // resolve to the same code.
                if(country.equals("Türkiye")) {
                    countryName="Turkey";
                } else {
                    countryName = country;
                }

                // Language-only locales have an empty country name and an empty code, so an empty
                // input string matches one of them and returns "".
                if (locale.getDisplayCountry().equalsIgnoreCase(countryName)) {
                    return locale.getCountry();
                }
            }
        }

        return null;
    }

    /**
     * Reverse lookup that matches the code exactly, including case, and returns the name in the
     * default locale's language: "FR" gives "France" on an English device, while "fr" gives null.
     */
    @Nullable
    public static String getCountryNameFromCountryCode(String countryCode) {
        for (Locale locale : Locale.getAvailableLocales()) {
            if (countryCode.equals(locale.getCountry())) {
                return locale.getDisplayCountry();
            }
        }
        return null;
    }

    /**
     * Passes a link handler to TextViewUtils. Each tapped URL opens inside WebViewActivity as a
     * non-top-level page; the handler returns null because its result type is Void.
     */
    public static void setTextViewHTMLLinks(final Context context, TextView textView, String htmlString) {
        TextViewUtils.setTextViewHTMLLinks(textView, htmlString, new Function<String, Void>() {
            @Override
            public Void apply(String url) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.ARG_PAGE, url);
                intent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);
                context.startActivity(intent);
                return null;
            }
        });
    }

    /**
     * Writes a JSON object as its JSON text. Any other input, such as an array, a primitive, JSON
     * null or null, is written as null. readJsonElementFromParcel must read this slot back in the
     * same position.
     */
    public static void writeJsonObjectToParcel(Parcel parcel, JsonElement jsonElement) {
        if (jsonElement instanceof JsonObject) {
            parcel.writeValue(jsonElement.toString());
        } else {
            parcel.writeValue(null);
        }
    }

    /**
     * Uses the same format as writeJsonObjectToParcel and is paired with readBidTableFromParcel.
     */
    public static void writeBidTableToParcel(Parcel parcel, JsonElement jsonElement) {
        if (jsonElement instanceof JsonObject) {
            parcel.writeValue(jsonElement.toString());
        } else {
            parcel.writeValue(null);
        }
    }

    /**
     * The slot must hold a String or null written by the matching writer; any other value fails
     * the cast. The text is parsed again, and a result that is not a JSON object is discarded, so
     * the method returns either a JSON object or null.
     */
    public static JsonElement readJsonElementFromParcel(Parcel parcel, ClassLoader classLoader) {
        JsonElement jsonElement = null;

        String resultString = (String) parcel.readValue(classLoader);
        if (resultString != null) {
            JsonElement resultJsonElement = JsonParser.parseString(resultString);
            if (resultJsonElement instanceof JsonObject) {
                jsonElement = resultJsonElement;
            }
        }

        return jsonElement;
    }

    /**
     * Reads the format written by writeBidTableToParcel, with the same rule that only a JSON
     * object is returned and anything else becomes null.
     */
    public static JsonElement readBidTableFromParcel(Parcel parcel, ClassLoader classLoader) {
        JsonElement jsonElement = null;

        String resultString = (String) parcel.readValue(classLoader);
        if (resultString != null) {
            JsonElement resultJsonElement = JsonParser.parseString(resultString);
            if (resultJsonElement instanceof JsonObject) {
                jsonElement = resultJsonElement;
            }
        }

        return jsonElement;
    }

    /**
     * Makes everything from the start through the first colon bold, colon included: in "Size: 10
     * cm" the span covers indexes 0 to 5, that is "Size:". Text without a colon, empty text and
     * null are returned unchanged.
     */
    public static CharSequence makeBoldTextUpToColon(String strLabelAndDescription) {
        if (!TextUtils.isEmpty(strLabelAndDescription) && strLabelAndDescription.contains(":")) {
            final int position = strLabelAndDescription.indexOf(":");
            SpannableStringBuilder text = new SpannableStringBuilder(strLabelAndDescription);
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return text;
        }
        return strLabelAndDescription;
    }

    /**
     * Returns a color resource id, not a resolved color. The remaining milliseconds are split into
     * whole days and the hours left over. Because hoursLeft is at most 23 whenever daysLeft is 0,
     * the result is red exactly when the lot is ongoing and less than one day remains. For
     * example, 30 hours gives 1 day and 6 hours, which is blue, while 5 hours gives red. Lots that
     * are not ongoing are always black.
     */
    public static int getLotPriceColorUsingTime(long timeLeft, boolean isOnGoing) {
        int lotAmountTextColor;

        long daysLeft = TimeUnit.DAYS.convert(timeLeft, TimeUnit.MILLISECONDS);
        long hoursLeft = TimeUnit.HOURS.convert((timeLeft-(TimeUnit.MILLISECONDS.convert(daysLeft, TimeUnit.DAYS))), TimeUnit.MILLISECONDS);

        if (isOnGoing) {
            if (hoursLeft <= 24 && daysLeft == 0) {
                lotAmountTextColor = R.color.red_lot_price_ongoing;
            } else {
                lotAmountTextColor = R.color.blue_lot_price_ongoing;
            }
        } else {
            lotAmountTextColor = R.color.black;
        }
        return lotAmountTextColor;
    }

    /**
     * Wraps each URL in a LotImageRecord with -1 and two nulls for its other fields, keeping the
     * list order, and then opens the viewer through the array overload.
     */
    public static void openImageViewer(Activity context, ImageView imageView, List<String> imageUrls, int startPosition) {
        LotImageRecord[] images = new LotImageRecord[imageUrls.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = new LotImageRecord(-1, null, null, imageUrls.get(i));
        }
        openImageViewer(context, imageView, images, startPosition);
    }

    /**
     * Sends the image records and start position to ImageReviewActivity, together with the
     * thumbnail's screen position and scaled size under "com.fentazo.auctions.*" extras. If the
     * ImageView has no drawable, the method returns before starting the activity, so the viewer
     * does not open at all.
     */
    public static void openImageViewer(Activity context, ImageView imageView, LotImageRecord[] images, int startPosition) {
        ArrayList<LotImageRecord> imageRecords = new ArrayList<>(images.length);
        imageRecords.addAll(Arrays.asList(images));

        Drawable thumbnailDrawable = imageView.getDrawable();

        Intent imageIntent = new Intent(context, ImageReviewActivity.class);
        imageIntent.putExtra(ImageReviewActivity.EXTRA_IMAGE_RECORDS, imageRecords);
        imageIntent.putExtra(ImageReviewActivity.EXTRA_IMAGE_POSITION, startPosition);

        int[] screenLocation = new int[2];
        // Gets the view's top-left corner in absolute screen pixels, so the values do not depend
        // on any parent layout.
        imageView.getLocationOnScreen(screenLocation);

        final int leftPos = screenLocation[0];
        final int topPos = screenLocation[1];
        final int widthPos = imageView.getWidth();
        final int heightPos;

        if(thumbnailDrawable == null)
            return;

        // Height of the image when scaled to the view's width
        heightPos = (int)(((float)imageView.getWidth() / thumbnailDrawable.getIntrinsicWidth()) * thumbnailDrawable.getIntrinsicHeight());

        // Moves the top up by the amount the scaled image is taller than the view. For a view at
        // y=500, 300 tall, with a scaled height of 400, topY is 400. If the scaled image is
        // shorter than the view, topY moves down instead.
        int topY = topPos-(heightPos-imageView.getHeight());

        imageIntent.putExtra("com.fentazo.auctions.leftPos", leftPos);
        imageIntent.putExtra("com.fentazo.auctions.topPos", topY);
        imageIntent.putExtra("com.fentazo.auctions.width", widthPos);
        imageIntent.putExtra("com.fentazo.auctions.height", heightPos);

        context.startActivity(imageIntent);
        // Turns off the system's default activity animation for this launch.
        context.overridePendingTransition(0, 0);
    }

    /**
     * Returns CENTER_INSIDE when scaleTypeMatched is true and the given default otherwise.
     */
    public static ImageView.ScaleType getThumbnailScaleType(boolean scaleTypeMatched, ImageView.ScaleType defaultScaleType) {
        return scaleTypeMatched ? ImageView.ScaleType.CENTER_INSIDE : defaultScaleType;
    }

    /**
     * A ClickableSpan that does nothing when clicked and is drawn without an underline; subclasses
     * supply onClick. Because the parent's updateDrawState is not called, the link color is not
     * applied either, and the text keeps its normal paint color.
     */
    public static class CustomClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            ds.setUnderlineText(false); // set to false to remove underline
        }
    }

    /**
     * @param lotSummary
     * @return estimateStr
     */
    public static @Nullable
    String getEstimateValueText(AuctionLotSummaryEntry lotSummary) {

        // Invalid estimates are dropped, and if only one bound is valid it is used for both low
        // and high: with only a valid high of 500, low and high are both 500. With no valid bound
        // the result is "", not null. Formatting goes to PercentageUtils for percentage-bidding
        // auctions and to DefaultBuildRules otherwise.
        CurrencyValue low = lotSummary.getEstimateLow();
        CurrencyValue high = lotSummary.getEstimateHigh();

        if (CurrencyUtils.isInvalidCurrencyValue(low)) {
            low = null;
        }
        if (CurrencyUtils.isInvalidCurrencyValue(high)) {
            high = null;
        }

        // This order matters: high is filled from low first, then low from high. After both steps
        // the two values are either both null or both set.
        if (high == null) {
            high = low;
        }
        if (low == null) {
            low = high;
        }

        if (low == null) {
            return "";
        }

        String estimateStr;

        AuctionSummaryEntry auction = lotSummary.getAuction();
        if (auction != null && auction.isPercentageBidding()) {
            estimateStr = PercentageUtils.getEstimateString(low, high);
        } else {
            estimateStr = DefaultBuildRules.getInstance().getEstimateString(low, high);
        }

        return estimateStr;
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, so the internal cache
     * directory is used as the fallback.
     */
    public static File getCameraCacheDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if(cacheDir != null) {
            return cacheDir;
        } else {
           return context.getCacheDir();
        }
    }

    /**
     * Looks up the MIME type from the URL's file extension, for example "photos/a.png" gives
     * "image/png". It returns null when the extension is unknown or when there is no extension.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Finds the overflow button by AppCompat's overflow content description and applies the filter
     * to it. The listener removes itself before searching, so it runs on exactly one layout pass;
     * if the button is not present then, the method does not try again. The first match is assumed
     * to be an ImageView.
     */
    private static void setOverflowButtonColor(final Activity activity, final PorterDuffColorFilter colorFilter) {
        final String overflowDescription = activity.getString(androidx.appcompat.R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<View>();
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                decorView.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                if (outViews.isEmpty()) {
                    return;
                }
                ImageView overflow = (ImageView) outViews.get(0);
                overflow.setColorFilter(colorFilter);
            }
        });
    }

    /**
     * Screen height in pixels, taken from the system resources rather than from any window or
     * activity.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Builds the text "<checkbox text> <terms text>". Only when terms are available does it make
     * the part from the first occurrence of the terms text to the end clickable, colored, and
     * optionally underlined; a click opens the root terms page in WebViewActivity with the login
     * drawer option. The TextView showing this text needs LinkMovementMethod for clicks to reach
     * the span.
     */
    public static SpannableStringBuilder getTermsMessage(final Context context, @ColorRes final int colorRes, final boolean isDisplayUnderline) {
        final String postTermsMessage = context.getString(R.string.terms_and_conditions_checkbox);
        final String termsAndConditions = context.getString(R.string.terms_and_conditions);
        final String termsMessage = String.format("%s %s", postTermsMessage, termsAndConditions);
        final SpannableStringBuilder spanner = new SpannableStringBuilder(termsMessage);
        if (DefaultBuildRules.getInstance().isTermsAvailable()) {
            final int start = termsMessage.indexOf(termsAndConditions);
            final int end = termsMessage.length();
            final ClickableSpan termsAndConditionsSpan = new CustomClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.ARG_PAGE, "terms-and-conditions-root");
                    intent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);
                    intent.putExtra(WebViewActivity.ARG_MENU_DRAWER_OPTION, MenuDrawerActivity.MenuDrawerOption.LOGIN.getValue());
                    context.startActivity(intent);
                }
            };
            spanner.setSpan(termsAndConditionsSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanner.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, 0);
            if (isDisplayUnderline) {
                spanner.setSpan(new UnderlineSpan(), start, end, 0);
            }
        }
        return spanner;
    }

    public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context) {
        // The current configuration is copied so the context's own configuration is not changed.
        // The new context then resolves the resource for the requested locale, falling back to the
        // default resources when that locale has no translation.
        final Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(requestedLocale);
        return context.createConfigurationContext(configuration).getText(resourceId).toString();
    }

    /**
     * Chooses the base URL from four inputs: the automation static-pages flag, the cluster number,
     * the debug build flag, and the UAT and dev flags. Clusters 4, 5 and 6 have their own hosts,
     * and any other number uses the default host. In debug builds the UAT host is used when UAT or
     * dev is set, except that cluster 5 uses UAT in every debug build. Automation URLs and the
     * non-automation cluster 5 URLs have no trailing slash, while the others end in "/".
     */
    public static String getServerUrl() {
        String baseUrl;
        final boolean isAutomation = AuthController.getInstance().isAutomatedStaticPages();
        final int clusterNumber = DefaultBuildRules.getInstance().getClusterNumber();
        final boolean isUat = DefaultBuildRules.getInstance().isUat();
        final boolean isDev = DefaultBuildRules.getInstance().isDev();

        if(isAutomation) {
            if(clusterNumber == 4) {
                if(Config.DEBUG && (isUat || isDev)) {
                    baseUrl = "https://uat4-app-pages-v2-automation.marketplace.example";
                } else {
                    baseUrl = "https://app-pages4-v2-automation.marketplace.example";
                }
            } else if(clusterNumber == 5) {
                if(Config.DEBUG) {
                    baseUrl = "https://uat5-app-pages-v2-automation.marketplace.example";
                } else {
                    baseUrl = "https://app-pages5-v2-automation.marketplace.example";
                }
            } else if(clusterNumber == 6) {
                if(Config.DEBUG && (isUat || isDev)) {
                    baseUrl = "https://uat6-app-pages-v2-automation.marketplace.example";
                } else {
                    baseUrl = "https://app-pages6-v2-automation.marketplace.example";
                }
            } else {
                if(Config.DEBUG && (isUat || isDev)) {
                    baseUrl = "https://uat-app-pages-v2-automation.marketplace.example";
                } else {
                    baseUrl = "https://app-pages-v2-automation.marketplace.example";
                }
            }
        } else {
            // For the stacks brand, only debug decides between the UAT and production hosts, and
            // the static-pages v2 flag picks the host pair.
            if (DefaultBuildRules.getInstance().isStacksBrand()) {
                boolean useV2 = DefaultBuildRules.getInstance().isUsingV2StaticPagesServer();
                if (Config.DEBUG) {
                    baseUrl = useV2 ? "https://uat-app-pages-v2.marketplace.example/" : "https://uat-app-pages.marketplace.example/";
                } else
                    baseUrl = useV2 ? "https://app-pages-v2.marketplace.example/" : "https://app-pages.marketplace.example/";
                // Cluster 4 replaces the v1 or v2 choice made above; in this branch, other cluster
                // numbers keep that choice.
                if (clusterNumber == 4) {
                    if (Config.DEBUG) {
                        baseUrl = "https://uat4-app-pages.marketplace.example/";
                    } else
                        baseUrl = "https://app-pages4.marketplace.example/";
                }
            } else {
                if (clusterNumber == 4) {
                    if (Config.DEBUG && (isUat || isDev)) {
                        baseUrl = "https://uat4-app-pages.marketplace.example/";
                    } else {
                        baseUrl = "https://app-pages4.marketplace.example/";
                    }
                } else if(clusterNumber == 5) {
                    if(Config.DEBUG) {
                        baseUrl = "https://uat5-app-pages.marketplace.example";
                    } else {
                        baseUrl = "https://app-pages5.marketplace.example";
                    }
                } else if(clusterNumber == 6) {
                    if (Config.DEBUG && (isUat || isDev)) {
                        baseUrl = "https://uat6-app-pages.marketplace.example/";
                    } else {
                        baseUrl = "https://app-pages6.marketplace.example/";
                    }
                } else {
                    if (Config.DEBUG && (isUat || isDev)) {
                        baseUrl = "https://uat-app-pages.marketplace.example/";
                    } else {
                        baseUrl = "https://app-pages.marketplace.example/";
                    }
                }
            }
        }

        return baseUrl;
    }

    /**
     * Month 3 gives "03", 12 gives "12" and 0 gives "00". The lint warning about the default
     * locale is suppressed, so the formatting follows the device locale.
     */
    @SuppressLint("DefaultLocale")
    public static String getValidMonthFormat(int month){
        String validMonth;
        if (month < CARD_EXPIRY_MONTH_VALIDATION) {
            // Month as a decimal number
            validMonth = String.format(DECIMAL_FORMAT, month);
        } else {
            validMonth = String.valueOf(month);
        }
        return  validMonth;
    }

    /**
     * Null on the left always gives false, including when both sides are null. Null on the right
     * gives false through String.equals.
     */
    public static boolean equals(String lhs, String rhs) {
        return lhs != null && lhs.equals(rhs);
    }

    /**
     * Locks the activity to portrait and installs an insets listener on the view. On each dispatch
     * it pads the bottom of the activity's content root by the keyboard height, which is 0 while
     * the keyboard is hidden. It pads the view for the system bars on the side chosen by the first
     * true flag, checked in the order top, right, bottom; when all flags are false it pads both
     * top and bottom. The ColorManager is fetched once, here, so the branding controller must
     * exist when this is called.
     */
    public static void enableEdgeToEdge(final Activity activity, View view, boolean top, boolean right, boolean bottom) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ColorManager manager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            int bottomY = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            // The content root's padding is replaced on every dispatch, so the keyboard padding is
            // removed again when the keyboard closes.
            activity.findViewById(android.R.id.content).setPadding(0, 0, 0, Math.max(bottomY, 0));
            if (top) {
                v.setPadding(0, insets.top, 0, 0);
            } else if (right) {
                v.setPadding(0, 0, insets.right, 0);
            } else if (bottom) {
                // While the keyboard is visible, the content root already holds the bottom space,
                // so the system-bar bottom padding is set to 0 to avoid doubling it.
                v.setPadding(0, 0, 0, (bottomY > 0) ? 0 : insets.bottom);
            } else {
                v.setPadding(0, insets.top, 0, (bottomY > 0) ? 0 : insets.bottom);
            }
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
            // Passing true asks for dark status-bar icons, which suit a light background.
            windowInsetsController.setAppearanceLightStatusBars(manager.isUsingWhiteTheme());
            // API 35 and later ignore setStatusBarColor, so it is called only on older versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                //noinspection deprecation
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));
            }
            // The insets are returned without being consumed, so child views still receive them.
            return windowInsets;
        });
    }

    /**
     * Posted so that the toolbar has created its title TextView. It looks for the first TextView
     * child whose text equals the title and resizes only that view; if there is no title, nothing
     * changes.
     */
    public static void setToolbarTitleTextSize(@Nullable Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }

        toolbar.post(() -> {
            final Context context = toolbar.getContext();
            final Resources resources = context.getResources();
            // getDimension already returns pixels, which is why the size is set with
            // COMPLEX_UNIT_PX; a scaled unit would convert it a second time.
            final float sizeInPx = resources.getDimension(R.dimen.toolbar_title_text_size);

            final CharSequence title = toolbar.getTitle();
            if (TextUtils.isEmpty(title) == false) {
                for (int index = 0, count = toolbar.getChildCount(); index < count; index++) {
                    final View child = toolbar.getChildAt(index);
                    // check if it's title text view
                    if (child instanceof TextView) {
                        final TextView titleTextView = (TextView) child;
                        if (title.equals(titleTextView.getText())) {
                            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPx);
                            break;
                        }
                    }
                }
            }
        });
    }

    public static Drawable changeDrawableTint(Drawable drawable, int color) {
        // The wrapped drawable can be a different object, so callers must use the returned value.
        // A color of 0 returns the wrapped drawable without any tint.
        drawable = DrawableCompat.wrap(drawable);

        if (color != 0) {
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
        }

        return drawable;
    }

    /**
     * Builds setup-intent confirmation parameters from the card's number, expiry and CVC and from
     * its billing address, then hands them to the launcher, which reports the result through its
     * own callback. The country is turned into an ISO code by getCountryCodeFromCountryJSON, so it
     * is null when the name is not recognized or the device language is not English.
     */
    public static void callPaymentLauncherConfirmation(String paymentIntentClientSecret, PaymentLauncher paymentLauncher, Card card) {
        final ConfirmSetupIntentParams confirmParams = ConfirmSetupIntentParams.create(PaymentMethodCreateParams.create(
                new PaymentMethodCreateParams.Card.Builder().setNumber(card.number).setExpiryMonth(card.expMonth).setExpiryYear(card.expYear).setCvc(card.getCvc()).build(),
                new PaymentMethod.BillingDetails.Builder()
                        .setName(card.name)
                        .setAddress(new Address.Builder()
                                .setCity(card.addressCity)
                                .setCountry(Utils.getCountryCodeFromCountryJSON(card.addressCountry))
                                .setLine1(card.addressLine1)
                                .setLine2(card.addressLine2)
                                .setPostalCode(card.addressZip)
                                .setState(card.addressState)
                                .build())
                        .build()
        ),
        paymentIntentClientSecret);

        paymentLauncher.confirm(confirmParams);
    }

    /**
     * Sets the SDK endpoint from the build rules before every request, because the SDK instance is
     * a shared singleton. The callback receives the token with false on success, or the error's
     * response message with true on failure.
     */
    public static void generateCardConnectToken(Card card, OnCardConnectCallback onCardConnectCallback) {
        String cardConnectBaseUrl = DefaultBuildRules.getInstance().getCardConnectBaseUrl();
        CCConsumer.getInstance().getApi().setEndPoint(cardConnectBaseUrl);
        CCConsumerCardInfo ccConsumer = new CCConsumerCardInfo();
        ccConsumer.setCardNumber(card.number);
        ccConsumer.setCvv(card.getCvc());
        // The expiry is sent as MM/YY: month 4 and year 2027 become "04/27", using the zero-padded
        // month and the year text after its first two characters.
        ccConsumer.setExpirationDate(Utils.getValidMonthFormat(card.expMonth)+"/"+card.expYear.toString().substring(2));
        CCConsumer.getInstance().getApi().generateAccountForCard(ccConsumer, new CCConsumerTokenCallback() {
            @Override
            public void onCCConsumerTokenResponse(@NonNull CCConsumerAccount ccConsumerAccount) {
                onCardConnectCallback.onCardConnectTokenReceived(ccConsumerAccount.getToken(), false);
            }

            @Override
            public void onCCConsumerTokenResponseError(@NonNull CCConsumerError ccConsumerError) {
                onCardConnectCallback.onCardConnectTokenReceived(ccConsumerError.getResponseMessage(), true);
            }
        });
    }

    /**
     * Only the loaded font's style flags, such as Typeface.BOLD, are applied as a StyleSpan over
     * start to end; the span does not carry the typeface itself.
     */
    public static SpannableString setCustomFontTypeSpan(Context context, String text, int start, int end, int fontId) {
        SpannableString spannableText = new SpannableString(text);
        Typeface regularFont = ResourcesCompat.getFont(context, fontId);
        spannableText.setSpan(new StyleSpan(regularFont.getStyle()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableText;
    }

    /**
     * Uses the same mechanism as the overload above, with two ranges. Each range must lie within
     * the text, or setSpan throws IndexOutOfBoundsException.
     */
    public static SpannableString setCustomFontTypeSpan(Context context, String text, int first_start, int first_end, int regularFontId,
                                                        int second_start, int second_end, int boldFontId) {
        SpannableString spannableText = new SpannableString(text);
        Typeface regularFont = ResourcesCompat.getFont(context, regularFontId);
        Typeface boldFont = ResourcesCompat.getFont(context, boldFontId);
        spannableText.setSpan(new StyleSpan(regularFont.getStyle()), first_start, first_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set first span exclusive
        spannableText.setSpan(new StyleSpan(boldFont.getStyle()), second_start, second_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set second span exclusive
        return spannableText;
    }

    /**
     * Null stays null and "" stays "". Otherwise the first character is upper-cased and the rest
     * lower-cased using the default locale, so "gOLD bar" becomes "Gold bar".
     */
    @Nullable
    public static String toSentenceCase(@Nullable String text) {
        if (text == null) {
            return null;
        }

        if (text.isEmpty()) {
            return "";
        }

        if (text.length() == 1) {
            return text.toUpperCase();
        }

        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    /**
     * The four known metal names get a localized label and a matching color. color == -1 after
     * these checks marks any other value, which is shown sentence-cased with the "others" color.
     * The comparisons are case-sensitive, so "Gold" takes the "others" branch and shows as "Gold".
     */
    public static void setCommodityTypeString(Context context, final String commodityType, TextView trackerCommodityTypeTV) {
        Spannable spannableString = new SpannableString("");
        int color = -1;
        if (commodityType.equals("gold")) {
            spannableString = new SpannableString(context.getString(R.string.commodity_type_gold));
            color = ContextCompat.getColor(context, R.color.commodity_type_gold);
        }

        if (commodityType.equals("palladium")) {
            spannableString = new SpannableString(context.getString(R.string.commodity_type_palladium));
            color = ContextCompat.getColor(context, R.color.commodity_type_palladium);
        }
        if (commodityType.equals("silver")) {
            spannableString = new SpannableString(context.getString(R.string.commodity_type_silver));
            color = ContextCompat.getColor(context, R.color.commodity_type_silver);
        }
        if (commodityType.equals("platinum")) {
            spannableString = new SpannableString(context.getString(R.string.commodity_type_platinum));
            color = ContextCompat.getColor(context, R.color.commodity_type_platinum);
        }

        if (color == -1) {
            spannableString = new SpannableString(toSentenceCase(commodityType));
            color = ContextCompat.getColor(context, R.color.commodity_type_others);
        }

        trackerCommodityTypeTV.setText(spannableString);
        Drawable circledBullet = ContextCompat.getDrawable(context, R.drawable.shape_bullet);

        if (circledBullet != null) {
            // SRC_ATOP paints the commodity color over the bullet's opaque pixels, so the circle
            // takes the color while its transparent area stays clear.
            circledBullet.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        trackerCommodityTypeTV.setCompoundDrawablesWithIntrinsicBounds(circledBullet, null, null, null);
        // The padding value is in raw pixels, not dp.
        trackerCommodityTypeTV.setCompoundDrawablePadding(10); // set icon padding
    }

    /**
     * Does nothing if either argument is null. Otherwise the "same as" label follows the
     * configured home-address label: "primary" when that label is the primary one, and "shipping"
     * in every other case.
     */
    public static void setBillingAddressSameAs(TextView tvSameAs, ConfigurationManager configurationManager) {
        if (tvSameAs != null && configurationManager != null) {
            if (configurationManager.getHomeAddressLabel() == R.string.home_address_label_primary) {
                tvSameAs.setText(BaseApplication.getAppInstance().getString(R.string.registration_same_as_primary));
            } else {
                tvSameAs.setText(BaseApplication.getAppInstance().getString(R.string.registration_same_as_shipping));
            }
        }
    }

    /**
     * Null or empty country returns the original throwable unchanged. Otherwise it returns a new
     * Throwable whose message inserts the field name for the country into the validation text. The
     * country may be an ISO code or a display name in the default locale: US gives the zip code
     * label, Canada or France gives the postal code label, and anything else gives the postcode
     * label. The original throwable is not kept as the cause.
     */
    public static Throwable getPostalCodeException(String country, Throwable throwable) {
        if (!TextUtils.isEmpty(country)) {
            String postalCode;
            if (country.equals(Locale.US.getCountry()) || country.equalsIgnoreCase(Locale.US.getDisplayCountry())) {
                postalCode = BaseApplication.getAppInstance().getString(R.string.schedule_pickup_zip_code);
            } else if (country.equals(Locale.CANADA.getCountry()) ||country.equals(Locale.FRANCE.getCountry()) ||
                    country.equals(Locale.CANADA_FRENCH.getCountry()) || country.equalsIgnoreCase(Locale.CANADA.getDisplayCountry())
                            || country.equalsIgnoreCase(Locale.FRANCE.getDisplayCountry()) || country.equalsIgnoreCase(Locale.CANADA_FRENCH.getDisplayCountry())) {
                postalCode = BaseApplication.getAppInstance().getString(R.string.registration_address_postal_code);
            } else {
                postalCode = BaseApplication.getAppInstance().getString(R.string.registration_address_postcode);
            }
            final String postalCodeErrorMessage =  BaseApplication.getAppInstance().getString(R.string.postal_code_error_validation);
            throwable = new Throwable(String.format(postalCodeErrorMessage, postalCode));
        }
        return throwable;
    }
}

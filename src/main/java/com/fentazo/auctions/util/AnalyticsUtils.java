/*
 * Wraps Firebase Analytics behind a lazily created singleton so callers log screen views and
 * categorised events from one place. The instance is made either by init with a caller's context
 * or by getInstance with the application context, and only the first of these takes effect.
 * Firebase is attached only when a context exists and the build rules enable it; otherwise the
 * client stays null and every track method returns without logging. The named track methods each
 * map to a fixed category, action and label triple sent through trackEvent as a select-content
 * event.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides an abstraction of the different analytics clients by allowing you
 * to configure the overall set of analytics clients to use in one place.
 */
public final class AnalyticsUtils {

    public static final String TAG = "AnalyticsUtils";

    private static final String PROPERTY_PLATFORM = "platform";
    private static final String PROPERTY_DATE_REGISTRATION = "dateRegistration";
    public static final String PROPERTY_USER_TYPE = "userType";
    private static final String PROPERTY_PLATFORM_ANDROID = "android";
    public static final String PROPERTY_REGISTRATION_GENERIC_USER = "email";
    public static final String ACTION_USER_EVENT = "UserEvent";
    public static final String ACTION_VIEW = "View";
    public static final String CATEGORY_AUCTION_EVENT = "AuctionEvent";
    public static final String CATEGORY_USER_ACTION = "UserAction";
    public static final String CATEGORY_APP = "App";
    public static final String CATEGORY_UI = "UI";
    public static final String CATEGORY_API = "API";
    public static final String ACTION_CONSIGNMENT = "Consignment";
    /**
     * Has the same string as ACTION_ITEM_DETAILS, so events tagged with either constant cannot be
     * told apart once logged.
     */
    public static final String ACTION_AUCTION_DETAILS = "ItemDetails";
    public static final String ACTION_ITEM_DETAILS = "ItemDetails";
    public static final String ACTION_LIVE_ROOM = "LiveRoom";
    public static final String ACTION_NAV_MENU = "NavigationMenu";
    public static final String ACTION_ACTIONBAR = "ActionBar";
    public static final String ACTION_API_EVENT = "APIEvent";
    public static final String ACTION_SHARE_CLICK = "ShareClick";
    public static final String ACTION_BUTTON_CLICK = "ButtonClick";
    public static final String ACTION_ADD_TO_CALENDAR = "AddToCalendar";

    public static final String OPEN_WITH = "Open with";

    /**
     * Set once by init or getInstance and not replaced afterwards.
     */
    private static AnalyticsUtils sInstance = null;

    /**
     * Null when Firebase was not enabled at construction; each track method checks it and then
     * does nothing.
     */
    private FirebaseAnalytics firebaseAnalytics;

    private AnalyticsUtils(final Context context) {
        // Both conditions must hold, so a null context or a build with Firebase turned off leaves
        // the client null for the life of the singleton.
        if (context != null && DefaultBuildRules.getInstance().isUsingFirebaseAnalytics()) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    public static AnalyticsUtils getInstance() {
        if (sInstance == null) {
            // Uses the application context when the application instance exists; with none the
            // singleton is still built, but without a client.
            Context context = BaseApplication.getAppInstance();
            sInstance = new AnalyticsUtils(context != null ? context.getApplicationContext() : null);
        }
        return sInstance;
    }

    public static void init(final Context context) {
        // Does nothing once an instance exists, so it must run before the first getInstance call
        // for its context to be the one used.
        if (sInstance == null) {
            sInstance = new AnalyticsUtils(context);
        }
    }

    public void trackView(String screenName){
        // A null screen name is dropped rather than logged as a screen view.
        if (screenName != null &&
                firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    public void trackEvent(String category, String action, String label, Long value){
        // Passes no view name, so only the select-content event is sent.
        trackEvent(null, category, action, label, value);
    }

    public void trackEvent(String viewName, String category, String action, String label, Long value) {
        if (firebaseAnalytics != null) {
            // With a view name, a screen-view event is logged first and the select-content event
            // second, so two events reach Firebase for one call.
            if (viewName != null) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, viewName);
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            }

            Bundle bundle = new Bundle();
            // Action goes under the location id parameter, label under item name and category
            // under item category; value is not sent. For example trackWatchLotEvent sends
            // category UserAction, location id ItemDetails and item name WatchLot.
            bundle.putString(FirebaseAnalytics.Param.LOCATION_ID, action);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, label);
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    public void trackRegistration(final String userType) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(PROPERTY_DATE_REGISTRATION, new Date());
            properties.put(PROPERTY_USER_TYPE, userType);
            properties.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
        } catch (JSONException e) {
        }

        // Logs category App and action UserEvent with the label RegisterViaEmail.
        trackEvent(CATEGORY_APP, ACTION_USER_EVENT,
                "RegisterViaEmail", null);
    }

    public void trackAddToCalendarClickEvent(String eventRowId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
            if (eventRowId != null) {
                properties.put("eventRowId", eventRowId);
            }
        } catch (JSONException e) {
        }

        // With no label, the event's item name is null.
        trackEvent(CATEGORY_AUCTION_EVENT, ACTION_ADD_TO_CALENDAR,
                null, null);
    }

    public void trackBrowseUpcomingSaleEvent(String eventRowId) {
        JSONObject properties = new JSONObject();

        try {
            properties.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
            if (eventRowId != null) {
                properties.put("eventRowId", eventRowId);
            }
        } catch (JSONException e) {
        }

        // Shares the AuctionEvent category with the calendar event and differs from it by the View
        // action.
        trackEvent(CATEGORY_AUCTION_EVENT, ACTION_VIEW,
                null, null);
    }

    public void trackViewPastSaleEvent(String galleryName) {
        JSONObject data = new JSONObject();
        try {
            data.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
        } catch (JSONException e) {
        }
        // The gallery name is sent as the action, so it lands in the location id parameter next to
        // the label SeePastSale.
        trackEvent(CATEGORY_USER_ACTION, galleryName,
                "SeePastSale", null);
    }

    public void trackWatchArtistEvent() {
        JSONObject data = new JSONObject();

        try {
            data.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
        } catch (JSONException e) {
        }

        trackEvent(CATEGORY_USER_ACTION, ACTION_ITEM_DETAILS,
                "WatchArtist", null);
    }

    public void trackUnwatchArtistEvent(String artistName) {
        JSONObject data = new JSONObject();
        try {
            data.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
        } catch (JSONException e) {
        }
        // Unlike trackWatchArtistEvent, the artist name is sent as the action in place of
        // ItemDetails, with label UnwatchArtist.
        trackEvent(CATEGORY_USER_ACTION, artistName,
                "UnwatchArtist", null);
    }

    public void trackWatchLotEvent() {
        JSONObject data = new JSONObject();

        try {
            data.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
        } catch (JSONException e) {
        }

        // Pairs with trackUnwatchLotEvent; the two events differ only by the WatchLot and
        // UnwatchLot labels.
        trackEvent(CATEGORY_USER_ACTION, ACTION_ITEM_DETAILS,
                "WatchLot", null);
    }

    public void trackUnwatchLotEvent() {
        JSONObject data = new JSONObject();
        try {
            data.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
        } catch (JSONException e) {
        }
        trackEvent(CATEGORY_USER_ACTION, ACTION_ITEM_DETAILS,
                "UnwatchLot", null);
    }

    public void trackConsignment(final Integer numberOfImages, final Integer descriptionLength) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
            if (numberOfImages != null) {
                properties.put("numOfImages", numberOfImages);
            }
            if (descriptionLength != null) {
                properties.put("descriptionLength", descriptionLength);
            }
        } catch (JSONException e) {
        }

        trackEvent(CATEGORY_APP, ACTION_CONSIGNMENT, "ConsignItem", null);
    }

    /**
     * Has an empty body, as does activityStops, so calls from activity lifecycle code have no
     * effect.
     */
    public void activityStarts(Activity activity) {
    }

    public void activityStops(Activity activity) {
    }

}

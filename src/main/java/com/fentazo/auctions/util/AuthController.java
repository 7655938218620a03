/*
 * Keeps the app's sign-in state: the active login type, a session token with a computed expiry,
 * and encrypted user name, password and a second credential, all persisted in the private "auth"
 * preferences. init builds one shared instance from the application context and reads the type,
 * token and expiry back into memory; getInstance returns null until init has run. Type and token
 * live both in fields and in storage, while user, password, credential and buyer numbers are read
 * from storage on every call. Brand name and the static-pages flag exist only in memory.
 * shouldRefreshToken compares the stored version code with the built-in one to flag tokens saved
 * by an older build.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fentazo.auctions.svc.node.BuyerNumbersEntry;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;

public class AuthController {
    private static final String TYPE_FACEBOOK = "facebook";
    private static final String TYPE_AZURE = "azure";
    private static final String TYPE_EMAIL = "email";
    private static final String PREFS = "auth";
    private static final String PREFS_TYPE = "type";
    private static final String PREFS_TOKEN = "token";
    private static final String PREFS_USER = "user";
    private static final String PREFS_PASS = "pass";
    private static final String PREFS_VERSION = "version";
    private static final String PREFS_EXPIRES_IN = "expires_in";
    private static final String PREFS_PHILLIPS_AUTH_TOKEN = "phillipsAuthToken";
    private static final String USER_BUYER_NUMBERS = "buyerNumbers";
    private static final String TAG = "AuthController";
    /**
     * Written by saveCredentials and setAppVersionCode; a stored value below this is what makes
     * shouldRefreshToken report a stale token.
     */
    private static final int APP_VERSION_CODE = 139;

    private static AuthController instance;

    private final SharedPreferencesHelper preferences;
    private final KeyStoreHelper keyStoreHelper;

    private Context mContext;

    private String authType;
    private String authToken;
    private String brandName;
    private Date expiresDate;
    private BuyerNumbersEntry userBuyerNumber;
    private boolean isAutomatedStaticPages;


    /**
     * The expiry is parsed only when a string was stored, so expiresDate stays null for a fresh
     * install.
     */
    private AuthController(Context context) {
        // Keeping the application context means the long-lived singleton does not hold on to an
        // activity.
        mContext = context.getApplicationContext();
        preferences = SharedPreferencesHelper.create(context, PREFS);
        keyStoreHelper = BaseApplication.getAppInstance().getKeyStoreHelper();
        authType = preferences.getString(PREFS_TYPE);
        authToken = preferences.getString(PREFS_TOKEN);
        final String expiresIn = preferences.getString(PREFS_EXPIRES_IN);
        if (expiresIn != null) {
            expiresDate = DateUtils.getDateFromServerDateString(expiresIn);
        }
    }

    private SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public static AuthController getInstance() {
        return instance;
    }

    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call creates the instance; contexts passed to later calls are ignored.
     */
    public static AuthController init(Context context) {
        if (instance == null) {
            instance = new AuthController(context);
        }
        return instance;
    }

    /**
     * Clears only the in-memory type, so isRegistered turns false, but the stored type remains and
     * is read back by a new instance.
     */
    public void clearAuthType() {
        authType = null;
    }

    /**
     * Deletes every persisted auth key, buyer numbers included, but the in-memory expiresDate,
     * brand name and static-pages flag keep their values.
     */
    public void clearTokens() {
        authToken = authType = null;
        preferences.remove(PREFS_TOKEN);
        preferences.remove(PREFS_TYPE);
        preferences.remove(PREFS_USER);
        preferences.remove(PREFS_PASS);
        preferences.remove(PREFS_VERSION);
        preferences.remove(PREFS_EXPIRES_IN);
        preferences.remove(USER_BUYER_NUMBERS);
        preferences.remove(PREFS_PHILLIPS_AUTH_TOKEN);
    }

    public int getAppVersionCode() {
        return preferences.getInt(PREFS_VERSION);
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * Decrypted through the key store helper on every call rather than cached.
     */
    public String getPassword() {
        return keyStoreHelper.decrypt(preferences.getString(PREFS_PASS));
    }

    public String getPhillipsAuthToken() {
        return keyStoreHelper.decrypt(preferences.getString(PREFS_PHILLIPS_AUTH_TOKEN));
    }

    public String getUser() {
        return keyStoreHelper.decrypt(preferences.getString(PREFS_USER));
    }

    /**
     * Read from the raw preferences; a missing or empty entry yields null instead of a parse
     * attempt.
     */
    public BuyerNumbersEntry getUserBuyerNumber() {
        String buyerNumbersJson = getPrefs().getString(USER_BUYER_NUMBERS, "");
        if (!TextUtils.isEmpty(buyerNumbersJson)) {
            return new Gson().fromJson(buyerNumbersJson, BuyerNumbersEntry.class);
        }
        return null;
    }

    public boolean isAutomatedStaticPages() {
        return isAutomatedStaticPages;
    }

    public boolean isRegistered() {
        return authType != null;
    }

    public boolean isRegularUser() {
        return TYPE_EMAIL.equals(authType);
    }

    public void saveBrandName(String brand) {
        brandName = brand;
    }

    /**
     * An empty user or password leaves any previously stored value in place, while the type and
     * version are always rewritten.
     */
    public void saveCredentials(String user, String pass) {
        authType = TYPE_EMAIL;
        preferences.putString(PREFS_TYPE, TYPE_EMAIL);
        if (!TextUtils.isEmpty(user)) {
            user = keyStoreHelper.encrypt(user);
            preferences.putString(PREFS_USER, user);
        }

        if (!TextUtils.isEmpty(pass)) {
            pass = keyStoreHelper.encrypt(pass);
            preferences.putString(PREFS_PASS, pass);
        }
        preferences.putInt(PREFS_VERSION, APP_VERSION_CODE);
    }

    public void setAppVersionCode() {
        preferences.putInt(PREFS_VERSION, APP_VERSION_CODE);
    }

    /**
     * Expiry is always thirty days from the moment of the call. For example, a token set at noon
     * on the 1st expires at noon on the 31st of a 30-day month. It is stored in server date format
     * so the constructor can parse it back.
     */
    public void setAuthToken(String token, String expiresIn) {
        final Date now = new Date();
        final Calendar c = Calendar.getInstance();
        c.setTime(now);
        int TOKEN_EXPIRATION_DAYS = 30;
        c.add(Calendar.DATE, TOKEN_EXPIRATION_DAYS);
        expiresDate = c.getTime();
        final String expiresAt = DateUtils.convertDateStringToServerDate(expiresDate);
        preferences.putString(PREFS_EXPIRES_IN, expiresAt);
        authToken = token;
        preferences.putString(PREFS_TOKEN, token);
    }

    public void setAutomatedStaticPages(boolean automatedStaticPages) {
        isAutomatedStaticPages = automatedStaticPages;
    }

    public void setAzureAuthType() {
        authType = TYPE_AZURE;
        preferences.putString(PREFS_TYPE, TYPE_AZURE);
    }

    public void setUserBuyerNumber(BuyerNumbersEntry userBuyerNumber) {
        final SharedPreferences.Editor editor = getEditor();
        String jsonEntry = new Gson().toJson(userBuyerNumber);
        editor.putString(USER_BUYER_NUMBERS, jsonEntry);
        // apply writes asynchronously, so the value is visible to getUserBuyerNumber at once but
        // may reach disk later.
        editor.apply();
    }

    /**
     * Returns true when a token is stored, it was saved by an older app
     * version and it has not expired yet.
     */
    public boolean shouldRefreshToken() {
        // Trace: token present, stored version 138, expiry still ahead gives true; an expired
        // token, a missing version entry or a stored 139 gives false.
        boolean tokenDeprecated = false;
        if (!TextUtils.isEmpty(authToken) &&
                preferences.contains(PREFS_VERSION) &&
                preferences.getInt(PREFS_VERSION) < APP_VERSION_CODE) {
            if(expiresDate != null && expiresDate.after(new Date())) {
                tokenDeprecated = true;
            }
        }
        LogUtil.LOGD(TAG, "ShouldRefreshToken: " + tokenDeprecated);
        return tokenDeprecated;
    }

    /**
     * Stores the encrypted credential under its own key and marks the login as email, but unlike
     * the two-argument form it does not write the version code.
     */
    public void saveCredentials(String credential) {
        authType = TYPE_EMAIL;
        preferences.putString(PREFS_TYPE, TYPE_EMAIL);
        credential = keyStoreHelper.encrypt(credential);
        preferences.putString(PREFS_PHILLIPS_AUTH_TOKEN, credential);
    }
}

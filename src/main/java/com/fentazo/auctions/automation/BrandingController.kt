/*
 * Keeps tenant branding stored as JSON in shared preferences and builds color, variable,
 * configuration and icon managers from it, plus static helpers that swap default artist and lot
 * wording in text. Each manager getter lazily calls initBrandingController when its manager is
 * null; that first loads the saved branding data, then parses the separately saved android JSON
 * and copies tenant metadata from the first onto the second before init(response). init(response)
 * persists the response under the branding key again and hands the configuration and variable
 * managers to DefaultBuildRules. With no android JSON, init() builds the managers without branding
 * data.
 */
package com.fentazo.auctions.automation

import android.content.Context
import android.text.TextUtils

import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.node.BrandingEntry
import com.fentazo.auctions.svc.node.TenantEntry
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.DefaultBuildRules
import com.fentazo.auctions.util.Prefs
import com.fentazo.auctions.util.ServerDateFormat
import com.fentazo.auctions.util.Utils
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.Date
import java.util.Locale

/**
 * Holds no branding until a manager getter or loadDataFile runs; all four managers stay null until
 * then.
 */
class BrandingController(private val mContext: Context) {
    /**
     * Null means no branding data was loaded; isBrandingAutomationEnabled and both isBrandingOld
     * overloads depend on it.
     */
    var brandingResponse: BrandingResponse? = null
        private set
    private var mColorManager: ColorManager? = null
    private var mVariableManager: VariableManager? = null
    private var mConfigurationManager: ConfigurationManager? = null
    private var mIconManager: IconManager? = null
    /**
     * loadDataFile may already apply the branding key through init(response); the android JSON
     * then replaces it. Without the android JSON, init() swaps in unbranded managers, while
     * brandingResponse stays as loadDataFile set it.
     */
    private fun initBrandingController() {
        loadDataFile()
        val file = getJsonFile(null)

        if (file == null) {
            init()
        } else {
            // Carries the updatedAt, brand, name, payment ids and web module URL of the previously
            // loaded response onto the freshly parsed JSON; with nothing loaded the JSON's own
            // values are kept.
            if (brandingResponse != null) {
                file.updatedAt = brandingResponse?.updatedAt
                file.brand = brandingResponse?.brand
                file.name = brandingResponse?.name
                file.stripeId = brandingResponse?.stripeId
                file.braintreeId = brandingResponse?.braintreeId
                file.setWebModuleUrl(brandingResponse?.getWebModuleUrl())
            }
            init(file)
        }
    }

    /**
     * Because both init overloads rebuild all four managers, the first getter call that triggers
     * initialization fills the other three as well.
     */
    val colorManager: ColorManager?
        get() {
            if (mColorManager == null) {
                initBrandingController()
            }
            return mColorManager
        }

    val configurationManager: ConfigurationManager?
        get() {
            if (mConfigurationManager == null) {
                initBrandingController()
            }
            return mConfigurationManager
        }

    val iconManager: IconManager?
        get() {
            if (mIconManager == null) {
                initBrandingController()
            }
            return mIconManager
        }

    /**
     * Returns null when the android JSON is missing or empty; otherwise parses it with Gson and,
     * given a tenant, overwrites its tenant fields, keeping the JSON's updatedAt when the tenant
     * has no branding entry.
     */
    fun getJsonFile(tenantEntry: TenantEntry?): BrandingResponse? {
        val sharedPreferences = Prefs.get(mContext)
        val jsonString = sharedPreferences.getString(KEY_ANDROID_JSON, null)
        if (TextUtils.isEmpty(jsonString)) {
            return null
        }
        val gson = Gson()
        val response = gson.fromJson(jsonString, BrandingResponse::class.java)
        if (tenantEntry != null) {
            val entry: BrandingEntry? =  tenantEntry.branding
            if (entry != null) {
                response.updatedAt = entry.updated_at
            }
            response.brand = tenantEntry.brand
            response.name = tenantEntry.name
            response.stripeId = tenantEntry.stripe_id
            response.braintreeId = tenantEntry.braintree_id
            response.setWebModuleUrl(tenantEntry.webmodule_base_url)
        }
        return response
    }

    val variableManager: VariableManager?
        get() {
            if (mVariableManager == null) {
                initBrandingController()
            }
            return mVariableManager
        }

    /**
     * Null until branding data has been loaded.
     */
    val webmoduleBaseUrl: String?
        get() = if (brandingResponse != null) brandingResponse?.getWebModuleUrl() else null

    /**
     * Builds managers without branding data and leaves brandingResponse untouched.
     */
    fun init() {
        mColorManager = ColorManager(mContext)
        mVariableManager = VariableManager(mContext)
        mConfigurationManager = ConfigurationManager(mContext)
        mIconManager = IconManager(mContext)
    }

    val isBrandingAutomationEnabled: Boolean
        get() = brandingResponse != null

    /**
     * True while any manager is unbuilt; unlike the getters, this check never triggers
     * initialization.
     */
    fun isBrandingControllerDataNull(): Boolean {
        return mColorManager == null || mVariableManager == null || mConfigurationManager == null || mIconManager == null
    }

    /**
     * True when nothing is loaded or the entry's updated_at is strictly later than the stored
     * updatedAt; equal times count as current. Example: stored 10:00 and entry 10:05 gives true,
     * entry 10:00 gives false.
     */
    fun isBrandingOld(brandingEntry: BrandingEntry): Boolean {
        if (brandingResponse == null) {
            return true
        }
        val serverDateFormat = ServerDateFormat()
        val lastUpdatedObjDate = serverDateFormat.parse(brandingEntry.updated_at)
        val lastUpdatedDate = serverDateFormat.parse(brandingResponse?.updatedAt)
        return lastUpdatedObjDate.after(lastUpdatedDate)
    }

    /**
     * Same comparison for a date that is already parsed.
     */
    fun isBrandingOld(lastUpdatedObjDate: Date): Boolean {
        if (brandingResponse == null) {
            return true
        }
        val serverDateFormat = ServerDateFormat()
        val lastUpdatedDate = serverDateFormat.parse(brandingResponse?.updatedAt)
        return lastUpdatedObjDate.after(lastUpdatedDate)
    }

    /**
     * Returns false only when no branding key is saved; a stored value that Gson parses to null
     * still returns true but leaves brandingResponse null and builds no managers.
     */
    fun loadDataFile(): Boolean {
        val prefs = Prefs.get(mContext)
        val dataJson = prefs.getString(KEY_BRANDING_DATA, null) ?: return false
        val response = Gson().fromJson(dataJson, BrandingResponse::class.java)
        brandingResponse = response
        if (response != null) {
            init(response)
        }
        return true
    }

    /**
     * Serializes the current brandingResponse, null included, and writes it asynchronously through
     * apply; the result is always true.
     */
    fun saveDataFile(): Boolean {
        val prefs = Prefs.get(mContext)
        val editor = prefs.edit()
        val brandingJson = Gson().toJson(brandingResponse)
        editor.putString(KEY_BRANDING_DATA, brandingJson)
        editor.apply()
        return true
    }

    /**
     * Stores the raw JSON under the key getJsonFile reads; apply makes the write asynchronous.
     */
    fun saveJsonFile(jsonObject: JsonObject?) {
        val sharedPreferences = Prefs.get(mContext)
        val editor = sharedPreferences.edit()
        editor.putString(KEY_ANDROID_JSON, jsonObject.toString())
        editor.apply()
    }

    /**
     * Payment tokens go onto the configuration manager right after it is built, the response is
     * persisted, and only then are the configuration and variable managers passed to
     * DefaultBuildRules.
     */
    fun init(brandingResponse: BrandingResponse) {
        this.brandingResponse = brandingResponse
        mColorManager = ColorManager(mContext, brandingResponse)
        mVariableManager = VariableManager(mContext, brandingResponse)
        mConfigurationManager = ConfigurationManager(mContext, brandingResponse)
        mConfigurationManager?.stripeToken = brandingResponse.stripeId
        mConfigurationManager?.braintreeToken = brandingResponse.braintreeId
        mIconManager = IconManager(mContext, brandingResponse)
        saveDataFile()
        val defaultBuildRules = DefaultBuildRules.getInstance()
        defaultBuildRules.init(mConfigurationManager, mVariableManager)
    }

    companion object {
        private const val KEY_ANDROID_JSON = "android.json"
        private const val KEY_BRANDING_DATA = "branding.json"

        @JvmStatic
        fun transformArtistText(text: String?, artistText: BrandedString?): String? {
            if (artistText != null && !TextUtils.isEmpty(text)) {
                var singular = artistText.singular
                var plural = artistText.plural
                val mainApplication: Context = BaseApplication.getAppInstance()
                if (artistText.singular.equals(Utils.getLocaleStringResource(
                        Locale.ENGLISH, R.string.details_artist_header, mainApplication.applicationContext), true)
                ) {
                    singular = mainApplication.getString(R.string.details_artist_header)
                }
                if (artistText.plural.equals(
                        Utils.getLocaleStringResource(
                            Locale.ENGLISH,
                            R.string.artists_lowercase,
                            mainApplication.applicationContext
                        ), true)
                ) {
                    plural = mainApplication.getString(R.string.artists_lowercase)
                }
                val defaultPlural = mainApplication.applicationContext.getString(R.string.artists_lowercase)
                // Detection lowercases text with the default locale, but each replacement below is
                // case-sensitive, so each casing (lowercase, first capital, all caps) gets its own
                // pass.
                if (text!!.lowercase(Locale.getDefault()).contains(defaultPlural)) {
                    if (plural == null) {
                        return null
                    }
                    var result = text.replace(defaultPlural, plural)
                    val targetLowercase = plural
                    var targetUCFirst = targetLowercase
                    // Guards the first-character access when the branded term is empty.
                    if (targetUCFirst.isNotEmpty()) {
                        targetUCFirst =
                            targetUCFirst[0].uppercase(Locale.getDefault()) + targetUCFirst.substring(1)
                    }
                    val defaultUCFirst = mainApplication.getString(R.string.artists_first_uppercase)
                    result = result.replace(defaultUCFirst, targetUCFirst)
                    val defaultUC = mainApplication.getString(R.string.artists_all_uppercase)
                    val targetUC = plural.uppercase(Locale.getDefault())
                    result = result.replace(defaultUC, targetUC)
                    return result
                }
                val defaultSingularLowercase = mainApplication.applicationContext.getString(R.string.artist_lowercase)
                if (singular == null) {
                    return null
                }
                // Reached only when text has no lowercase plural form, so these passes touch
                // singular wording alone.
                var result = text.replace(defaultSingularLowercase, singular)
                val targetLowercase = singular
                var targetUCFirst = targetLowercase
                if (targetUCFirst.isNotEmpty()) {
                    targetUCFirst =
                        targetUCFirst[0].uppercase(Locale.getDefault()) + targetUCFirst.substring(1)
                }
                val defaultUCFirst = mainApplication.getString(R.string.artist_first_uppercase)
                result = result.replace(defaultUCFirst, targetUCFirst)
                val defaultUC = mainApplication.getString(R.string.artist_all_uppercase)
                val targetUC = singular.uppercase(Locale.getDefault())
                result = result.replace(defaultUC, targetUC)
                return result
            }
            return text
        }

        @JvmStatic
        fun transformToHybridText(text: String?): String? {
            if (text == null) {
                return null
            }
            val defaultBuildRules = DefaultBuildRules.getInstance()
            if (!defaultBuildRules.isRealEstateHybrid()) {
                return text
            }
            val mainApplication = BaseApplication.getAppInstance()
            var result =
                text.replace(mainApplication.getString(R.string.lot_lowercase), mainApplication.getString(R.string.item_lowercase))
            result = result.replace(
                mainApplication.getString(R.string.lot_first_uppercase),
                mainApplication.getString(R.string.item_first_uppercase)
            )
            result = result.replace(
                mainApplication.getString(R.string.lot_all_uppercase),
                mainApplication.getString(R.string.item_all_uppercase)
            )
            result = result.replace(
                mainApplication.getString(R.string.lots_lowercase),
                mainApplication.getString(R.string.items_lowercase)
            )
            result = result.replace(
                mainApplication.getString(R.string.lots_all_uppercase),
                mainApplication.getString(R.string.items_all_uppercase)
            )
            result = result.replace(
                mainApplication.getString(R.string.lot_bracket_s_lowercase),
                mainApplication.getString(R.string.item_bracket_s_lowercase)
            )
            return result
        }
    }

}

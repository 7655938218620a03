/*
 * Represents a saved lot search exchanged with the server as JSON: a base path, a query parameter
 * map carrying the search term under "q", a period passed through SavedSearchTypeAdapter, and a
 * name. The no-argument and name/term constructors fill the map from prepareDefaultQueryParams,
 * while the map-taking constructor uses the caller's map as given. Parcelling writes the ItemEntry
 * part, then period, name, base_url and the map as a Serializable, and reads them back in that
 * same order.
 */
package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fentazo.auctions.svc.OrderByField
import com.fentazo.auctions.svc.OrderValue
import com.fentazo.auctions.svc.SavedSearchTypeAdapter
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

class SavedSearchEntry : ItemEntry, Parcelable {
    private val PREPARE_DEFAULT_QUERY_PARAMS_OF_TEST = "tests.disable.prepareDefaultQueryParams"
    private val STRING_BOOLEAN_VALUE = "true"

    @SerializedName("base_url")
    @JvmField
    var base_url: String = "/auction-lot/upcoming/"

    @SerializedName("query_params")
    @JvmField
    var query_params: HashMap<String, String?>? = null

    @JsonAdapter(SavedSearchTypeAdapter::class)
    @SerializedName("period")
    @JvmField
    var period: String? = null

    @SerializedName("name")
    @JvmField
    var name: String? = null

    constructor() {
        // Tests can switch off the default query params through a system property
        println("[SavedSearchEntry] System property $PREPARE_DEFAULT_QUERY_PARAMS_OF_TEST = '${System.getProperty(PREPARE_DEFAULT_QUERY_PARAMS_OF_TEST)}'")
        // Any property value other than exactly "true", including an unset property, keeps the
        // default parameters.
        query_params = if (STRING_BOOLEAN_VALUE != System.getProperty(PREPARE_DEFAULT_QUERY_PARAMS_OF_TEST)) {
            prepareDefaultQueryParams()
        } else {
            HashMap()
        }
    }

    constructor(name: String?, searchTerm: String?) : super() {
        this.name = name
        query_params = prepareDefaultQueryParams()
        query_params?.put("q", searchTerm)
        base_url = "/auction-lot/upcoming/"
    }


    /**
     * Stores the caller's map itself, so putting "q" also changes that map for the caller; when
     * queryParams is null, the term is dropped.
     */
    constructor(name: String?, searchTerm: String?, queryParams: HashMap<String, String?>?) : super() {
        this.name = name
        query_params = queryParams
        query_params?.put("q", searchTerm)
        base_url = "/auction-lot/upcoming/"
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getSearchTerm(): String? {
        return query_params?.get("q")
    }

    /**
     * Has no effect while query_params is null.
     */
    fun setSearchTerm(searchTerm: String?) {
        query_params?.put("q", searchTerm)
    }

    /**
     * base_url is parcelled along with the name, so a read-back entry keeps its path.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(period)
        dest.writeString(name)
        dest.writeString(base_url)
        dest.writeSerializable(query_params)
    }

    constructor(parcel: Parcel) : super(parcel) {
        period = parcel.readString()
        name = parcel.readString()
        // Falls back to the default path, already set by the field initializer, when null was
        // parcelled.
        base_url = parcel.readString() ?: base_url
        query_params =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and up a failing read leaves query_params null, and the safe cast also
            // yields null when the value is not a HashMap.
            try {
                parcel.readSerializable(HashMap::class.java.classLoader, HashMap::class.java) as? HashMap<String, String?>
            } catch (_: Exception) {
                null
            }
        } else {
            parcel.readSerializable() as? HashMap<String, String?>
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedSearchEntry> = object : Parcelable.Creator<SavedSearchEntry> {
            override fun createFromParcel(parcel: Parcel): SavedSearchEntry {
                return SavedSearchEntry(parcel)
            }

            override fun newArray(size: Int): Array<SavedSearchEntry?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds the lot-list parameters ordered by auction date ascending and copies them into a
         * fresh HashMap, so each entry gets its own mutable map.
         */
        fun prepareDefaultQueryParams(): HashMap<String, String?> {
            val paramsBuilder = AuctionsApiUrlParamBuilder(AuctionsApiURLs.lotsURL, true)
            paramsBuilder.orderBy(OrderByField.AUCTION_DATE, OrderValue.ASC)
            return HashMap<String, String?>(paramsBuilder.getParamsAsMap())
        }
    }
}

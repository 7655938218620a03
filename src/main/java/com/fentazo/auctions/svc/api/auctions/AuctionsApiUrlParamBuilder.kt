/*
 * Builds request URLs for an auctions API from a base URL by collecting parameters in four
 * separate stores: plain pairs kept in an Android Uri.Builder, pre-encoded "key=value" strings, an
 * ordered map from sort field to direction, and a de-duplicated status list. build() renders the
 * Uri.Builder's URL first, then appends the encoded parts, then order_by/order, then status.
 * Multi-valued entries are joined with '+', and each section starts with '?' or '&' depending on
 * whether the URL already contains '?'. getParamsAsMap() exposes the same data as a map, except
 * the encoded parts. Every public setter returns the builder, so calls can be chained.
 */
package com.fentazo.auctions.svc.api.auctions

import android.net.Uri
import com.fentazo.auctions.svc.BooleanQueryValue
import com.fentazo.auctions.svc.OrderByField
import com.fentazo.auctions.svc.OrderValue
import com.fentazo.auctions.svc.StatusField
import com.fentazo.auctions.svc.node.AuctionSummaryEntry
import com.fentazo.auctions.svc.node.CategorySummaryEntry
import com.fentazo.auctions.svc.node.Fieldset
import com.fentazo.auctions.util.DefaultBuildRules
import com.fentazo.auctions.util.Utils

class AuctionsApiUrlParamBuilder {
    /**
     * Holds the base URL plus every plain parameter; replaceOrderParameterBy swaps it for a
     * rebuilt copy.
     */
    private var mUriBuilder: Uri.Builder
    /**
     * This list and the two stores below are created on first use; while one is null, its section
     * is left out of build() and getParamsAsMap().
     */
    private var mEncodedParts: MutableList<String>? = null
    /**
     * Insertion order keeps the field list and the direction list aligned by position; putting an
     * existing field again replaces its direction but keeps its place.
     */
    private var mOrderParams: LinkedHashMap<String, String>? = null
    private var mStatusParts: MutableList<String>? = null

    constructor(baseUri: Uri?) {
        // A null baseUri ends in a NullPointerException from !!, and the other constructors fail
        // the same way on a null URL.
        mUriBuilder = baseUri?.buildUpon()!!
    }

    constructor(baseUrl: String?) : this(baseUrl?.let { Uri.parse(it) })

    constructor(baseUrl: String?, useLotSorting: Boolean) {
        mUriBuilder = baseUrl?.let { Uri.parse(it).buildUpon() }!!
        // The custom-sort-order setting wins over useLotSorting, so with both on only the custom
        // order field is added.
        if (DefaultBuildRules.getInstance().isCustomSortOrderEnabled) {
            orderBy(OrderByField.CUSTOM_ORDER, OrderValue.ASC)
        } else if (useLotSorting) {
            orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC)
        }
    }

    constructor(baseUrl: String?, useLotSorting: Boolean, auctionSummaryEntry: AuctionSummaryEntry) {
        mUriBuilder = baseUrl?.let { Uri.parse(it).buildUpon() }!!
        if (useLotSorting) {
            // Exhibition auctions list lots by descending lot number, and all other auctions list
            // them ascending.
            if (auctionSummaryEntry.isExhibitionAuction()) {
                orderBy(OrderByField.LOT_NUMBER, OrderValue.DESC)
            } else {
                orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC)
            }
        }
    }

    /**
     * Adds an already encoded "key=value" part that is appended to the URL as is.
     */
    private fun addEncodedPart(params: String): AuctionsApiUrlParamBuilder {
        if (mEncodedParts == null) {
            mEncodedParts = ArrayList<String>()
        }

        // Parts are kept in call order and are never de-duplicated.
        mEncodedParts!!.add(params)
        return this
    }

    fun addParameter(key: String?, value: String?): AuctionsApiUrlParamBuilder {
        // Uri.Builder encodes key and value; calling again with the same key appends a second pair
        // rather than replacing the first.
        mUriBuilder.appendQueryParameter(key, value)
        return this
    }

    private fun addOrderParameter(orderBy: OrderByField, orderValue: OrderValue): AuctionsApiUrlParamBuilder {
        if (mOrderParams == null) {
            mOrderParams = LinkedHashMap()
        }
        // Field and direction are stored as their toString() forms.
        mOrderParams!![getValue(orderBy)] = getValue(orderValue)
        return this
    }

    private fun addStatusParameter(statusField: StatusField): AuctionsApiUrlParamBuilder {
        if (mStatusParts == null) {
            mStatusParts = ArrayList()
        }
        // Statuses are compared by toString(), so each one appears once, in the order it was first
        // added.
        if (mStatusParts!!.contains(statusField.toString()).not()) {
            mStatusParts!!.add(statusField.toString())
        }
        return this
    }

    private fun encode(value: String?): String {
        return Uri.encode(value)
    }

    fun build(): String {
        var url = mUriBuilder.build().toString()
        if (mEncodedParts != null) {
            val encodedUrl = StringBuilder(url)
            // The check looks for '?' anywhere in the URL, so a base URL that already has a query
            // gets '&'.
            if (url.contains("?")) {
                encodedUrl.append("&")
            } else {
                encodedUrl.append("?")
            }
            for (part in mEncodedParts!!) {
                encodedUrl.append(part).append("&")
            }
            // Removes the trailing '&' left by the loop; the list is never empty here because it
            // is only created when a part is added.
            encodedUrl.deleteCharAt(encodedUrl.length - 1)
            url = encodedUrl.toString()
        }

        if (mOrderParams != null) {
            val keySet = mOrderParams!!.keys

            val keys = StringBuilder()
            val values = StringBuilder()

            keySet.forEach {
                // Entries F1→D1 and F2→D2 give order_by=F1+F2&order=D1+D2; the '+' separators are
                // written unencoded.
                keys.append(it).append("+")
                values.append(mOrderParams!![it]).append("+")
            }
            // Safe, because a non-null map always holds at least one entry: it is created and
            // filled together, and replaceOrderParameterBy refills it right after clearing.
            keys.deleteCharAt(keys.length - 1)
            values.deleteCharAt(values.length - 1)

            if (url.contains("?")) {
                url += "&order_by="
            } else {
                url += "?order_by="
            }
            url += keys
            url += "&order="
            url += values
        }

        if (mStatusParts != null) {
            val keys = StringBuilder()

            mStatusParts!!.forEach {
                keys.append(it).append("+")
            }
            keys.deleteCharAt(keys.length - 1)

            if (url.contains("?")) {
                url += "&status="
            } else {
                url += "?status="
            }
            url += keys
        }

        return url
    }

    fun getParamsAsMap(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        // Only the first value of a repeated key survives, and the encoded parts from
        // addEncodedPart are not included.
        for (key in mUriBuilder.build().queryParameterNames) {
            params[key] = mUriBuilder.build().getQueryParameter(key)!!
        }

        if (mOrderParams != null) {
            val keys = StringBuilder()
            val values = StringBuilder()

            for (key in mOrderParams!!.keys) {
                keys.append(key).append("+")
                values.append(mOrderParams!![key]).append("+")
            }

            keys.deleteCharAt(keys.length - 1)
            values.deleteCharAt(values.length - 1)

            // Uses the same '+'-joined form as build(), so both outputs describe the same order.
            params["order_by"] = keys.toString()
            params["order"] = values.toString()
        }

        if (mStatusParts != null) {
            val keys = StringBuilder()

            for (value in mStatusParts!!) {
                keys.append(value).append("+")
            }

            keys.deleteCharAt(keys.length - 1)
            params["status"] = keys.toString()
        }

        return params
    }

    fun goToLot(lotNumber: String?): AuctionsApiUrlParamBuilder {
        return addParameter("go_to_lot_number", lotNumber)
    }

    fun orderBy(orderField: OrderByField, order: OrderValue): AuctionsApiUrlParamBuilder {
        return addOrderParameter(orderField, order)
    }

    fun replaceOrderParameterBy(
        orderBy: OrderByField,
        orderValue: OrderValue
    ): AuctionsApiUrlParamBuilder {
        // Removes any order_by/order pairs that were added as plain parameters through
        // addParameter, so they cannot clash with the map-based order.
        val uri = mUriBuilder.build()

        val paramsSet = uri.queryParameterNames
        val builder = uri.buildUpon().clearQuery()

        for (param in paramsSet) {
            if (Utils.equals(param, KEY_ORDER_BY).not() &&
                Utils.equals(param, KEY_ORDER).not()
            ) {
                // getQueryParameter returns only the first value, so a key that had repeated
                // values keeps just one after the rebuild.
                builder.appendQueryParameter(param, uri.getQueryParameter(param))
            }
        }

        if (mOrderParams != null) {
            // Clearing first leaves the given field as the only sort key.
            mOrderParams!!.clear()
        }

        addOrderParameter(orderBy, orderValue)

        mUriBuilder = builder
        return this
    }

    fun setAbsenteeBidLots(type: AbsenteeBidRequestType): AuctionsApiUrlParamBuilder {
        return addParameter("has_absentee_bid", type.toString())
    }

    fun setAllLots(): AuctionsApiUrlParamBuilder {
        return addParameter("bid_status", "all")
    }

    fun setArtist(artistId: String?): AuctionsApiUrlParamBuilder {
        return addParameter("artist_id", artistId)
    }

    fun setBidGroup(group: String?): AuctionsApiUrlParamBuilder {
        return addParameter("bid_groups", group)
    }

    fun setBottleSize(bottleTypes: String?): AuctionsApiUrlParamBuilder {
        // Only the key is encoded; bottleTypes is appended verbatim, so the caller must pass an
        // already encoded value.
        return addEncodedPart(encode("bottle_size") + "=" + bottleTypes)
    }

    fun setCategories(categories: ArrayList<CategorySummaryEntry>?): AuctionsApiUrlParamBuilder {
        if (categories == null || categories.isEmpty()) {
            return this
        }
        val keys = StringBuilder()
        for (entry in categories) {
            // Each row id is encoded on its own, so only the joining '+' stays literal.
            keys.append(encode(entry?.row_id)).append("+")
        }
        keys.deleteCharAt(keys.length - 1)

        return addEncodedPart(encode(KEY_CATEGORIES) + "=" + keys)
    }

    fun setFieldset(fieldsets: List<Fieldset>?): AuctionsApiUrlParamBuilder {
        if (fieldsets == null || fieldsets.isEmpty()) {
            return this
        }
        val keys = StringBuilder()
        for (value in fieldsets) {
            // Null fieldsets are skipped; if every entry is null, the early return below adds
            // nothing.
            val encoded = value?.toString() ?: continue
            keys.append(encode(encoded)).append("+")
        }
        if (keys.isEmpty()) {
            return this
        }
        keys.deleteCharAt(keys.length - 1)
        return addEncodedPart(encode("fieldset") + "=" + keys)
    }

    fun setHasTimedLiveBids(): AuctionsApiUrlParamBuilder {
        return addParameter("has_timed_live_bids", "never")
    }

    fun setLostOnly(): AuctionsApiUrlParamBuilder {
        return addParameter("bid_status", "not_won")
    }

    fun setMixedLots(): AuctionsApiUrlParamBuilder {
        return addParameter("is_mixed_lot", "sometimes")
    }

    fun setMixedLotsNever(): AuctionsApiUrlParamBuilder {
        return addParameter("is_mixed_lot", "never")
    }

    fun setOffset(offset: Int): AuctionsApiUrlParamBuilder {
        // The API takes the offset as "o" and the page size (setPageSize) as "n".
        return addParameter("o", offset.toString())
    }

    fun setPackageType(): AuctionsApiUrlParamBuilder {
        return addParameter("has_package_type", "always")
    }

    fun setPageSize(size: Int): AuctionsApiUrlParamBuilder {
        return addParameter("n", size.toString())
    }

    fun setPerfectConditionForOtherFilter(): AuctionsApiUrlParamBuilder {
        return addParameter("is_perfect_condition", "always")
    }

    fun setSearchQuery(queryString: String?): AuctionsApiUrlParamBuilder {
        return addParameter(KEY_SEARCH_QUERY, queryString)
    }

    fun setSingleBottleLots(): AuctionsApiUrlParamBuilder {
        return addParameter("quantity", "1")
    }

    fun setStatus(status: StatusField): AuctionsApiUrlParamBuilder {
        return addStatusParameter(status)
    }

    fun setVintageRangeHigh(vintageRangeHigh: String?): AuctionsApiUrlParamBuilder {
        return addParameter("vintage_range_high", vintageRangeHigh)
    }

    fun setVintageRangeLow(vintageRangeLow: String?): AuctionsApiUrlParamBuilder {
        return addParameter("vintage_range_low", vintageRangeLow)
    }

    fun setVintageYearHigh(vintageRangeHigh: String?): AuctionsApiUrlParamBuilder {
        return addParameter("vintage_year_high", vintageRangeHigh)
    }

    fun setVintageYearLow(vintageRangeLow: String?): AuctionsApiUrlParamBuilder {
        return addParameter("vintage_year_low", vintageRangeLow)
    }

    fun setWatched(value: BooleanQueryValue): AuctionsApiUrlParamBuilder {
        return addParameter("is_watched_lot", value.toString())
    }

    fun setWatchedArtist(value:BooleanQueryValue): AuctionsApiUrlParamBuilder {
        return addParameter("is_watched_artist", value.toString());
    }

    fun setWonOnly(): AuctionsApiUrlParamBuilder {
        return addParameter("bid_status", "won_only")
    }

    private fun getValue(orderValue: OrderValue): String {
        return orderValue.toString()
    }

    /**
     * toString() supplies the value sent as has_absentee_bid, so the constant names differ from
     * the query values.
     */
    enum class AbsenteeBidRequestType {
        SUBMITTED, PENDING, ALL;

        override fun toString(): String {
            return when (this) {
                SUBMITTED -> "confirmed_only"
                PENDING -> "draft_only"
                ALL -> "always"
            }
        }
    }

    companion object {
        const val KEY_SEARCH_QUERY = "q"
        const val KEY_CATEGORIES = "categories"
        const val KEY_ORDER = "order"
        const val KEY_ORDER_BY = "order_by"

        /**
         * Instance calls to getValue(OrderByField) resolve here, while getValue(OrderValue)
         * resolves to the private member above.
         */
        @JvmStatic
        fun getValue(orderBy: OrderByField): String {
            return orderBy.toString()
        }
    }
}

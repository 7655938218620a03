/*
 * Holds the lots screen's view, sort and filter choices so they can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move every field in the
 * same fixed order, so adding or reordering a field needs matching edits in both. reset restores
 * the filter fields to their defaults and hasDefaultValues checks those same fields, which lets
 * callers tell whether any filter is active. auctionId, currency, the timed-auction flags and
 * auctionTimeLeftInMillis are left untouched by reset.
 */
package com.fentazo.auctions.util

import android.os.Parcel
import android.os.Parcelable
import com.fentazo.auctions.svc.node.CategorySummaryEntry

class SearchFilterParameters() : Parcelable {

    /**
     * Compared with the VIEW_MODE_ constants by the isViewMode checks; reset sets it back to list,
     * but hasDefaultValues does not look at it.
     */
    @JvmField
    var viewMode = 0 //List,Grid & LiveView on lots page
    @JvmField
    var viewType = 0 // View / Hide "MyBids"(List/Grid & LiveView) &"WatchedLots" (List only)
    @JvmField
    var sortBy = 0
    @JvmField
    var categories: ArrayList<CategorySummaryEntry>? = null

    @JvmField
    var isIncludeMixedLots = true
    @JvmField
    var bottleType: String? = null
    /**
     * Zero is the default for both bounds, the value reset restores and hasDefaultValues expects.
     */
    var minPrice = 0
    var maxPrice = 0
    @JvmField
    var minVintageYear: String? = null
    @JvmField
    var maxVintageYear: String? = null
    @JvmField
    var isCardboardOnlyLots = false
    var lotLocation: String? = null
    var currentBids: String? = null
    @JvmField
    var isNewLotsOnly = false
    @JvmField
    var isSingleBottleLots = false
    @JvmField
    var isWinesWithNoVintage = false
    @JvmField
    var currency: String? = null
    @JvmField
    var isTimedAuction = false
    @JvmField
    var isExtendByAuction = false
    @JvmField
    var isTimedInTTLAuction = false
    @JvmField
    var isAuctionStarted = false
    /**
     * Read and written as a long; not cleared by reset.
     */
    @JvmField
    var auctionTimeLeftInMillis = 0L
    @JvmField
    var auctionId: String? = null
    @JvmField
    var isLotsWithNoCondition = false
    @JvmField
    var isLotsWithZeroNonCancellableBidsOnly = false

    companion object {
        /*To sort lots based on lot*/
        const val SORT_BY_LOT_NUM = 0

        /*To sort lots based on artist name*/
        const val SORT_BY_ARTIST = 1

        /*To sort lots based on low estimate price */
        const val SORT_BY_ESTIMATE_LOW = 2

        /*To sort lots based on high estimate price*/
        const val SORT_BY_ESTIMATE_HIGH = 3

        /*To sort lots based on lot close time*/
        const val SORT_BY_TIME_LEFT = 4

        /*To sort lots based on vintage year asc*/
        const val SORT_BY_VINTAGE_ASC = 5

        /*To sort lots based on vintage year dsec*/
        const val SORT_BY_VINTAGE_DESC = 6

        /*To sort lots based on most recently listed */
        const val SORT_BY_MOST_RECENTLY_LISTED = 7

        /*To sort lots based on low number of bids*/
        const val SORT_BY_BIDS_LOW_TO_HIGH = 8

        /*To sort lots based on high number of bids*/
        const val SORT_BY_BIDS_HIGH_TO_LOW = 9

        /*To sort lots based on the numismatic order*/
        const val SORT_BY_NUMISMATIC_ORDER_ASC = 10

        /*To sort lots based on low price online*/
        const val SORT_BY_CURRENT_PRICE_LOW_TO_HIGH = 11

        /*To sort lots based on high price online*/
        const val SORT_BY_CURRENT_PRICE_HIGH_TO_LOW = 12

    /*To filter lots by view type */
    const val VIEW_ALL_LOTS = 0
    const val VIEW_MY_BIDS = 1
    const val VIEW_WATCHED_LOTS = 2

    const val VIEW_MODE_LIST = 0
    const val VIEW_MODE_GRID = 1
    const val VIEW_MODE_LIVE_VIEW = 2

        /**
         * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and
         * newArray returns an array of nulls for the framework to fill.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFilterParameters> =
            object : Parcelable.Creator<SearchFilterParameters> {
                override fun createFromParcel(`in`: Parcel): SearchFilterParameters {
                    return SearchFilterParameters(`in`)
                }

                override fun newArray(size: Int): Array<SearchFilterParameters?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /*Default initialization of filter parameters*/
    init {
        // Runs before the Parcel constructor's body, so this empty list is replaced by whatever
        // the parcel holds.
        categories = ArrayList()
        isIncludeMixedLots = true
    }

    /*Initialisation of the filter parameters while recreating the object from parcel*/
    constructor(`in`: Parcel) : this() {
        // Must read in exactly the order writeToParcel writes; a mismatch shifts every following
        // value into the wrong field.
        viewMode = `in`.readInt()
        viewType = `in`.readInt()
        sortBy = `in`.readInt()
        auctionId = `in`.readString()
        // Booleans travel as one byte; any non-zero byte reads as true.
        isTimedAuction = `in`.readByte().toInt() != 0
        isTimedInTTLAuction = `in`.readByte().toInt() != 0
        // Yields null, not an empty list, when a null list was written, so categories can be null
        // after unparcelling.
        categories = `in`.createTypedArrayList(CategorySummaryEntry.CREATOR)
        minPrice = `in`.readInt()
        maxPrice = `in`.readInt()
        minVintageYear = `in`.readString()
        maxVintageYear = `in`.readString()
        bottleType = `in`.readString()
        lotLocation = `in`.readString()
        currentBids = `in`.readString()
        isCardboardOnlyLots = `in`.readByte().toInt() != 0
        isNewLotsOnly = `in`.readByte().toInt() != 0
        isIncludeMixedLots = `in`.readByte().toInt() != 0
        isSingleBottleLots = `in`.readByte().toInt() != 0
        isWinesWithNoVintage = `in`.readByte().toInt() != 0
        currency = `in`.readString()
        isExtendByAuction = `in`.readByte().toInt() != 0
        isAuctionStarted = `in`.readByte().toInt() != 0
        auctionTimeLeftInMillis = `in`.readLong()
        isLotsWithNoCondition = `in`.readByte().toInt() != 0
        isLotsWithZeroNonCancellableBidsOnly = `in`.readByte().toInt() != 0
    }

    fun isViewModeList(): Boolean {
        return viewMode == VIEW_MODE_LIST
    }

    val isViewModeGrid: Boolean
        get() = VIEW_MODE_GRID == viewMode

    fun isViewModeLive(): Boolean {
        return VIEW_MODE_LIVE_VIEW == viewMode
    }

    /**
     * Returns the live categories list itself, typed as a read-only List.
     */
    val getCategories: List<CategorySummaryEntry>?
        get() = categories


    val getSortBy: Int
        get() = sortBy

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(viewMode)
        out.writeInt(viewType)
        out.writeInt(sortBy)
        out.writeString(auctionId)
        out.writeByte((if (isTimedAuction) 1 else 0).toByte())
        out.writeByte((if (isTimedInTTLAuction) 1 else 0).toByte())
        // A null categories list is written as a marker that the reading side turns back into
        // null.
        out.writeTypedList(categories)
        out.writeInt(minPrice)
        out.writeInt(maxPrice)
        out.writeString(minVintageYear)
        out.writeString(maxVintageYear)
        out.writeString(bottleType)
        out.writeString(lotLocation)
        out.writeString(currentBids)
        out.writeByte((if (isCardboardOnlyLots) 1 else 0).toByte())

        out.writeByte((if (isNewLotsOnly) 1 else 0).toByte())
        out.writeByte((if (isIncludeMixedLots) 1 else 0).toByte())
        out.writeByte((if (isSingleBottleLots) 1 else 0).toByte())
        out.writeByte((if (isWinesWithNoVintage) 1 else 0).toByte())
        out.writeString(currency)
        out.writeByte((if (isExtendByAuction) 1 else 0).toByte())
        out.writeByte((if (isAuctionStarted) 1 else 0).toByte())
        out.writeLong(auctionTimeLeftInMillis)
        out.writeByte((if (isLotsWithNoCondition) 1 else 0).toByte())
        out.writeByte((if (isLotsWithZeroNonCancellableBidsOnly) 1 else 0).toByte())
    }

    fun reset() {
        viewMode = VIEW_MODE_LIST
        viewType = VIEW_ALL_LOTS
        // Example: with isTimedAuction true, sortBy becomes 4, SORT_BY_TIME_LEFT; otherwise 0,
        // SORT_BY_LOT_NUM.
        sortBy =
            if (isTimedAuction) {
                SORT_BY_TIME_LEFT
            } else SORT_BY_LOT_NUM

        // Clears in place instead of replacing, so any holder of the list returned by
        // getCategories sees it empty.
        if (categories != null) {
            categories!!.clear()
        }

        bottleType = null

        maxVintageYear = null
        minVintageYear = null

        maxPrice = 0
        minPrice = 0

        isCardboardOnlyLots = false

        // Including mixed lots is the default, so reset turns it on rather than off.
        isIncludeMixedLots = true
        isNewLotsOnly = false
        isSingleBottleLots = false
        isWinesWithNoVintage = false

        lotLocation = null
        currentBids = null
        isLotsWithNoCondition = false
        isLotsWithZeroNonCancellableBidsOnly = false
    }

    fun hasDefaultValues(): Boolean {
        // A null or empty categories list both count as default; viewMode, sortBy, currency and
        // the auction fields are not checked. Example: viewType VIEW_MY_BIDS alone makes it return
        // false.
        return if (viewType == VIEW_ALL_LOTS && (categories == null || categories!!.isEmpty()) && bottleType == null
            && maxVintageYear == null && minVintageYear == null && (maxPrice == 0 && minPrice == 0)
            && !isCardboardOnlyLots && isIncludeMixedLots && !isNewLotsOnly && !isSingleBottleLots && !isWinesWithNoVintage && lotLocation == null && currentBids == null
            && !isLotsWithNoCondition && !isLotsWithZeroNonCancellableBidsOnly
        ) {
            true
        } else {
            false
        }
    }

    /**
     * Sets the same public auctionId field that the parcel carries.
     */
    fun setAuctionID(auctionID: String?) {
        auctionId = auctionID
    }

}

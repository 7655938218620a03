/*
 * Holds one auction's summary as fetched fields, mostly raw strings, and derives from them its
 * timing, its type checks and premium-adjusted bid prices. It also carries the summary across
 * Parcel boundaries. Time getters parse time_start and the other date strings on every call and
 * compare them with the current clock, so their results change over time and are never cached. The
 * premium calculation reads default_buyers_premium as a map of price thresholds to rates, ordered
 * by DefaultBuyersPremiumMapComparator. writeToParcel and the Parcel constructor must keep the
 * same field order, each after the ItemEntry part handled by the superclass.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import com.fentazo.auctions.svc.Metal
import com.fentazo.auctions.util.DefaultBuildRules
import com.fentazo.auctions.util.DurationUtils
import com.fentazo.auctions.util.LogUtil
import com.fentazo.auctions.util.ServerDateFormat
import com.fentazo.auctions.util.Utils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import java.util.Calendar
import java.util.Collections
import java.util.Date
import kotlin.math.roundToInt

open class AuctionSummaryEntry : ItemEntry, Parcelable {
    constructor()

    @JvmField
    var _registrationEntry: RegistrationEntry? = null

    @JvmField
    var auction_spot_prices: ArrayList<Metal> = ArrayList<Metal>()

    @JvmField
    var time_start: String? = null

    @JvmField
    var duration: String? = null

    @JvmField
    var effective_end_time: String? = null

    var auction_code: String? = null

    @JvmField
    var auction_type: String? = null

    @JvmField
    var title: String? = null

    var cover_thumbnail: String? = null

    @JvmField
    var location_name: String? = null

    @JvmField
    var location_description: String? = null

    @JvmField
    var lot_count: Int = 0

    @JvmField
    var sold_lot_count: Int = 0

    @JvmField
    var total_sold_value: String? = null

    @JvmField
    var truncated_description: String? = null

    @JvmField
    var viewing_information: String? = null

    @JvmField
    var lot_url: String? = null

    @JvmField
    var contact_email_address: String? = null

    @JvmField
    var publication_status: String? = null

    @JvmField
    var realtime_server_url: String? = null

    @JvmField
    var currency_code: String? = null

    /**
     * Kept as raw JSON and converted into an array only when bidTable is read, through
     * Utils.getBidTable.
     */
    @JvmField
    var bid_table: JsonElement? = null // = Array<BidTableEntry>

    @JvmField
    var timezone: String? = null

    /**
     * JSON object whose keys are bid thresholds and whose values are premium rates, both decimal
     * strings, as getPremiumBidValueFromPrice reads them.
     */
    @JvmField
    var default_buyers_premium: JsonElement? = null // = Map<String, String>

    /**
     * Decimal string used as the floor for the premium; getPremiumBidValueFromPrice asserts it
     * non-null once a threshold matches.
     */
    @JvmField
    var minimum_buyers_premium: String? = null

    @JvmField
    var time_start_live_auction: String? = null

    @JvmField
    var time_start_proxy_bidding: String? = null

    @JvmField
    var lots_external_url: String? = null

    @JvmField
    var contact_notes: String? = null

    @JvmField
    var contact_condition_report_email: String? = null

    @JvmField
    var percentage_bidding: Boolean = false

    @JvmField
    var bidders_choice_enabled: Boolean = false

    @JvmField
    var extend_by_auction: Boolean = false

    @JvmField
    var extended_end_time: String? = null

    var is_ongoing: Boolean = false

    @JvmField
    var is_pickup_only: Boolean = false

    @JvmField
    var pickup_details: String? = null

    val auctionSpotPrices: ArrayList<Metal>
        get() = auction_spot_prices

    val auctionType: String?
        get() = auction_type

    val contactConditionReportEmail: String?
        get() = contact_condition_report_email

    val coverThumbnail: String?
        get() = cover_thumbnail

    val currencyCode: String?
        get() = currency_code

    val effectiveEndTimeString: String?
        get() = effective_end_time

    val extendedEndTimeString: String?
        get() = extended_end_time

    val locationName: String?
        get() = location_name

    val lotCount: Int
        get() = lot_count

    val lotUrl: String?
        get() = lot_url

    val lotsExternalUrl: String?
        get() = lots_external_url

    val realtimeServerUrl: String?
        get() = realtime_server_url

    val registrationEntry: RegistrationEntry?
        get() = _registrationEntry

    val timeStart: String?
        get() = time_start

    val timeStartLiveAuction: String?
        get() = time_start_live_auction

    val truncatedDescription: String?
        get() = truncated_description

    val isExtendByAuction: Boolean
        get() = extend_by_auction

    val isOngoing: Boolean
        get() = is_ongoing

    val isPercentageBidding: Boolean
        get() = percentage_bidding

    fun getTitle(): String? {
        return title
    }

    val bidTable: Array<BidTableEntry>?
        get() = Utils.getBidTable(bid_table)

    /**
     * Any exception from DurationUtils is logged and swallowed, so a duration it fails on yields
     * 0, and end times derived from it then collapse onto the start time.
     */
    val durationInMillis: Long
        get() {
            var durationInMillis: Long = 0
            try {
                durationInMillis = DurationUtils.getDurationInMillis(duration)
            } catch (e: Exception) {
                LogUtil.LOGW(TAG, "Failed to parse duration field")
            }
            return durationInMillis

        }

    /**
     * Gson needs the TypeToken to keep the Map<String, String> type that erasure would drop; the
     * element is turned back into JSON text and parsed afresh on every read, giving null when the
     * field is null.
     */
    val defaultBuyersPremiumAsMap: Map<String, String>?
        get() {
            var defaultBuyersPemiums: Map<String, String>? = null
            if (default_buyers_premium != null) {
                val gson = Gson()
                val type = object : TypeToken<Map<String, String>>() {

                }.type
                defaultBuyersPemiums = gson.fromJson<Map<String, String>>(default_buyers_premium!!.toString(), type)
            }
            return defaultBuyersPemiums
        }

    /**
     * The non-null assertion throws if ServerDateFormat returns null, and every time getter and
     * check below that uses the start depends on this.
     */
    val startTime: Date
        get() = ServerDateFormat().parse(time_start)!!

    val timeLeftInMillis: Long
        get() {
            // End is start plus duration, replaced by the extended end only when the auction
            // extends and the build rule asks for it; e.g. start 10:00, duration 2h, now 12:30
            // gives 0 rather than minus thirty minutes because of the clamp below.
            var endTime = startTime.time + durationInMillis
            if (extend_by_auction && DefaultBuildRules.getInstance().isUsingExtendedEndTimeInHeader) {
                endTime = extendedEndTime!!.time
            }
            return Math.max(0, endTime - Date().time)
        }

    /**
     * Negative once the start has passed, e.g. -60000 one minute after the start.
     */
    val timeStartInMillis: Long
        get() = startTime.time - Date().time

    val endTime: Date?
        get() {
            val endTime = Date(startTime.time + durationInMillis)

            // Unlike timeLeftInMillis, this uses the extended end whenever extend_by_auction is
            // set, without checking the build rule.
            return if (extend_by_auction) extendedEndTime else endTime
        }

    /**
     * Falls back to start plus duration when no extended end string was given, so an extending
     * auction still has an end.
     */
    val extendedEndTime: Date?
        get() = if (extended_end_time == null) Date(startTime.time + durationInMillis) else ServerDateFormat().parse(extended_end_time)

    val liveAuctionStartTime: Date?
        get() = if (time_start_live_auction == null) null else ServerDateFormat().parse(time_start_live_auction)

    /**
     * Null when no live start is set; otherwise milliseconds until the live phase, negative after
     * it began.
     */
    val timeLeftInMillisForTimeThenLiveAuction: Long?
        get() = if (liveAuctionStartTime == null) null else liveAuctionStartTime!!.time - Date().time

    val auctionTimeLeftForTimeThenLiveInMillis: Long?
        get() = if (liveAuctionStartTime != null) liveAuctionStartTime!!.time - Date().time else null

    val proxyBiddingStartTime: Date?
        get() = if (time_start_proxy_bidding == null) null else ServerDateFormat().parse(time_start_proxy_bidding)

    /**
     * A new CurrencyValue is built from the raw sold value and currency code on each read.
     */
    val totalSoldValue: CurrencyValue
        get() = CurrencyValue(total_sold_value, currency_code)

    val effectiveEndTime: Date?
        get() = if (effective_end_time == null) null else ServerDateFormat().parse(effective_end_time)

    open fun hasSpotPrices(): Boolean {
        return !auction_spot_prices.isEmpty()
    }

    /**
     * auction_type is compared against fixed strings, so a null type matches none of these checks.
     */
    fun isConsignments(): Boolean {
        return "consignments" == auction_type
    }

    fun isLiveAuction(): Boolean {
        return "live" == auction_type
    }

    fun isExhibitionAuction(): Boolean {
        return "exhibition" == auction_type
    }

    fun isCalendarOnly(): Boolean {
        return PUB_STATUS_CALENDAR_ONLY == publication_status
    }

    fun isTimedAuction(): Boolean {
        return "timed" == auction_type
    }

    fun isTimedThenLiveAuction(): Boolean {
        return "timed_then_live" == auction_type
    }

    fun isStarted(): Boolean {
        return startTime.before(Date())
    }

    /**
     * Only timed_then_live auctions whose live start parsed and lies in the past count as started
     * live.
     */
    fun isStartedLive(): Boolean {
        return isTimedThenLiveAuction() && liveAuctionStartTime != null && liveAuctionStartTime!!.before(Date())
    }

    fun isEffectiveEndTimePassed(): Boolean {
        // An absent effective end counts as not passed.
        val endTime = effectiveEndTime ?: return false

        val now = Date()
        return endTime.before(now)
    }

    /**
     * Same computation as timeLeftInMillis but from a supplied start; when the rule applies the
     * extended end replaces the result and the supplied start no longer matters.
     */
    fun getTimeLeftInMillis(startTime: Date): Long {
        var endTime = startTime.time + durationInMillis
        if (extend_by_auction && DefaultBuildRules.getInstance().isUsingExtendedEndTimeInHeader) {
            endTime = extendedEndTime!!.time
        }
        return Math.max(0, endTime - Date().time)
    }

    /**
     * Closed only when an end exists and lies before now, following endTime's extension rule.
     */
    fun isAuctionClosed(): Boolean {
        val now = Date()
        val endTime = endTime
        return endTime != null && endTime.before(now)
    }

    /**
     * True before the start and during the run up to start plus duration; false afterwards, and
     * any extension is ignored here.
     */
    fun isUpcoming(): Boolean {
        val endTime = Date(startTime.time + durationInMillis)
        val now = Date()
        return startTime.after(now) || now.after(startTime) && now.before(endTime)
    }

    /**
     * Compares only the day-of-year of the start and of start plus duration, in the default time
     * zone.
     */
    fun isTheSameDay(): Boolean {
        val start = Calendar.getInstance()
        start.setTime(startTime)

        val finish = Calendar.getInstance()
        finish.setTimeInMillis(startTime.time + durationInMillis)

        return start.get(Calendar.DAY_OF_YEAR) == finish.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * @param price actual bid price
     * @return price plus the buyers premium of the highest price range not above it, which is the larger of
     * the minimum buyers premium and the price multiplied by that range's rate
     */
    fun getPremiumBidValueFromPrice(price: String?): String? {
        val defaultBuyersPremiums = defaultBuyersPremiumAsMap
        // No premium table means the price is returned unchanged.
        if (defaultBuyersPremiums == null || defaultBuyersPremiums.isEmpty()) {
            return price
        }

        val defaultBuyersPremiumKeys = ArrayList(defaultBuyersPremiums.keys)
        // Sorting ascending by numeric value lets the loop keep the last threshold not above the
        // bid, which is the highest such threshold.
        Collections.sort(defaultBuyersPremiumKeys, DefaultBuyersPremiumMapComparator())

        var key: String? = null
        // Throws if price is null or not a decimal string; the math after this is done in float,
        // so results carry float rounding.
        val bidAmount = BigDecimal(price!!).toFloat()

        for (defaultBuyersPremiumKey in defaultBuyersPremiumKeys) {
            val keyValue = BigDecimal(defaultBuyersPremiumKey).toFloat()
            if (keyValue <= bidAmount) {
                key = defaultBuyersPremiumKey
            }
        }

        // A bid below every threshold gets no premium.
        if (key == null) {
            return price
        }

        val multiplier = BigDecimal(defaultBuyersPremiums[key]!!).toFloat()
        val premiumFromMultiplier = bidAmount * multiplier
        // With thresholds {"0":"0.2","1000":"0.15"} and minimum "5": price "1200" picks 1000,
        // 1200*0.15=180, result "1380.0"; price "10" picks 0, 10*0.2=2 is raised to 5, result
        // "15.0".
        val premium = Math.max(BigDecimal(minimum_buyers_premium!!).toFloat(), premiumFromMultiplier)

        return (bidAmount + premium).toString()

    }

    /**
     * False when no proxy-bidding start is given, when it fails to parse or when it has not yet
     * passed.
     */
    fun isProxyBiddingAvailable(): Boolean {
        if (time_start_proxy_bidding != null) {
            val proxyBiddingStartTime = proxyBiddingStartTime
            if (proxyBiddingStartTime != null) {
                val now = Date()
                return proxyBiddingStartTime.before(now)
            }
        }
        return false
    }


    /**
     * Orders threshold strings by numeric value, returning the rounded float difference; both
     * inputs must parse as BigDecimal.
     */
    class DefaultBuyersPremiumMapComparator : Comparator<String> {
        override fun compare(lhs: String?, rhs: String?): Int {
            val lhsFloatValue = BigDecimal(lhs).toFloat()
            val rhsFloatValue = BigDecimal(rhs).toFloat()
            return (lhsFloatValue - rhsFloatValue).roundToInt()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the superclass fields first, then these in a fixed order that the Parcel constructor
     * reads back one for one; booleans go as 1/0 bytes and JSON fields through the Utils helpers.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(time_start)
        dest.writeString(duration)
        dest.writeString(effective_end_time)
        dest.writeString(auction_code)
        dest.writeString(auction_type)
        dest.writeString(title)
        dest.writeString(cover_thumbnail)
        dest.writeString(location_name)
        dest.writeString(location_description)
        dest.writeInt(lot_count)
        dest.writeInt(sold_lot_count)
        dest.writeString(total_sold_value)
        dest.writeString(truncated_description)
        dest.writeString(viewing_information)
        dest.writeString(lot_url)
        dest.writeString(contact_email_address)
        dest.writeString(publication_status)
        dest.writeString(realtime_server_url)
        dest.writeString(currency_code)
        Utils.writeJsonObjectToParcel(dest, bid_table)
        dest.writeString(timezone)
        Utils.writeJsonObjectToParcel(dest, default_buyers_premium)
        dest.writeString(minimum_buyers_premium)
        dest.writeString(time_start_live_auction)
        dest.writeString(time_start_proxy_bidding)
        dest.writeString(lots_external_url)
        dest.writeString(contact_notes)
        dest.writeString(contact_condition_report_email)
        dest.writeByte((if (percentage_bidding) 1 else 0).toByte())
        dest.writeByte((if (bidders_choice_enabled) 1 else 0).toByte())
        dest.writeTypedList(auction_spot_prices)
        dest.writeByte((if (extend_by_auction) 1 else 0).toByte())
        dest.writeString(extended_end_time)
        dest.writeByte((if (is_ongoing) 1 else 0).toByte())
        dest.writeByte((if (is_pickup_only) 1 else 0).toByte())
        dest.writeString(pickup_details)
    }

    /**
     * Reads in exactly the order writeToParcel writes; a change on one side must be mirrored on
     * the other, or every later field is misread.
     */
    constructor(`in`: Parcel) : super(`in`) {
        time_start = `in`.readString()
        duration = `in`.readString()
        effective_end_time = `in`.readString()
        auction_code = `in`.readString()
        auction_type = `in`.readString()
        title = `in`.readString()
        cover_thumbnail = `in`.readString()
        location_name = `in`.readString()
        location_description = `in`.readString()
        lot_count = `in`.readInt()
        sold_lot_count = `in`.readInt()
        total_sold_value = `in`.readString()
        truncated_description = `in`.readString()
        viewing_information = `in`.readString()
        lot_url = `in`.readString()
        contact_email_address = `in`.readString()
        publication_status = `in`.readString()
        realtime_server_url = `in`.readString()
        currency_code = `in`.readString()
        bid_table = Utils.readJsonElementFromParcel(`in`, AuctionSummaryEntry::class.java.classLoader)

        timezone = `in`.readString()
        default_buyers_premium = Utils.readJsonElementFromParcel(`in`, AuctionSummaryEntry::class.java.classLoader)

        minimum_buyers_premium = `in`.readString()
        time_start_live_auction = `in`.readString()
        time_start_proxy_bidding = `in`.readString()
        lots_external_url = `in`.readString()
        contact_notes = `in`.readString()
        contact_condition_report_email = `in`.readString()
        percentage_bidding = `in`.readByte().toInt() == 1
        bidders_choice_enabled = `in`.readByte().toInt() == 1
        auction_spot_prices = ArrayList<Metal>()
        auction_spot_prices = ArrayList<Metal>()
        // Spot prices are rebuilt through Metal.CREATOR into a fresh list.
        `in`.readTypedList(auction_spot_prices, Metal.CREATOR)
        extend_by_auction = `in`.readByte().toInt() == 1
        extended_end_time = `in`.readString()
        is_ongoing = `in`.readByte().toInt() == 1
        is_pickup_only = `in`.readByte().toInt() == 1
        pickup_details = `in`.readString()
    }

    companion object {

        private val TAG = AuctionSummaryEntry::class.java.simpleName

        /**
         * Of these statuses only PUB_STATUS_CALENDAR_ONLY is read in this class, by
         * isCalendarOnly.
         */
        protected const val PUB_STATUS_NONE = "none"
        protected const val PUB_STATUS_CALENDAR_ONLY = "calendar_only"
        protected const val PUB_STATUS_FULL = "full"
        protected const val PUB_STATUS_HEADER_ONLY = "header_only"

        /**
         * Parcelable's required creator; createFromParcel delegates to the Parcel constructor.
         */
        @JvmField
        val CREATOR : Parcelable.Creator<AuctionSummaryEntry> = object : Parcelable.Creator<AuctionSummaryEntry> {
            override fun createFromParcel(parcel: Parcel): AuctionSummaryEntry {
                return AuctionSummaryEntry(parcel)
            }

            override fun newArray(i: Int): Array<AuctionSummaryEntry?>{
                return arrayOfNulls(i)
            }
        }
    }
}

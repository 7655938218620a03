/*
 * Holds one auction lot as received from the server and as passed between Android components in a
 * Parcel, and works out its timing, prices and the signed-in user's standing from that data.
 * Prices are kept as strings next to a currency code and are wrapped into CurrencyValue on
 * request; estimates can also be converted into other currencies using rates held by the app's
 * UserController. Time queries compare the parent auction's dates, or a parsed extended end time,
 * with the device clock at the moment of the call. Won, lost, winning and outbid states come from
 * the current customer, their registration for the parent auction, and the timed bid attached to
 * the lot. The Parcel constructor must read fields in exactly the order writeToParcel writes them,
 * after the fields of ItemEntry.
 */
package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.fentazo.auctions.controller.UserController
import com.fentazo.auctions.lot_group.entities.AuctionLotGroup
import com.fentazo.auctions.svc.BrightcoveVideo
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.DefaultBuildRules
import com.fentazo.auctions.util.ServerDateFormat
import com.fentazo.auctions.util.Utils
import com.google.gson.JsonElement

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.Format
import java.util.Date
import java.util.Locale

/**
 * row_id, which the bid lookups below compare against, is inherited rather than declared here. The
 * class is open so that subclasses can extend it.
 */
open class AuctionLotSummaryEntry : ItemEntry, Parcelable {

    /**
     * Marks a placeholder lot. Only the Boolean constructor sets it, and writeToParcel does not
     * write it, so a lot rebuilt from a Parcel always has it false.
     */
    @JvmField var mIsFake = false

    /**
     * Sets only the placeholder flag; every other field keeps its default.
     */
    constructor(isFake: Boolean) : super() {
        mIsFake = isFake
    }

    @JvmField var designation: String? = null

    @JvmField var isSelected = false

    @JvmField var rating: String? = null


    /**
     * The first entry is treated as the primary artist by primaryArtist and artistName. The Parcel
     * constructor replaces this list with a new one before filling it.
     */
    @JvmField var artist_records: java.util.ArrayList<ArtistSummaryEntry>? =
        java.util.ArrayList()

    // list of documents
    @JvmField var document_repository: java.util.ArrayList<DocumentEntry>? =
        java.util.ArrayList()

    /**
     * Defaults to true and is exposed as isBiddingEnabled. It is separate from isBiddingAvailable,
     * which goes only by status and the user's standing.
     */
    @JvmField var bidding_enabled = true

    /**
     * Reached only through getYoutube_videos and setYoutube_videos; parceled as a typed list.
     */
    private var youtube_videos: ArrayList<YoutubeVideoEntry>? = ArrayList()

    /**
     * Starts as an empty array rather than null. getImages may return only its first element,
     * depending on a build rule.
     */
    @JvmField var images: Array<LotImageRecord?>? = arrayOfNulls(0)
    /**
     * Defaults to true and is not parceled, so a restored lot is always expanded.
     */
    @JvmField var mIsExpanded = true

    /**
     * pointer back to auction
     */
    @JvmField var auction : AuctionSummaryEntry? = null

    @JvmField var title: String? = null
    @JvmField var title_secondary: String? = null
    @JvmField var title_tertiary: String? = null
    @JvmField var when_produced: String? = null // e.g. "1963"

    /**
     * The lot_number and lot_number_extension together form the lot's display identity.
     *
     * Get their union through getLotIdentity().
     */
    @JvmField var lot_number: String? = null
    @JvmField var lot_number_extension: String? = null

    @JvmField var hide_lot_number = false

    @JvmField var truncated_description: String? = null
    @JvmField var description: String? = null
    @JvmField var short_description: String? = null

    /**
     * Estimates are stored as plain amount strings. getEstimateLow and getEstimateHigh pair them
     * with currency_code, and getAdditionalEstimateLow and getAdditionalEstimateHigh convert them
     * into other currencies.
     */
    private var estimate_low: String? = null
    private var estimate_high: String? = null

    /**
     * startingPrice compares this with the exact text "0.00" under percentage bidding, so "0" or
     * "0.0" do not take that path.
     */
    @JvmField var starting_price: String? = null // e.g. "400000"
    /**
     * getCurrencyCode falls back to the auction's code when this is null. The estimate,
     * starting-price and autosell getters read this field directly, so they return null instead.
     */
    @JvmField var currency_code: String? = null // e.g. "USD"

    /**
     * Thumbnail URL of the primary image.
     */
    private var cover_thumbnail: String? = null

    /**
     * Compared against literal values such as "active", "bidding_open", "lot_open", "sold",
     * "subject_to", "expired" and "reserve_not_met". Any other value makes every status check
     * false.
     */
    @JvmField var status: String? = null // lot status

    @JvmField var sold_price: String? = null
    @JvmField var reserve_price: String? = null

    @JvmField var color: String? = null
    @JvmField var package_type: String? = null
    /**
     * Null means no quantity was given. writeToParcel stores null as -1, and the Parcel
     * constructor turns any negative value back into null.
     */
    @JvmField var quantity: Int? = null
    @JvmField var dimensions: String? = null

    /**
     * The user's own bid on this lot. The bidEntry getter stamps the current currency code onto it
     * before returning it.
     */
    @JvmField var _bidEntry: BidEntry? = null

    /**
     * The winning bid's row id. isWon compares it with the timed bid's id and with the user's live
     * bids; isSubjectToHighestBidder compares it with live bids only.
     */
    @JvmField var winning_bid_id: String? = null

    @JvmField var is_mixed_lot = false

    private var watch_url: String? = null

    /**
     * Whoever owns this bid's registration customer decides isUserWinning and isUserOutbid.
     */
    @JvmField var timed_auction_bid: TimedAuctionBidEntry? = null // Store current timed bid
    /**
     * A server date string. getExtendedEndTime parses it again with a new ServerDateFormat on
     * every call.
     */
    @JvmField var extended_end_time: String? = null

    /**
     * isOutbid and isWinning are stored, parceled flags. isUserOutbid() and isUserWinning are
     * computed separately and do not read them.
     */
    @JvmField var isOutbid = false
    @JvmField var isWinning = false
    @JvmField var is_watched = false

    @JvmField var condition: String? = null
    @JvmField var appellation: String? = null
    private var address: AuctionLotAddressEntry? = null // Where thething is located

    /**
     * liveBidTimedCount returns an empty string when this is null.
     */
    @JvmField var live_bid_timed_count: String? = null

    @JvmField var editorial_external_url_header: String? = null
    @JvmField var editorial_external_url_action: String? = null

    // "true" or "false", see isReserveMet
    @JvmField var reserve_met: String? = null

    @JvmField var has_reserve_price = false

    @JvmField var condition_report_exists = false
    @JvmField var enable_condition_report_request = false

    @JvmField var estimate_symbols: String? = null

    @JvmField var confirmed_sale = false
    /**
     * getMinimumAutoSellPrice wraps this only when currency_code is also set.
     */
    @JvmField var minimum_autosell_amount: String? = null


    @JvmField var commodity_type: String? = null
    @JvmField var lot_symbols: String? = null
    @JvmField var hide_estimate = false

    @JvmField var editorial_summary: String? = null

    @JvmField var editorial_external_url: String? = null


    @JvmField var highlight = false
    @JvmField var highlight_header: String? = null

    /**
     * Raw JSON for the lot's bid table. bidTable decodes it through Utils on every access; it is
     * parceled through the matching Utils read and write helpers.
     */
    @JvmField var bid_table: JsonElement? = null


    // If a Lot is part of a group, that group will be
    // represented here as this object.
    @JvmField var auction_lot_group: AuctionLotGroup? = null

    @JvmField var buyers_premium_amount: String? = null

    @JvmField var enhanced_lot_url: String? = null

    @JvmField var editorial_enhanced_view_url: String? = null

    @JvmField var coin_pcgs: String? = null

    @JvmField var state_sequence_number = 0

    @JvmField var video: BrightcoveVideo? = null

    /**
     * Separate from _bidEntry; it is the last value in the Parcel.
     */
    private var absentee_bid: BidEntry? = null

    fun getAbsentee_bid(): BidEntry? {
        return absentee_bid
    }

    /**
     * Returns null when the build rules list no currencies. Otherwise the list may be empty.
     */
    fun getAdditionalEstimateHigh(): List<CurrencyValue>? {
        return getAdditionalEstimateList(estimate_high)
    }

    fun getAdditionalEstimateLow(): List<CurrencyValue>? {
        return getAdditionalEstimateList(estimate_low)
    }

    // Converts the estimate into each configured currency through the USD rates
    private fun getAdditionalEstimateList(estimate_amount: String?): List<CurrencyValue>? {
        // One entry is added for each target currency that can be converted.
        val estimates: MutableList<CurrencyValue> = ArrayList()
        val userController = BaseApplication.getAppInstance().userController
        // A missing currency list gives null rather than an empty list, so callers can tell "not
        // configured" apart from "nothing converted".
        val currencies: Array<String> = DefaultBuildRules.getInstance().currencyCodes
            ?: return null
        // Starts at 1 and is divided by usd_per_unit for every user currency whose code equals the
        // lot's. For example, a lot currency at 0.5 gives 2. If nothing matches, the value stays 1
        // and the amount is scaled only by the target rate.
        var usdToOriginalConversion = 1.0f
        for (currency in userController.currencies) {
            if (currency.currency_code == currency_code) {
                val usdPerUnit = currency.usd_per_unit
                if (usdPerUnit != null) {
                    usdToOriginalConversion /= usdPerUnit.toFloat()
                }
            }
        }
        // Targets are visited in build-rule order. For each one, the user's currency list is
        // scanned for a matching rate.
        for (newCurrencyCode in currencies) {
            for (currency in userController.currencies) {
                // This test does not depend on the inner loop variable. When the target equals the
                // lot's own currency, the scan stops at once and that currency is never listed.
                if (currency_code == newCurrencyCode) {
                    break
                }
                // A null amount adds nothing, so the result is an empty list. A non-numeric amount
                // makes toFloat throw NumberFormatException.
                if (estimate_amount != null && currency.currency_code == newCurrencyCode) {
                    val usdPerUnit = currency.usd_per_unit
                    val estimate = usdPerUnit?.let {
                        // Worked example: an amount of "1000", a lot factor of 2 and a target
                        // usd_per_unit of 1.25 give 1000 × 2 × 1.25 = 2500.
                        estimate_amount.toFloat() * usdToOriginalConversion * it.toFloat()
                    }
                    // US symbols with '.' as the separator keep the output the same on any device
                    // locale. The "##" pattern has no fraction digits, so 2500.4 is written as
                    // "2500".
                    val otherSymbols = DecimalFormatSymbols(Locale.US)
                    otherSymbols.decimalSeparator = '.'
                    val formatter: Format = DecimalFormat("##", otherSymbols)
                    // A target currency with no usd_per_unit rate is skipped.
                    if (estimate == null) continue
                    val newEstimate = formatter.format(estimate)
                    // If the user's list holds the same target code twice, that currency is added
                    // twice.
                    estimates.add(CurrencyValue(newEstimate, newCurrencyCode))
                }
            }
        }
        return estimates
    }

    fun getAddress(): AuctionLotAddressEntry? {
        return address
    }

    /**
     * Joins the two parts with ", ". For example, "A" and "B" give "A, B"; either one alone gives
     * itself; both null give "". An empty appellation adds no separator.
     */
    val appellationDesignation: String
        get() {
            val sb = StringBuilder()
            if (appellation != null) {
                sb.append(appellation)
            }
            if (designation != null) {
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                }
                sb.append(designation)
            }
            return sb.toString()
        }

    /**
     * Null when there are no artist records or the first one has no name.
     */
    val artistName: String?
        get() {
            val entry = primaryArtist
            return entry?.name
        }

    fun getAuction(): AuctionSummaryEntry? {
        return auction
    }

    fun getAuctionLotGroup(): AuctionLotGroup? {
        return auction_lot_group
    }

    /**
     * Milliseconds until the auction's live start time; negative once that time has passed. The !!
     * throws when there is no auction or no live start time. The result is the same as
     * getAuctionTimeLeftInMillisForTimeThenLiveAuction.
     */
    fun getAuctionTimeLeftForTimeThenLiveInMillis(): Long {
        val endTimeLong = auction?.liveAuctionStartTime!!.time
        val curTimeLong = Date().time
        return endTimeLong - curTimeLong
    }

    /**
     * Milliseconds until the auction's end time; negative after it. The !! throws when there is no
     * auction or no end time.
     */
    fun getAuctionTimeLeftInMillis(): Long {
        val endTimeLong = auction?.endTime!!.time
        val curTimeLong = Date().time
        return endTimeLong - curTimeLong
    }

    fun getAuctionTimeLeftInMillisForTimeThenLiveAuction(): Long {
        val endTimeLong = auction?.liveAuctionStartTime!!.time
        val curTimeLong = Date().time
        return endTimeLong - curTimeLong
    }

    /**
     * Each read overwrites the stored bid's currency_code with getCurrencyCode(), so every holder
     * of that BidEntry object sees the change.
     */
    val bidEntry: BidEntry?
        get() {
            if (_bidEntry != null) _bidEntry!!.currency_code = getCurrencyCode()
            return _bidEntry
        }

    /**
     * Returns null when nobody is signed in. Otherwise it looks in the user's registration for the
     * parent auction, checks live_bids before bids, and returns the first bid whose lotId equals
     * this lot's row_id.
     */
    fun getBidEntryFromAuctionRegistration(): BidEntry? {
        val userController: UserController = BaseApplication.getAppInstance().userController
        if (userController.customer == null) {
            return null
        }
        var reg: RegistrationEntry? = null
        reg = userController.findRegistration(auction?.row_id)
        if (reg != null) {
            if (reg.live_bids != null) {
                for (be in reg.live_bids!!) {
                    if (be?.lotId != null && be.lotId == row_id) {
                        return be
                    }
                }
            }
            if (reg.bids != null) {
                for (be in reg.bids!!) {
                    if (be?.lotId != null && be.lotId == row_id) {
                        return be
                    }
                }
            }
        }
        return null
    }


    /**
     * Decoded again from bid_table on every access, so the array is not cached.
     */
    val bidTable: Array<BidTableEntry?>?
        get() = Utils.getBidTable(bid_table)

    fun getCoinPcgs(): String? {
        return coin_pcgs
    }

    /**
     * getCoverThumbnail and getCover_thumbnail both return cover_thumbnail, so callers can use
     * either name.
     */
    fun getCoverThumbnail(): String? {
        return cover_thumbnail
    }

    fun getCover_thumbnail(): String? {
        return cover_thumbnail
    }

    /**
     * The lot's own code wins. For example, a lot in "EUR" inside a "USD" auction reports "EUR",
     * and a lot with no code reports "USD".
     */
    fun getCurrencyCode(): String? {
        return if (currency_code != null) {
            currency_code
        } else {
            auction?.currency_code
        }
    }

    fun getDescription(): String? {
        return description
    }

    /**
     * With no extended time, an ongoing auction yields the current moment, so getTimeLeftInMillis
     * is about 0; otherwise the auction's end or null. hasExtendedTime returns true only after
     * getExtendedEndTime produced a date, and the !! depends on that.
     */
    fun getEndTime(): Date? {

        if (hasExtendedTime().not()) {
            if (auction != null && auction!!.isOngoing) {
                return Date()
            }

            return if (auction != null) auction?.endTime else null
        } else {
            return getExtendedEndTime()!!
        }
    }

    /**
     * The DefaultBuildRules brand flag chooses between the editorial enhanced-view URL and
     * enhanced_lot_url.
     */
    fun getEnhancedLotUrl(): String? {
        return if (DefaultBuildRules.getInstance()
                .isPhillipsBrand
        ) editorial_enhanced_view_url else enhanced_lot_url
    }

    /**
     * Both estimate getters need the lot's own currency_code and do not fall back to the
     * auction's.
     */
    fun getEstimateHigh(): CurrencyValue? {
        return if (estimate_high != null && currency_code != null) CurrencyValue(
            estimate_high!!, currency_code!!
        ) else null
    }

    fun getEstimateLow(): CurrencyValue? {
        return if (estimate_low != null && currency_code != null) {
            CurrencyValue(estimate_low, currency_code)
        } else null
    }

    fun getEstimate_high(): String? {
        return estimate_high
    }

    fun getEstimate_low(): String? {
        return estimate_low
    }

    /**
     * Returns null when no extended time string is stored.
     */
    fun getExtendedEndTime(): Date? {
        val dateFormat = ServerDateFormat()
        val extendedEndTime = extended_end_time
        return if (extendedEndTime != null) dateFormat.parse(extendedEndTime) else null
    }

    /**
     * The !! throws when extended_end_time is null. The result is negative once the extended time
     * has passed.
     */
    fun getExtendedTimeLeftInMillis(): Long {
        val endTimeLong = getExtendedEndTime()!!.time
        val curTimeLong = Date().time
        return endTimeLong - curTimeLong
    }

    /**
     * When the single-image rule is on and images is non-empty, a new one-element array holding
     * the first entry is returned; that entry may itself be null. Otherwise the stored array is
     * returned as it is, which may be null or empty.
     */
    fun getImages(): Array<LotImageRecord?>? {
        if (DefaultBuildRules.getInstance().isSingleImageInLotReview && !images.isNullOrEmpty()) {
            //We just want to show the first Image
            return arrayOf(images!![0])
        }
        return images
    }

    val liveBidTimedCount: String
        get() = live_bid_timed_count ?: ""


    /**
     * With an extension, the two parts are concatenated before formatting. For example, "12" and
     * "A" become "12A" and are passed to formatLotNumber. Without one, lot_number.toString() is
     * used, and a null lot_number becomes the text "null".
     */
    val lotIdentity: String
        get() {
            return if (!lot_number_extension.isNullOrEmpty()) {
                DefaultBuildRules.getInstance().formatLotNumber(
                    String.format("%1\$s%2\$s",
                        lot_number, lot_number_extension))
            } else {
                DefaultBuildRules.getInstance().formatLotNumber(lot_number.toString())
            }
        }

    fun getLotNumber(): String? {
        return lot_number
    }

    fun getMinimumAutoSellPrice(): CurrencyValue? {
        return if (minimum_autosell_amount != null && currency_code != null) CurrencyValue(
            minimum_autosell_amount!!, currency_code!!
        ) else null
    }

    /**
     * Null for a null or empty list; otherwise the first record.
     */
    val primaryArtist: ArtistSummaryEntry?
        get() = if (artist_records.isNullOrEmpty()) {
            null
        } else artist_records!![0]

    /**
     * An absent quantity reads as 1 when the build rules set the fur-sale brand flag, and as 0
     * otherwise.
     */
    fun getQuantity(): Int {
        return if (quantity != null)
            quantity!!
        else
            if (DefaultBuildRules.getInstance().isSagaFursBrand) 1 else 0
    }


    /**
     * Unlike the estimates, the reserve and sold prices use getCurrencyCode(), so an auction-level
     * currency is enough.
     */
    fun getReservePrice(): CurrencyValue? {
        val amount = reserve_price
        val old_code = getCurrencyCode()
        return if (amount != null && getCurrencyCode() != null)
            CurrencyValue(amount, old_code) else null
    }

    fun getSoldPrice(): CurrencyValue? {
        val amount = sold_price
        val old_code = getCurrencyCode()
        return if (amount != null && getCurrencyCode() != null) CurrencyValue(
            amount, old_code
        ) else null
    }

    // NOTE: starting price might be zero for percentage base bidding auction lot.
    val startingPrice: CurrencyValue?
        get() {
            // Under percentage bidding with a starting price of exactly "0.00", the price shown
            // comes from the auction's bid table instead of the lot.
            val auctionLot = this

            if (auction?.isPercentageBidding == true) {
                if (auctionLot.starting_price != null &&
                    auctionLot.starting_price == "0.00" &&
                    auctionLot.currency_code != null
                ) {
                    val bidTable: Array<BidTableEntry>? = auction?.bidTable
                    // get(0) needs at least one entry whenever the table is present. For example,
                    // values ["2.5", ...] give "2.5", and ["0.0", "5.0"] fall through to "5.0". A
                    // lone "0.0" entry stays "0.0".
                    var value = bidTable?.get(0)?.value
                    if (value == "0.0") {
                        if (bidTable != null && bidTable.size > 1) {
                            value = bidTable[1]?.value
                        }
                    }
                    return CurrencyValue(value, auctionLot.currency_code)
                }
            }

            // Outside that case, both starting_price and the lot's own currency_code must be set,
            // or the result is null.
            return if (auctionLot.starting_price != null &&
                auctionLot.currency_code != null
            ) {
                CurrencyValue(
                    auctionLot.starting_price, auctionLot.currency_code
                )
            } else {
                null
            }
        }

    fun getStateSequenceNumber(): Int {
        return state_sequence_number
    }

    /**
     * Depends on getEndTime. It is about 0 for an ongoing auction without an extension, and the !!
     * throws when there is no end time at all.
     */
    fun getTimeLeftInMillis(): Long {
        return getEndTime()!!.time - Date().time
    }

    /**
     * Milliseconds until the auction starts; negative once it has started. The !! throws without
     * an auction or start time.
     */
    fun getTimeStartInMillis(): Long {
        val endTimeLong = auction?.startTime!!.time
        val curTimeLong = Date().time
        return endTimeLong - curTimeLong
    }

    fun getTimedAuctionBid(): TimedAuctionBidEntry? {
        return timed_auction_bid
    }


    fun getTitle(): String? {
        return title
    }

    fun getTruncatedDescription(): String? {
        return truncated_description
    }

    fun getWatchUrl(): String? {
        return watch_url
    }

    fun getWatch_url(): String? {
        return watch_url
    }

    fun getWhenProduced(): String? {
        return when_produced
    }

    fun getYoutube_videos(): ArrayList<YoutubeVideoEntry>? {
        return youtube_videos
    }

    /**
     * Date equality here compares milliseconds. While the auction is ongoing, an extended time
     * counts if it is still in the future or equals the auction end. Otherwise it must be in the
     * future and later than the auction end, or equal to the end. For example, with an end at
     * 10:00 and an extension to 10:05, this is true at 10:02 and false at 10:06.
     */
    fun hasExtendedTime(): Boolean {
        return if (auction != null && auction!!.isOngoing) {
            if (extended_end_time != null && getExtendedEndTime() != null && auction != null) {
                (getExtendedEndTime()?.after(Date()) == true ||
                        getExtendedEndTime() == auction?.endTime)
            } else {
                false
            }
        } else {
            if (extended_end_time != null && getExtendedEndTime() != null && auction != null) {
                if (getExtendedEndTime()?.after(Date()) == true && getExtendedEndTime()
                        ?.after(auction?.endTime) == true
                ) {
                    return true
                }
                if (getExtendedEndTime() == auction?.endTime) {
                    return true
                }
            }
            false
        }
    }

    fun hasStatusSubjectTo(): Boolean {
        return "subject_to" == status
    }

    fun isActive(): Boolean {
        return "active" == status
    }

    fun isAuctionClosed(): Boolean {
        val now = Date()
        return auction?.isAuctionClosed() == true
    }

    /**
     * between auction start time and end time...
     */
    fun isAuctionLotInProgress(): Boolean {
        val now = Date()
        val isBeforeEndTime = getEndTime()?.after(now)

        val isTimedAuction = auction?.isTimedAuction() == true || auction?.isTimedThenLiveAuction() == true
        if (isTimedAuction && isBeforeEndTime == true && auction?.isStarted() == true) {
            return true
        }

        if (!isTimedAuction && getEndTime()?.after(now) == true) return true

        return false
    }

    /**
     * Every check after isActive requires a status other than "active", so this is true exactly
     * when status is "active".
     */
    val isBiddingAvailable: Boolean
        get() = isActive() && !isWon && !isSold && !isPassed() && !isLost

    val isBiddingEnabled: Boolean
        get() = bidding_enabled

    val isBiddingOpen: Boolean
        get() = "bidding_open" == status

    val isFake: Boolean
        get() = mIsFake

    // This is defined as if this lot is part of an auction lot group,
    // then we think of this lot as being in a group
    val isInGroup: Boolean
        get() = auction_lot_group != null

    /**
     * Wider than isBiddingOpen because it also accepts "lot_open".
     */
    fun isLive(): Boolean {
        return "bidding_open" == status || "lot_open" == status
    }

    /**
     * sold AND the user has a bid on this lot
     *
     */
    val isLost: Boolean
        get() {
            // Requires status "sold" and a signed-in customer. After that, any bid the user placed
            // on this lot counts: live bids are matched by auction_lot_id and other bids by lotId.
            if ("sold" != status) {
                return false
            }
            val userController: UserController = BaseApplication.getAppInstance().userController
            if (userController.customer == null) {
                return false
            }

            // If a live auction is part of a choice absentee group,
            // we show the lot waiting for the result of the live auction before personalizing.
            if (DefaultBuildRules.getInstance()
                    .isEnableChoiceAbsenteeBid && isInGroup && auction_lot_group?.group_mode != "take_any_quantity" && auction?.isLiveAuction() == true
            ) {
                return false
            }
            val rego = userController.findRegistration(auction?.row_id)
            if (rego != null) {
                if (rego.live_bids != null) {
                    for (liveBid in rego.live_bids!!) {
                        if (liveBid?.auction_lot_id != null && liveBid.auction_lot_id == row_id) {
                            return true
                        }
                    }
                }
                if (rego.bids != null) {
                    for (bid in rego.bids!!) {
                        if (bid?.lotId != null && bid.lotId == row_id) {
                            return true
                        }
                    }
                }
            }
            return false
        }

    fun isPassed(): Boolean {
        return "expired" == status || "reserve_not_met" == status
    }

    /*
    Whether the user's max bid is at least the current timed bid
     */
    val isProxyBidGeTimedBid: Boolean
        get() { // bidEntry.compareTo(timed) >= 0
            // No timed bid counts as true. Without an auction there is no percentage flag, so the
            // result is false, and a missing max bid is also false.
            if (timed_auction_bid == null) return true
            val percentageBidding: Boolean? = auction?.isPercentageBidding
            var bidMax: Double? = null
            var timedBid: Double? = null
            if (percentageBidding != null) {
                // The !! throws if the timed bid has no amount for this mode. For example, a max
                // of "150" against a timed "120" gives true, and "100" against "120" gives false.
                timedBid = timed_auction_bid!!.getAmount(percentageBidding)!!.toDouble()
                val bidMaxString = _bidEntry?.getMaxBid(percentageBidding)
                if (bidMaxString != null) {
                    bidMax = bidMaxString.toDouble()
                }
            }

            return bidMax != null && timedBid != null && bidMax >= timedBid
        }

    // sometimes the server doesn't provide this value. thus we need a tri-state perspective:
    // it's either meaningful or it's not.
    val isReserveMet: Boolean?
        get() =  reserve_met?.equals("true", ignoreCase = true)

    /**
     * isWon and isLost both start from this same status.
     */
    val isSold: Boolean
        get() = "sold" == status

    /**
     * subject_to AND the user holds the winning bid
     */
    val isSubjectToHighestBidder: Boolean
        get() {
            // Requires status "subject_to" and a signed-in customer.
            if ("subject_to" != status) {
                return false
            }
            val userController: UserController = BaseApplication.getAppInstance().userController
            if (userController.customer == null) {
                return false
            }

            // Holding the timed bid is enough. Because the status is "subject_to", isUserWinning's
            // sold check never blocks it here.
            if (isUserWinning) return true

            // Otherwise, any live bid in the user's registration whose row_id equals
            // winning_bid_id makes the user the highest bidder.
            val rego = userController.findRegistration(auction?.row_id)
            if (rego != null) {
                if (rego.live_bids != null) {
                    for (liveBid in rego.live_bids!!) {
                        if ((liveBid?.row_id == winning_bid_id)) {
                            return true
                        }
                    }
                }
            }

            return false
        }

    /**
     * False when there is no auction; the !! only runs after the null check.
     */
    val isTimedAuction: Boolean
        get() = auction != null && auction?.isTimedAuction()!!

    val isTimedThenLiveAuction: Boolean
        get() = auction != null && auction?.isTimedThenLiveAuction()!!


    /**
     * Reports whether the user's timed bid has been beaten by the lot's current timed bid. Neither
     * stored flag is read.
     */
    fun isUserOutbid(): Boolean {
        val userController = BaseApplication.getAppInstance().userController
        val user = userController.customer
        // A registration on the timed bid decides which branch runs.
        val rego = timed_auction_bid?.registration
        val regoCustomer = rego?.customer
        val isPercentageBidding: Boolean? = auction?.isPercentageBidding

        // Another customer holds the timed bid: the user is outbid
        // when the timed bid is above the user's amount
        if (rego != null) {
            // Another customer holds the timed bid. A signed-out user, or the same customer, falls
            // through to false.
            if (user != null &&
                regoCustomer != null &&
                (user.row_id != regoCustomer.row_id)
            ) {
                // Only a timed bid of the user's own is compared. A user whose timed bid has an
                // empty amount counts as outbid.
                if (_bidEntry != null && _bidEntry!!.isTimedBid) {
                    if (!TextUtils.isEmpty(
                            _bidEntry?.amount
                        )
                    ) {
                        val userAmount = (_bidEntry?.amount ?: return false).toDouble()
                        var timedBidAmount: Double? = null

                        if (isPercentageBidding != null) {
                            val percentageAmount =
                                timed_auction_bid?.getAmount(isPercentageBidding)
                            if (percentageAmount != null) timedBidAmount =
                                percentageAmount.toDouble()
                        }

                        // Outbid only when the timed amount is strictly larger. For example, a
                        // user amount of "100" against a timed "120" gives true, and equal amounts
                        // give false. Without an auction, the percentage flag is null and the !!
                        // throws.
                        return timedBidAmount!! > userAmount
                    }
                    return true
                }
            }
            // Once the timed bid has a registration, the second branch below is never tried.
            return false
        }

        // The timed bid has no registration
        if (timed_auction_bid != null && user != null) {
            // Same comparison as above, for a timed bid without a registration, as long as someone
            // is signed in.
            if (_bidEntry != null && _bidEntry!!.isTimedBid) {
                if (!TextUtils.isEmpty(
                        _bidEntry?.amount
                    )
                ) {
                    val userAmount = (_bidEntry?.amount ?: return false).toDouble()
                    var timedAmount: Double? = null

                    if (isPercentageBidding != null) {
                        val percentageAmount =
                            timed_auction_bid?.getAmount(isPercentageBidding)
                        if (percentageAmount != null) timedAmount =
                            percentageAmount.toDouble()
                    }

                    return timedAmount!! > userAmount
                }
                return true
            }
        }
        return false
    }

    /**
     * True when the signed-in customer's row_id equals that of the timed bid's registration
     * customer and the lot is not sold. It ignores _bidEntry and winning_bid_id.
     */
    val isUserWinning: Boolean
        get() {
            val userController = BaseApplication.getAppInstance().userController
            val customer = userController.customer
            val rego = timed_auction_bid?.registration
            val regoCustomer = rego?.customer

            if (customer != null
                    && regoCustomer != null
                    && customer.row_id == regoCustomer.row_id
                    && !isSold) {
                return true
            }
            return false
        }

    val isWon: Boolean
        get() {
            // Requires status "sold" and a signed-in customer.
            if ("sold" != status) {
                return false
            }
            val userController: UserController = BaseApplication.getAppInstance().userController
            if (userController.customer == null) {
                return false
            }
            val uID: String? = userController.customer?.getRowId()

            // is winning bid_id matches specified lot made by this user
            if (winning_bid_id != null && winning_bid_id!!.isNotEmpty()) {
                val bidId = timed_auction_bid?.getRowId()

                val registration = timed_auction_bid?.registration
                val customer = registration?.customer
                val customerID = customer?.getRowId()

                if (bidId == winning_bid_id) {
                    if (customerID != null) {
                        if (uID == customerID) {
                            return true
                        }
                    }
                }
            }

            // is the winning bid one of the live bids of this registration
            val rego = userController.findRegistration(auction?.getRowId())
            if (rego != null) {
                if (rego.live_bids != null) {
                    for (liveBid in rego.live_bids!!) {
                        if (liveBid?.getRowId() == winning_bid_id) {
                            return true
                        }
                    }
                }
            }
            return false
        }

    fun is_watched(): Boolean {
        return is_watched
    }

    fun setAbsentee_bid(absentee_bid: BidEntry?) {
        this.absentee_bid = absentee_bid
    }

    fun setAddress(address: AuctionLotAddressEntry?) {
        this.address = address
    }

    /**
     * Returns its argument so that callers can chain the assignment.
     */
    fun setAuctionLotGroup(auctionLotGroup: AuctionLotGroup?): AuctionLotGroup? {
        auction_lot_group = auctionLotGroup
        return auctionLotGroup
    }

    fun setBidEntry(bidEntry: BidEntry?) {
        _bidEntry = bidEntry
    }


    /**
     * Sets the max bid amount on the lot's BidEntry.
     *
     * @param amount
     */
    fun setBidValue(amount: String?) {
        // Does nothing unless both a bid entry and an auction exist. The auction's percentage flag
        // is passed so that setMaxBid uses the same mode that isProxyBidGeTimedBid later reads
        // with getMaxBid.
        if (_bidEntry != null && auction != null) {
            val isPercentage = auction!!.isPercentageBidding
            _bidEntry!!.setMaxBid(isPercentage, amount)
        }
    }

    fun setCover_thumbnail(cover_thumbnail: String?) {
        this.cover_thumbnail = cover_thumbnail
    }

    fun setEstimate_high(estimate_high: String?) {
        this.estimate_high = estimate_high
    }

    fun setEstimate_low(estimate_low: String?) {
        this.estimate_low = estimate_low
    }

    /**
     * Stores "true", "false" or null, so isReserveMet reads back the same three states.
     */
    fun setReserveMet(reserveMet: Boolean?) {
        if (reserveMet == null) {
            this.reserve_met = null
        } else
            this.reserve_met = if (reserveMet) "true" else "false"
    }

    fun setTimedAuctionBid(timedAuctionBidEntry: TimedAuctionBidEntry?) {
        timed_auction_bid = timedAuctionBidEntry
    }

    fun setWatch_url(watch_url: String?) {
        this.watch_url = watch_url
    }

    fun setYoutube_videos(youtube_videos: ArrayList<YoutubeVideoEntry>?) {
        this.youtube_videos = youtube_videos
    }

    /**
     * True for any non-empty starting price, including "0.00".
     */
    fun shouldShowPriceExhibitionAuction(): Boolean {
        return TextUtils.isEmpty(starting_price).not()
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or moving one read shifts
     * every field after it. On API 33 and above, the typed readParcelable overload is used, and
     * the class-loader-only overload below that.
     */
    constructor(parcel: Parcel) : super(parcel) {
        if (Build.VERSION.SDK_INT >= 33)
        {
            auction = parcel.readParcelable(AuctionSummaryEntry::class.java.classLoader, AuctionSummaryEntry::class.java)
        }
        else{
            auction = parcel.readParcelable(AuctionSummaryEntry::class.java.classLoader)
        }
        title = parcel.readString()
        title_secondary = parcel.readString()
        title_tertiary = parcel.readString()
        when_produced = parcel.readString()
        lot_number = parcel.readString()
        lot_number_extension = parcel.readString()
        // Booleans travel as one byte each, 1 for true and 0 for false.
        hide_lot_number = 1 == parcel.readByte().toInt()
        truncated_description = parcel.readString()
        description = parcel.readString()
        short_description = parcel.readString()

        // A new list is created first because readTypedList appends into the list it is given.
        artist_records = ArrayList()
        parcel.readTypedList(artist_records as List<ArtistSummaryEntry?>,
            ArtistSummaryEntry.CREATOR
        )

        estimate_low = parcel.readString()
        estimate_high = parcel.readString()

        starting_price = parcel.readString()
        currency_code = parcel.readString()

        cover_thumbnail = parcel.readString()

        status = parcel.readString()
        sold_price = parcel.readString()
        reserve_price = parcel.readString()

        color = parcel.readString()
        package_type = parcel.readString()

        // -1 is the sentinel for null, and any negative value read back also becomes null.
        quantity = parcel.readInt()
        if (quantity!! < 0) {
            quantity = null
        }

        dimensions = parcel.readString()
        if (Build.VERSION.SDK_INT >= 33)
        {
            _bidEntry = parcel.readParcelable(BidEntry::class.java.classLoader, BidEntry::class.java)
        }
        else{
            _bidEntry = parcel.readParcelable(BidEntry::class.java.classLoader)
        }

        winning_bid_id = parcel.readString()
        is_mixed_lot = 1 == parcel.readByte().toInt()
        watch_url = parcel.readString()
        if (Build.VERSION.SDK_INT >= 33)
        {
            timed_auction_bid = parcel.readParcelable(TimedAuctionBidEntry::class.java.classLoader, TimedAuctionBidEntry::class.java)
        }
        else{
            timed_auction_bid = parcel.readParcelable(TimedAuctionBidEntry::class.java.classLoader)
        }

        extended_end_time = parcel.readString()
        isOutbid = 1 == parcel.readByte().toInt()
        isWinning = 1 == parcel.readByte().toInt()
        is_watched = 1 == parcel.readByte().toInt()

        document_repository = ArrayList()
        parcel.readTypedList(document_repository as List<DocumentEntry?>,
            DocumentEntry.CREATOR
        )
        condition = parcel.readString()
        appellation = parcel.readString()
        if (Build.VERSION.SDK_INT >= 33)
        {
            address = parcel.readParcelable(AuctionLotAddressEntry::class.java.classLoader, AuctionLotAddressEntry::class.java)
        }
        else{
            address = parcel.readParcelable(AuctionLotAddressEntry::class.java.classLoader)
        }

        youtube_videos = ArrayList()
        parcel.readTypedList(youtube_videos as List<YoutubeVideoEntry?>,
            YoutubeVideoEntry.CREATOR
        )

        bidding_enabled = 1 == parcel.readByte().toInt()
        live_bid_timed_count = parcel.readString()


        editorial_external_url_header = parcel.readString()
        editorial_external_url_action = parcel.readString()

        reserve_met = parcel.readString()
        has_reserve_price = 1 == parcel.readByte().toInt()
        condition_report_exists = 1 == parcel.readByte().toInt()
        enable_condition_report_request = 1 == parcel.readByte().toInt()
        estimate_symbols = parcel.readString()
        confirmed_sale = 1 == parcel.readByte().toInt()
        minimum_autosell_amount = parcel.readString()


        commodity_type = parcel.readString()
        lot_symbols = parcel.readString()
        hide_estimate = 1 == parcel.readByte().toInt()

        editorial_summary = parcel.readString()
        editorial_external_url = parcel.readString()

        highlight = 1 == parcel.readByte().toInt()
        highlight_header = parcel.readString()
        // Paired with Utils.writeJsonObjectToParcel in writeToParcel.
        bid_table = Utils.readJsonElementFromParcel(parcel, AuctionSummaryEntry::class.java.classLoader)

        if (Build.VERSION.SDK_INT >= 33)
        {
            auction_lot_group = parcel.readParcelable(AuctionLotGroup::class.java.classLoader, AuctionLotGroup::class.java)
        }
        else{
            auction_lot_group = parcel.readParcelable(AuctionLotGroup::class.java.classLoader)
        }

        // lot_symbols appears twice in the stream, and this second read matches the second write.
        // Dropping only one of the pair misaligns every later field.
        lot_symbols = parcel.readString()
        images = parcel.createTypedArray(LotImageRecord.CREATOR)

        enhanced_lot_url = parcel.readString()
        buyers_premium_amount = parcel.readString()
        editorial_enhanced_view_url = parcel.readString()
        coin_pcgs = parcel.readString()
        state_sequence_number = parcel.readInt()

        if (Build.VERSION.SDK_INT >= 33)
        {
            video = parcel.readParcelable(BrightcoveVideo::class.java.classLoader, BrightcoveVideo::class.java)
        }
        else{
            video = parcel.readParcelable(BrightcoveVideo::class.java.classLoader)
        }

        if (Build.VERSION.SDK_INT >= 33)
        {
            absentee_bid = parcel.readParcelable(BidEntry::class.java.classLoader, BidEntry::class.java)
        }
        else{
            // absentee_bid is the last value, matching the final write.
            absentee_bid = parcel.readParcelable(BidEntry::class.java.classLoader)
        }


    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * All fields keep their declared defaults.
     */
    constructor() : super() {}

    /**
     * Sets the inherited row_id together with title and the parent auction; everything else keeps
     * its default.
     */
    constructor(rowId: String?, title: String?, auction: AuctionSummaryEntry?) {
        row_id = rowId
        this.title = title
        this.auction = auction
    }

    /**
     * ItemEntry's fields go first. The parent auction is written into the stream, so the rebuilt
     * lot points at a newly created AuctionSummaryEntry. designation, isSelected, rating,
     * mIsExpanded and mIsFake are not written and come back as defaults.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(auction, flags)

        parcel.writeString(title)
        parcel.writeString(title_secondary)
        parcel.writeString(title_tertiary)
        parcel.writeString(when_produced)
        parcel.writeString(lot_number)
        parcel.writeString(lot_number_extension)
        parcel.writeByte((if (hide_lot_number) 1 else 0).toByte())
        parcel.writeString(truncated_description)
        parcel.writeString(description)
        parcel.writeString(short_description)
        parcel.writeTypedList(artist_records)

        parcel.writeString(estimate_low)
        parcel.writeString(estimate_high)

        parcel.writeString(starting_price)
        parcel.writeString(currency_code)

        parcel.writeString(cover_thumbnail)
        parcel.writeString(status)
        parcel.writeString(sold_price)
        parcel.writeString(reserve_price)

        parcel.writeString(color)
        parcel.writeString(package_type)

        // Writes -1 for a null quantity so the reader can restore null.
        if (quantity == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(quantity!!)
        }

        parcel.writeString(dimensions)
        parcel.writeParcelable(_bidEntry, flags)

        parcel.writeString(winning_bid_id)
        parcel.writeByte((if (is_mixed_lot) 1 else 0).toByte())
        parcel.writeString(watch_url)
        parcel.writeParcelable(timed_auction_bid, flags)

        parcel.writeString(extended_end_time)
        parcel.writeByte((if (isOutbid) 1 else 0).toByte())
        parcel.writeByte((if (isWinning) 1 else 0).toByte())
        parcel.writeByte((if (is_watched) 1 else 0).toByte())
        parcel.writeTypedList(document_repository)

        parcel.writeString(condition)
        parcel.writeString(appellation)
        parcel.writeParcelable(address, flags)
        parcel.writeTypedList(youtube_videos)

        parcel.writeByte((if (bidding_enabled) 1 else 0).toByte())
        parcel.writeString(live_bid_timed_count)

        parcel.writeString(editorial_external_url_header)
        parcel.writeString(editorial_external_url_action)

        parcel.writeString(reserve_met)
        parcel.writeByte((if (has_reserve_price) 1 else 0).toByte())
        parcel.writeByte((if (condition_report_exists) 1 else 0).toByte())
        parcel.writeByte((if (enable_condition_report_request) 1 else 0).toByte())
        parcel.writeString(estimate_symbols)
        parcel.writeByte((if (confirmed_sale) 1 else 0).toByte())
        parcel.writeString(minimum_autosell_amount)
        parcel.writeString(commodity_type)
        parcel.writeString(lot_symbols)
        parcel.writeByte((if (hide_estimate) 1 else 0).toByte())

        parcel.writeString(editorial_summary)
        parcel.writeString(editorial_external_url)


        parcel.writeByte((if (highlight) 1 else 0).toByte())
        parcel.writeString(highlight_header)
        // Written through Utils so that the reader's readJsonElementFromParcel can rebuild the
        // JSON.
        Utils.writeJsonObjectToParcel(parcel, bid_table)

        parcel.writeParcelable(auction_lot_group, flags)
        // Second write of lot_symbols, matched by the second read in the Parcel constructor.
        parcel.writeString(lot_symbols)
        // The array may hold null entries; it is read back with createTypedArray and
        // LotImageRecord.CREATOR.
        parcel.writeTypedArray(images, flags)
        parcel.writeString(enhanced_lot_url)
        parcel.writeString(buyers_premium_amount)
        parcel.writeString(editorial_enhanced_view_url)
        parcel.writeString(coin_pcgs)
        parcel.writeInt(state_sequence_number)
        parcel.writeParcelable(video, flags)
        parcel.writeParcelable(absentee_bid, flags)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<AuctionLotSummaryEntry> {
        override fun createFromParcel(parcel: Parcel): AuctionLotSummaryEntry {
            return AuctionLotSummaryEntry(parcel)
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<AuctionLotSummaryEntry?> {
            return arrayOfNulls(size)
        }
    }
}

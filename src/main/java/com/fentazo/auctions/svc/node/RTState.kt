/*
 * Holds one real-time auction state update for a lot and derives display decisions from it. Status
 * checks such as isClosed, isPaused and isEnding combine the active flag with which timestamps are
 * set. Message checks compare the message text against last-call and fair-warning phrases. Price
 * getters turn string fields into BigDecimal values, and getOffIncrementBidPrice builds on
 * getAskingPrice to choose an allowed bid.
 */
package com.fentazo.auctions.svc.node

import android.text.TextUtils
import com.fentazo.auctions.util.DefaultBuildRules
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmField

class RTState : RTMessage() {

	var timer = 0
		private set
	@JvmField
	var ending_price: String? = null
	@JvmField
	var message: String? = null
	@JvmField
	var starting_price_percentage: String? = null
	@JvmField
	var active = false
	@JvmField
	var paused_at: Date? = null
	@JvmField
	var expires_at: Date? = null
	@JvmField
	var ending_at: Date? = null
	@JvmField
	var asking_price_percentage: String? = null
	@JvmField
	var starting_price: String? = null
	@JvmField
	var started_at: Date? = null
	@JvmField
	var state: String? = null
	@JvmField
	var highbid: RTBid? = null
	var lot_id: String? = null
		private set
	@JvmField
	var asking_price: String? = null
	@JvmField
	var ended_at: Date? = null
	@JvmField
	val allowed_off_increment_bids: Array<String>? = arrayOf()
	@JvmField
	var rxts: Date? = null
	@JvmField
	var multiple = 0
	@JvmField
	var increment_lock = false
	@JvmField
	var increment: Any? = null
	@JvmField
	var starting_at: Date? = null
	@SerializedName("state_sequence_number")
	var stateSequenceNumber = 0

	/**
	 * Parses ending_price, reading null as 0, and truncates any fraction, so "1234.99" gives 1234.
	 */
	val endingPrice: Int
		get() = BigDecimal(ending_price ?: "0").toInt()

	fun isTimed(): Boolean {
		return timer > 0
	}

	/**
	 * A null highbid gives false, because a null bid falls back to 1. compareTo ignores scale, so
	 * a bid of 0.00 with no user_id counts as the opening bid.
	 */
	fun isOpeningBid(): Boolean {
		return highbid?.user_id == null && (highbid?.bid?.compareTo(BigDecimal.valueOf(0.0)) ?: 1) == 0
	}

	fun isOfferedToWinner(): Boolean {
		return STATE_OFFERED_TO_WINNER == state
	}

	fun isLotSelectionFinished(): Boolean {
		return STATE_LOT_SELECTION_FINISHED == state
	}

	val highBid: RTBid?
		get() = highbid

	/**
	 * Counts any message that is not a standard message, last call or fair warning, including a
	 * null or blank one. When isPhillipsBrand is set, rxts must also be non-null.
	 */
	fun isAskingPriceChangedByAuctioneer(): Boolean {
		val defaultBuildRules = DefaultBuildRules.getInstance()
		val isPhillipsBrand = defaultBuildRules.isPhillipsBrand
		return if (isPhillipsBrand) {
			rxts != null && !isStandardMessage && !isLastCall && !isFairWarning
		} else !isStandardMessage && !isLastCall && !isFairWarning
	}

	/**
	 * Unlike isFairWarning, this matches only the exact case "Fair Warning" and does not check
	 * active. A null message gives false.
	 */
	fun isFairWarningOccurring(currentTimeOffsetToServer: Date?) = message?.let {
		it == "Fair Warning"
	} ?: run {
		false
	}

	/**
	 * True when the message has non-blank text and is neither a last call nor a fair warning.
	 */
	val isStandardMessage: Boolean
		get() {
			val length = message?.length ?: return false
			// Trims leading and trailing characters at or below a space. For "  Go  " the loop
			// ends with start 2 and end 3, giving "Go". An all-blank message leaves start past
			// end, so the result is empty.
			var start = 0
			var end = length - 1
			var startFound = false
			while (start <= end) {
				val index = if (!startFound) start else end
				val match = message?.get(index)!! <= ' '
				if (!startFound) {
					if (!match) {
						startFound = true
					} else {
						start++
					}
				} else {
					if (!match) {
						break
					}
					end--
				}
			}
			return !TextUtils.isEmpty(message?.subSequence(start, end + 1).toString()) && !isLastCall && !isFairWarning
		}

	/**
	 * In percentage mode an empty percentage becomes zero. Otherwise getBigDecimal maps a null or
	 * empty asking_price to zero, and non-numeric text throws NumberFormatException.
	 */
	fun getAskingPrice(percentage: Boolean): BigDecimal? {
		return getBigDecimal(
				if (percentage)
					if (TextUtils.isEmpty(asking_price_percentage))
						BigDecimal.ZERO.toString()
					else asking_price_percentage
				else
					asking_price)
	}

	fun getBigDecimal(value: String?): BigDecimal? {
		return if (TextUtils.isEmpty(value)) BigDecimal.ZERO else BigDecimal(value!!)
	}

	fun getStartingPrice(percentage: Boolean): BigDecimal? {
		return getBigDecimal(
				if (percentage)
					if (TextUtils.isEmpty(starting_price_percentage))
						BigDecimal.ZERO.toString()
					else starting_price_percentage
				else
					starting_price)
	}

	/**
	 * Returns the largest allowed option strictly below the asking price. It returns the asking
	 * price itself when no option is lower or the list is null or empty. For example, options 400,
	 * 100 and 250 with an asking price of 300 give 250.
	 */
	fun getOffIncrementBidPrice(percentage: Boolean): BigDecimal? {
		val bids = allowed_off_increment_bids
		if (bids == null || bids.isEmpty()) {
			return getAskingPrice(percentage)
		}

		val list = bids.toList().map {it.toBigDecimal()}.toMutableList()
		list.sort()

		var foundOption: BigDecimal? = getAskingPrice(percentage)
		for (option in list) {
			val compare = option.compareTo(getAskingPrice(percentage)!!)
			if (compare < 0) { // option < asking price
				foundOption = option
			}
			if (compare >= 0) { // option >= asking price
				break
			}
		}

		return foundOption
	}

	val isBiddingAboutToBegin: Boolean
		get() = !active && started_at == null

	val isFairWarning: Boolean
		get() = if (!active || message == null) {
			false
		} else {
			message?.lowercase(Locale.getDefault()) == "fair warning"
		}

	val isLastCall: Boolean
		get() = if (!active || message == null) {
			false
		} else {
			message?.lowercase(Locale.getDefault()) == "last call"
		}

	val isEnding: Boolean
		get() = active && ended_at != null

	val isClosed: Boolean
		get() = !active && ended_at != null

	val isPaused: Boolean
		get() = !active && ended_at == null && ending_at == null && paused_at != null

	/**
	 * A null highbid or bid falls back to 1, so an inactive lot with no bid reads as not passed.
	 */
	val isPassed: Boolean
		get() = !active && (highbid?.bid?.compareTo(BigDecimal.valueOf(0.0)) ?: 1) == 0

	/**
	 * Milliseconds from the device clock until expires_at, floored at zero. A null expires_at also
	 * gives 0.
	 */
	fun getIntervalForFairWarning(): Long {
		val expiresAt = expires_at
		return if (expiresAt != null) {
			val diff = expiresAt.time - Date().time
			if (diff > 0) {
				diff
			} else 0
		} else 0
	}

	companion object {
		const val STATE_GROUPED = "grouped"
		const val STATE_LOT_SELECTION_FINISHED = "lotSelectionFinished"
		const val STATE_LOT_SELECTION_FINISHED_BY_TIMEOUT: String = "lotSelectionFinishedByTimeout"
		const val STATE_LOT_SELECTION_FINISHED_NOT_INTERESTED: String = "lotSelectionFinishedNotInterested"
		const val STATE_OFFERED_TO_WINNER = "offeredToWinner"
		const val STATE_OFFERED_TO_UNDERBIDDER: String = "offeredToUnderbidder"
	}
}

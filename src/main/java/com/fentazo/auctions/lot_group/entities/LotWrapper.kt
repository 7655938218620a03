/*
 * View over a single RTLotMessage, which is the class's only state and is given directly or
 * restored from a Parcel. Every accessor checks for a missing message and then returns null,
 * false, INVISIBLE, 0 or "Wrong mode". For group messages the lots list drives the win checks, and
 * updateItems replaces entries in that list by lotIdentity. The mode constants select which
 * localized title and description the two mode methods build.
 */
package com.fentazo.auctions.lot_group.entities

import android.content.res.Resources
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.fentazo.auctions.automation.BrandingController
import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.node.AuctionDetailEntry
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry
import com.fentazo.auctions.svc.node.RTBid
import com.fentazo.auctions.svc.node.RTLotMessage
import com.fentazo.auctions.svc.node.RTState
import com.fentazo.auctions.svc.node.TakeBetween
import com.fentazo.auctions.util.Checks
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmField

class LotWrapper : Parcelable {
    /**
     * Declared nullable because readParcelable can yield null, which is why each accessor checks
     * it.
     */
    private val rtLotMessage: RTLotMessage?

    constructor(rtLotMessage: RTLotMessage) {
        this.rtLotMessage = rtLotMessage
    }

    constructor(`in`: Parcel) {
        // From API 33 (TIRAMISU) the class-typed readParcelable overload is used; older releases
        // only offer the loader-only form.
        rtLotMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            `in`.readParcelable<RTLotMessage>(
                RTLotMessage::class.java.classLoader,
                RTLotMessage::class.java
            ) else `in`.readParcelable(RTLotMessage::class.java.classLoader)
    }

    /**
     * Linear search by lotIdentity that returns the first matching index. It returns -1 for a null
     * lot, missing lots or no match. Example: identities [A, B, C] and lot B give 1.
     */
    private fun getPositionOfItem(lot: AuctionLotSummaryEntry?): Int {
        if (lot == null) return -1
        val items = lots ?: return -1
        for (i in 0 until items.size) {
            if (lot.lotIdentity == items[i]?.lotIdentity) {
                return i
            }
        }
        return -1
    }

    /**
     * The cast makes no copy, so updateItems' writes through it land in the list the message
     * returns.
     */
    val lots: MutableList<AuctionLotDetailEntry?>?
        get() = if (rtLotMessage != null) rtLotMessage.lots as MutableList<AuctionLotDetailEntry?>? else null

    /******************************************************************************************************
     * Object contract.
     */
    override fun toString(): String {
        return "LotWrapper{" +
                "rtLotMessage=" + rtLotMessage +
                '}'
    }

    /******************************************************************************************************
     * Getters/Setters.
     */
    var lot: AuctionLotDetailEntry?
        get() = if (rtLotMessage != null) rtLotMessage.item else null
        set(item) {
            if (rtLotMessage != null) rtLotMessage.item = item
        }

    fun getState(): RTState? {
        return if (rtLotMessage != null) rtLotMessage.state else null
    }

    fun getMode(): String? {
        return if (rtLotMessage != null) rtLotMessage.mode else null
    }

    fun getTakeBetween(): TakeBetween? {
        return if (rtLotMessage != null) rtLotMessage.take_between else null
    }

    /**
     * VISIBLE only when a message exists and its flag is set. Otherwise INVISIBLE, which keeps the
     * view's layout space.
     */
    val timesTheMoneyVisibility: Int
        get() = if (rtLotMessage != null && rtLotMessage.times_the_money) View.VISIBLE else View.INVISIBLE

    fun getGroupItem(): GroupItem? {
        return if (rtLotMessage != null) rtLotMessage.group_item else null
    }

    fun getBids(): Array<RTBid>? {
        return if (rtLotMessage != null) rtLotMessage.bids else null
    }

    /**
     * Null when the message or its lots are missing; an empty list gives 0.
     */
    fun getLotCount(): Int? {
        return if (rtLotMessage != null && rtLotMessage.lots != null) rtLotMessage.lots!!.size else null
    }

    fun getAuction(): AuctionDetailEntry? {
        return if (rtLotMessage != null) rtLotMessage.auction else null
    }

    fun isGroup(): Boolean? {
        return if (rtLotMessage != null) rtLotMessage.isGroup else null
    }

    /**
     * A group is identified by its group item's row id and a single lot by its own row id. A null
     * isGroup() (no message) takes the lot branch, which gives null when there is no lot.
     */
    fun getId(): String? {
        if (isGroup() == true) {
            return if (rtLotMessage != null && rtLotMessage.group_item != null) {
                rtLotMessage.group_item!!.getRowId()
            } else {
                null
            }
        } else if (lot != null) {
            return lot!!.getRowId()
        } else {
            return null
        }
    }

    /**
     * Treats end_time as milliseconds and truncates it to whole seconds, so 90500 becomes 90.
     */
    private fun getSelectingTimeInSeconds(): Long? {
        if (rtLotMessage != null) {
            val mills = rtLotMessage.end_time
            return TimeUnit.MILLISECONDS.toSeconds(mills)
        } else {
            return null
        }
    }

    /**
     * Take-between and take-any-quantity share the general text, and take-only-one has its own;
     * both insert the selecting time in seconds. One-bid-take-all takes no argument. Each result
     * goes through transformToHybridText. Any other mode, or no mode, returns "Wrong mode".
     */
    fun getModeDescription(resources: Resources): String? {
        val mode = if (rtLotMessage != null) rtLotMessage.mode else null
        if (mode != null) {
            when (mode) {
                MODE_TAKE_BETWEEN_X_AND_Y, MODE_TAKE_ANY_QUANTITY -> return BrandingController.transformToHybridText(
                    resources.getString(
                        R.string.choice_mode_general_description,
                        getSelectingTimeInSeconds()
                    )
                )

                MODE_TAKE_ONLY_ONE -> return BrandingController.transformToHybridText(
                    resources.getString(
                        R.string.choice_mode_take_only_one_description,
                        getSelectingTimeInSeconds()
                    )
                )

                MODE_ONE_BID_TAKE_ALL -> return BrandingController.transformToHybridText(
                    resources.getString(
                        R.string.choice_mode_one_bid_take_all_description
                    )
                )

                else -> {}
            }
        }
        return "Wrong mode"
    }

    /**
     * Only take-between-x-and-y is formatted, with min and max, which are passed as null when
     * take_between is absent. Any other mode, or no mode, returns "Wrong mode".
     */
    fun getModeTitle(resources: Resources): String {
        val mode = if (rtLotMessage != null) rtLotMessage.mode else null
        if (mode != null) {
            when (mode) {
                MODE_TAKE_BETWEEN_X_AND_Y -> return resources.getString(
                    R.string.choice_mode_take_between_x_and_y_title,
                    getTakeBetween()?.min,
                    getTakeBetween()?.max
                )

                MODE_TAKE_ONLY_ONE -> return resources.getString(R.string.choice_mode_take_only_one_title)
                MODE_TAKE_ANY_QUANTITY -> return resources.getString(R.string.choice_mode_take_any_quantity_title)
                MODE_ONE_BID_TAKE_ALL -> return resources.getString(R.string.choice_mode_one_bid_take_all_title)
                else -> {}
            }
        }
        return "Wrong mode"
    }

    val isTimesTheMoney: Boolean?
        get() = if (rtLotMessage != null) rtLotMessage.times_the_money else null

    /**
     * Overwrites in place the entry whose lotIdentity matches each incoming lot. Unmatched lots
     * are dropped, so the list never grows. With duplicate identities only the first entry is
     * replaced.
     */
    fun updateItems(updateLots: List<AuctionLotDetailEntry>) {
        for (lot in updateLots) {
            val position = getPositionOfItem(lot)
            if (position != -1 && lots != null) {
                lots!!.set(position, lot)
            }
        }
    }

    /**
     * Calls Checks.checkTrue on both preconditions, a group message and a lots list, before
     * counting won entries and skipping nulls. The later null test returns 0 if execution
     * continues without a list.
     */
    fun howManyLotsAreWon(): Int {
        Checks.checkTrue(isGroup() == true)
        Checks.checkTrue(rtLotMessage != null && rtLotMessage.lots != null)
        var count = 0
        if (rtLotMessage != null && rtLotMessage.lots != null) {
            for (auctionLotDetailEntry in rtLotMessage.lots!!) {
                if (auctionLotDetailEntry != null && auctionLotDetailEntry.isWon) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * A group is won once any of its lots is won, which matches howManyLotsAreWon() > 0. A single
     * lot uses its own isWon, and a missing lot gives false.
     */
    val isWon: Boolean
        get() {
            if (isGroup() == true) {
                if (rtLotMessage != null && rtLotMessage.lots != null) {
                    for (auctionLotDetailEntry in rtLotMessage.lots!!) {
                        if (auctionLotDetailEntry != null && auctionLotDetailEntry.isWon) {
                            return true
                        }
                    }
                }
                return false
            } else return lot != null && lot!!.isWon
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(rtLotMessage, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LotWrapper> = object : Parcelable.Creator<LotWrapper> {
            override fun createFromParcel(source: Parcel): LotWrapper {
                return LotWrapper(source)
            }

            override fun newArray(size: Int): Array<LotWrapper?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * MODE_TIMED has no case in either mode method, so it yields "Wrong mode".
         */
        const val MODE_ONE_BID_TAKE_ALL = "one_bid_take_all"
        const val MODE_TAKE_ANY_QUANTITY = "take_any_quantity"
        const val MODE_TAKE_BETWEEN_X_AND_Y = "take_between_x_and_y"
        const val MODE_TAKE_ONLY_ONE = "take_only_one"
        const val MODE_TIMED = "timed"
    }
}

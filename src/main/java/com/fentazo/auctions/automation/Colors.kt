/*
 * Holds one set of color values as nullable strings, plus three integer flags that encode yes or
 * no as 1 or 0. Every value starts null or 0 and is set directly or through the Boolean wrappers,
 * with no parsing or validation of the strings. @JvmField makes each field a plain public field
 * for Java callers.
 */
package com.fentazo.auctions.automation

import kotlin.jvm.JvmField

class Colors {
    @JvmField
    var brandColor: String? = null
    @JvmField
    var brandDarkColor: String? = null
    @JvmField
    var navigationBarColor: String? = null
    @JvmField
    var navigationBarTextColor: String? = null
    @JvmField
    var loginBackgroundColor: String? = null
    @JvmField
    var buttonTextColor: String? = null
    @JvmField
    var currentBidLabelColor: String? = null
    @JvmField
    var winningLabelTextColor: String? = null
    @JvmField
    var outbidLabelColor: String? = null
    @JvmField
    var outBidMaxLabelTextColor: String? = null
    @JvmField
    var liveNowColor: String? = null
    /**
     * Only the value 1 counts as on: the Boolean accessors below read 2 or -1 as false.
     */
    @JvmField
    var usesWhiteTheme = 0
    @JvmField
    var usesWhiteMenu = 0
    @JvmField
    var usesLightStatusBar = 0
    @JvmField
    var buttonBackgroundColor: String? = null
    @JvmField
    var button_loginBackgroundColor: String? = null
    @JvmField
    var maxBidLabelTextColor: String? = null
    @JvmField
    var reservePriceLabelTextColor: String? = null
    @JvmField
    var segmentedControlBackgroundColor: String? = null
    @JvmField
    var segmentedControlActiveTextColor: String? = null
    @JvmField
    var segmentedControlTextColor: String? = null
    @JvmField
    var segmentedControlBorderColor: String? = null
    @JvmField
    var watchedStarColor: String? = null
    @JvmField
    var biddingColor: String? = null
    @JvmField
    var biddingLabelTextColor: String? = null
    @JvmField
    var checkboxTintColor: String? = null
    @JvmField
    var overlayOutbidBackgroundColor: String? = null
    @JvmField
    var winningOverlayBackgroundColor: String? = null
    @JvmField
    var live_biddingStripSliderForegroundColor: String? = null
    @JvmField
    var auctionImageBackgroundColor: String? = null
    @JvmField
    var splashBackgroundColor: String? = null

    /**
     * Gives a camel-case getter for the underscore-named field, returning it unchanged, null
     * included.
     */
    fun getLiveBiddingStripSliderForegroundColor(): String? {
        return this.live_biddingStripSliderForegroundColor
    }

    fun getLoginButtonBackgroundColor(): String? {
        return this.button_loginBackgroundColor
    }

    /**
     * Reads true only when the stored int equals 1, and setting true or false writes exactly 1 or
     * 0.
     */
    var isUsesWhiteMenu: Boolean
        get() = this.usesWhiteMenu == 1
        set(usesWhiteMenu) {
            this.usesWhiteMenu = if (usesWhiteMenu) 1 else 0
        }

    var isUsesWhiteTheme: Boolean
        get() = this.usesWhiteTheme == 1
        set(usesWhiteTheme) {
            this.usesWhiteTheme = if (usesWhiteTheme) 1 else 0
        }

    /**
     * This flag has a read-only check, so turning it on means assigning 1 to the field directly.
     */
    fun isUsingLightStatusBar(): Boolean {
        return this.usesLightStatusBar == 1
    }
}

/*
 * Holds per-build feature switches as public mutable fields, all starting null or false until
 * something assigns them; @JvmField exposes each as a plain Java field without getter or setter.
 */
package com.fentazo.auctions.automation

class Variables {
    @JvmField var client_base_url_string : String? = null

    @JvmField var google_analytics_key : String? = null
    @JvmField var has_buyers_premium_support : Boolean = false
    @JvmField var is_live_bidding_use_half_increment : Boolean = false
    @JvmField var is_using_max_spendable : Boolean = false
    @JvmField var is_using_max_spendable_in_registration : Boolean = false
    @JvmField var is_using_only_low_estimate : Boolean = false

    /**
     * Menu appearance switches; an unfilled holder leaves every one off.
     */
    @JvmField var menu_has_headers : Boolean = false
    @JvmField var menu_has_logo : Boolean = false
    @JvmField var menu_has_search_bar : Boolean = false
    @JvmField var menu_has_top_bar : Boolean = false
    @JvmField var menu_items_have_icons : Boolean = false
    @JvmField var menu_label_is_uppercase : Boolean = false

    /**
     * Bidding-room and app-behaviour switches, also defaulting to off.
     */
    @JvmField var is_using_anonymous_user_description_in_bidding_room : Boolean = false
    @JvmField var has_information_about_maximum_bid : Boolean = false
    @JvmField var should_open_external_links_in_safari : Boolean = false
    @JvmField var should_display_build_number : Boolean = false
}

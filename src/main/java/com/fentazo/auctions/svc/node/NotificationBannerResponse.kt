/*
 * Maps the banner_message JSON array to a list, which starts empty rather than null.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import kotlin.jvm.JvmField

class NotificationBannerResponse {
    @SerializedName("banner_message")
    @JvmField
    var bannerMessage: ArrayList<NotificationBannerMessage> = ArrayList()
}

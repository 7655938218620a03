/*
 * Holds image references deserialized by Gson. SerializedName maps two fields to hyphenated JSON
 * keys, and the others use their own names.
 */
package com.fentazo.auctions.automation

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class Graphics {
    @JvmField
    @SerializedName("logo-login-iPhone3x")
    var logoLogin: String? = null
    var logo2x: String? = null
    @JvmField
    var logo3x: String? = null

    @JvmField
    @SerializedName("splashscreen-logo3x")
    var splashScreenLogo3x: String? = null
}

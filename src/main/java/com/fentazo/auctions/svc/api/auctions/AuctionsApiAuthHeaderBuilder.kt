/*
 * Builds Authorization header values. authHeader gives a Bearer header when the AuthController has
 * a token; otherwise it gives a Basic header made from base64 of user:password.
 */
package com.fentazo.auctions.svc.api.auctions

import android.util.Base64
import com.fentazo.auctions.util.AuthController

class AuctionsApiAuthHeaderBuilder(private val authController: AuthController) {
    // returns the value for 'Authorization' header using [user] and [password] strings.
    fun buildBasicAuthHeader(user: String, password: String): String {
        val apiToken = "$user:$password"
        // NO_WRAP keeps the encoded token on a single line, since a line break would split the
        // header value.
        val encodedApiToken = Base64.encodeToString(apiToken.toByteArray(), Base64.NO_WRAP)
        return "Basic $encodedApiToken"
    }

    // returns the value for the "Authorization" header.
    fun buildBasicAuthHeader(): String {
        val apiToken = "YOUR_API_USER:YOUR_API_SECRET"
        val encodedApiToken = Base64.encodeToString(apiToken.toByteArray(), Base64.NO_WRAP)
        return "Basic $encodedApiToken"
    }

    /**
     * Recomputed on each access, so it reflects the current token; a null token falls back to the
     * fixed Basic credentials.
     */
    val authHeader: String
        get() {
            val authToken = authController.getAuthToken()
            return if (authToken != null) {
                "Bearer $authToken"
            } else {
                buildBasicAuthHeader()
            }
        }
}

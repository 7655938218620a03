/*
 * Adds headers to each outgoing request before it continues down the chain: a User-Agent when the
 * shared REST server preferences exist and hold a non-blank agent string, and an Accept-Language
 * taken from the first system locale. Both use addHeader, so any header of the same name already
 * on the request is kept alongside the new one.
 */
package com.fentazo.auctions.svc.api.interceptors

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.fentazo.auctions.util.RESTServerPrefs
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuctionsApiRequestInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        val builder = request.newBuilder()

        val prefs = RESTServerPrefs.instance
        if (prefs != null) {
            val userAgent = prefs.userAgentString
            if (!userAgent.isNullOrBlank()) {
                builder.addHeader("User-Agent", userAgent)
            }
        }

        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        if (!locales.isEmpty) {
            // Locale.toString gives the underscore form, for example en_US, not the hyphenated
            // form that LiveAuctionsApi sends.
            builder.addHeader("Accept-Language", "${locales[0]}")
        }

        return chain.proceed(builder.build())
    }

}

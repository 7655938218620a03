/*
 * Records an analytics event, with the full URL as its label, for each outgoing GET request, then
 * passes the unchanged request down the OkHttp chain; an exception thrown while tracking is
 * printed and does not stop the call.
 */
package com.fentazo.auctions.svc.api.interceptors

import com.fentazo.auctions.util.AnalyticsUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AnalyticsInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        try {
            if (request.method.equals("GET", true)) {
                AnalyticsUtils.getInstance().trackEvent("API", "APIEvent", request.url.toString(), null)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return chain.proceed(request)
    }

}

/*
 * Turns each OkHttp request into one shell line before passing it on: the method, every header in
 * order, the body read into memory, then the quoted URL. The line is logged under the class-name
 * tag.
 */
package com.fentazo.auctions.svc.api.interceptors

import com.fentazo.auctions.util.LogUtil
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException

/**
 * Debug aid: logs each request as the curl command that repeats it (method, headers, body, URL).
 * The request itself goes on unchanged.
 */
class AuctionsApiCurlInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val curl = StringBuilder("curl -X ").append(request.method)
        for (i in 0 until request.headers.size) {
            curl.append(" -H '").append(request.headers.name(i)).append(": ")
                .append(request.headers.value(i)).append("'")
        }
        val body = request.body
        if (body != null) {
            val contentType = body.contentType()
            // A Content-Type known only from the body is added so the command still carries it,
            // and is skipped when the headers already hold one, so it is not written twice.
            if (contentType != null && request.header("Content-Type") == null) {
                curl.append(" -H 'Content-Type: ").append(contentType).append("'")
            }
            val buffer = Buffer()
            body.writeTo(buffer)
            // Each single quote becomes '\'' (close, escaped quote, reopen), so a body a'b is
            // written as --data 'a'\''b'.
            curl.append(" --data '").append(buffer.readUtf8().replace("'", "'\\''")).append("'")
        }
        curl.append(" '").append(request.url).append("'")
        LogUtil.LOGD(TAG, curl.toString())
        return chain.proceed(request)
    }

    companion object {
        private val TAG = AuctionsApiCurlInterceptor::class.java.simpleName
    }
}

/*
 * Wraps a single OkHttp call behind a fluent builder. Header, method and body setters adjust a
 * Request.Builder, and the first call to code, bodyString or stream executes the request and
 * caches the response and its body text. The client is copied with 30-second connect and read
 * timeouts. Multipart uploads are built with part and must be finished with closeOutput before any
 * read, or the parts are not attached.
 */
package com.fentazo.auctions.svc

import android.text.TextUtils
import android.util.Base64
import com.fentazo.auctions.util.RESTServerPrefs
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * A raw Http request wrapper class.
 */
class RawHttpRequest(client: OkHttpClient, url: String) {
    interface UploadProgressListener

    private var progressListener: UploadProgressListener? = null
    private val httpClient: OkHttpClient
    /**
     * Null when RESTServerPrefs gives no user agent. Every setter goes through ?., so they then
     * have no effect, and reads report -1 and empty text.
     */
    private val requestBuilder: Request.Builder?
    private var multipartBuilder: MultipartBody.Builder? = null
    private var requestBody: RequestBody? = null
    private var response: Response? = null
    private var cachedBody: String? = null

    init {
        httpClient = client.newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        val serverPrefs = RESTServerPrefs.instance
        val userAgent = serverPrefs?.userAgentString
        requestBuilder = if (userAgent != null) {
            Request.Builder().url(url).header("User-agent", userAgent)
        } else null
    }

    /**
     * Runs the request only once, because a non-null response skips all later calls. Rebuilding
     * reattaches the stored requestBody under whatever method the builder holds at that moment, so
     * the last body set is paired with the last method set.
     */
    @Throws(IOException::class)
    private fun executeIfNeeded() {
        if (response == null) {
            if (requestBody != null && requestBuilder != null) {
                val request = requestBuilder.build()
                if (request != null) {
                    val method = request.method
                    if (method != null) {
                        requestBuilder.method(method, requestBody)
                    }
                }
            }
            val requestTmp = requestBuilder?.build()
            val call = if (requestTmp != null) httpClient.newCall(requestTmp) else null
            response = call?.execute()
            val body = if (response != null) response!!.body else null
            // string() reads the whole body into memory and closes the OkHttp response body, so
            // later accessors rely only on cachedBody.
            cachedBody = body?.string()
        }
    }

    fun accepts(contentType: String): RawHttpRequest {
        return header("Accept", contentType)
    }

    fun acceptsJson(): RawHttpRequest {
        return accepts("application/json")
    }

    fun authorization(value: String): RawHttpRequest {
        return header("Authorization", value)
    }

    /**
     * For example, user "a" with password "b" encodes "a:b" as UTF-8 Base64 without line breaks,
     * giving "Basic YTpi".
     */
    fun basicAuth(username: String, password: String): RawHttpRequest {
        val text = "$username:$password"
        val bytes = text.toByteArray(StandardCharsets.UTF_8)
        val encoded: String = Base64.encodeToString(bytes, Base64.NO_WRAP)
        return authorization("Basic $encoded")
    }

    fun bearerToken(token: String): RawHttpRequest {
        return authorization("Bearer $token")
    }

    @Throws(IOException::class)
    fun bodyString(): String {
        executeIfNeeded()
        // An empty string is also returned when no response or body was obtained.
        return cachedBody ?: ""
    }

    /**
     * Turns the accumulated parts into a POST body. Clearing multipartBuilder makes a second call
     * do nothing and lets contentType set headers again.
     */
    fun closeOutput() {
        // Build & attach the built multipart request body to the okhttp3 request.
        if (multipartBuilder != null) {
            val body = multipartBuilder!!.build()
            requestBody = body
            requestBuilder?.post(body)
            multipartBuilder = null
        }
    }

    @Throws(IOException::class)
    fun code(): Int {
        executeIfNeeded()
        // -1 means no response was obtained.
        return response?.code ?: -1
    }

    fun contentType(contentType: String, charset: String?): RawHttpRequest {
        // While parts are being collected this call is ignored, since OkHttp's MultipartBody
        // carries its own form-data type with boundary. Otherwise contentType("text/plain",
        // "utf-8") sends "text/plain;charset=utf-8", and a null or empty charset sends only the
        // type.
        if (multipartBuilder == null) {
            var contentStr = contentType
            if (!TextUtils.isEmpty(charset)) {
                contentStr += ";charset=$charset"
            }
            return header("Content-Type", contentStr)
        }
        // Return back the object.
        return this
    }

    fun delete(): RawHttpRequest {
        requestBuilder?.delete()
        return this
    }

    fun get(): RawHttpRequest {
        requestBuilder?.get()
        return this
    }

    fun header(header: String, value: String): RawHttpRequest {
        requestBuilder?.header(header, value)
        return this
    }

    fun part(name: String, file: File, mimeType: String): RawHttpRequest {
        // The first part creates a form-data builder. Each later part is added under its own name,
        // with the file's name as the filename.
        if (multipartBuilder == null) {
            multipartBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
        }
        val filePart: RequestBody =
            file.asRequestBody(mimeType.toMediaTypeOrNull())
        multipartBuilder?.addFormDataPart(name, file.name, filePart)
        return this
    }

    fun post(): RawHttpRequest {
        // An empty body is kept in requestBody so executeIfNeeded can reattach it.
        val body = ByteArray(0).toRequestBody()
        requestBody = body
        requestBuilder?.post(body)
        return this
    }

    fun send(data: String): RawHttpRequest {
        // Posts the text as UTF-8 JSON, replacing any method and body set earlier.
        requestBody = data.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        requestBuilder?.method("POST", requestBody)
        return this
    }

    fun setUploadProgressListener(listener: UploadProgressListener): RawHttpRequest {
        return this
    }

    /**
     * Wraps the cached body text as UTF-8 bytes, so the stream stays readable after the connection
     * is closed. An empty stream means no body was obtained.
     */
    @Throws(IOException::class)
    fun stream(): InputStream {
        executeIfNeeded()
        return if (cachedBody != null) ByteArrayInputStream(cachedBody!!.toByteArray(StandardCharsets.UTF_8)) else ByteArrayInputStream(
            ByteArray(0)
        )
    }
}

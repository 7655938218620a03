/*
 * Turns unsuccessful HTTP responses into exceptions after the rest of the chain has run. The error
 * body is parsed first as a GenericServerResponse and, if that throws, as an AuthObject; a body
 * that neither can parse is logged and rethrown as an IOException. A generic response becomes a
 * ServerException built from its error object, with a session-error event posted on the default
 * EventBus when that exception is a SessionException. An AuthObject becomes a UserAuthError, and
 * successful responses pass through untouched.
 */
package com.fentazo.auctions.svc.api.interceptors

import com.fentazo.auctions.event.SessionErrorEvent
import com.fentazo.auctions.svc.err.ServerException
import com.fentazo.auctions.svc.err.SessionException
import com.fentazo.auctions.svc.err.UserAuthError
import com.fentazo.auctions.svc.node.AuthObject
import com.fentazo.auctions.svc.node.ErrorMessage
import com.fentazo.auctions.svc.node.GenericServerResponse
import com.fentazo.auctions.util.JsonParser
import com.fentazo.auctions.util.LogUtil
import de.greenrobot.event.EventBus
import java.io.IOException
import java.io.InputStream
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ErrorInterceptor(private val mJsonParser: JsonParser) : Interceptor {
    companion object {
        private val TAG = ErrorInterceptor::class.java.simpleName
        /**
         * These are vars, so other code can change which status code and error class mark the
         * service-unavailable case.
         */
        var SERVICE_UNAVAILABLE_ERROR_CODE = 503
        var ERROR_SERVICE_UNAVAILABLE = "SERVICE-UNAVAILABLE-ERROR"
    }

    @Throws(IOException::class)
    private fun <T> getAMServerResponse(response: Response, parsedObjectClass: Class<T>): T? {
        // peekBody with Long.MAX_VALUE buffers the whole body without consuming it, so the
        // fallback parse can read it again and a response returned unconverted still has its body.
        val inputStream: InputStream = response.peekBody(Long.MAX_VALUE).byteStream()
        return mJsonParser.fromJson(inputStream, parsedObjectClass) as T?
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        val response: Response = chain.proceed(request)

        if (!response.isSuccessful) {
            var amServerResponse: Any? = null
            try {
                amServerResponse =
                    getAMServerResponse(response, GenericServerResponse::class.java)
            } catch (e: Exception) {
                // The fallback runs only when the first parse threw, not when it returned null.
                try {
                    amServerResponse =
                        getAMServerResponse(response, AuthObject::class.java)
                } catch (e1: Exception) {
                    LogUtil.LOGE(TAG, e, "Failed to parse error from server")
                    response.close()
                    throw IOException(e1)
                }
            }

            // When parsing yields null, no exception is thrown and the failed response is returned
            // to the caller unchanged and still open.
            if (amServerResponse != null) {
                response.close()
                if (amServerResponse is GenericServerResponse) {
                    var error = amServerResponse.error

                    // For a 503 the body's own error object is replaced by one carrying the
                    // top-level message and the service-unavailable class, so this case never
                    // reaches the null-error IOException below.
                    if (response.code == SERVICE_UNAVAILABLE_ERROR_CODE) {
                        error = ErrorMessage()
                        error.message = amServerResponse.message
                        error.errorClass = ERROR_SERVICE_UNAVAILABLE
                    }

                    // A non-503 body without an error object is reported as an IOException.
                    val ex = ServerException.createInstance(
                        error ?: throw IOException("Error response without error object")
                    )

                    // The event is posted before the exception is thrown, so subscribers receive
                    // it even though the call then fails.
                    if (ex is SessionException) {
                        EventBus.getDefault()
                            .post(SessionErrorEvent(Throwable(error?.message)))
                    }
                    throw ex
                } else if (amServerResponse is AuthObject) {
                    throw UserAuthError()
                }
            }
        }
        return response
    }

}

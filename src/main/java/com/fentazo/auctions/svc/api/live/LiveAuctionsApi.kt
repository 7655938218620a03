/*
 * Calls the live-auction server through RawHttpRequest to fetch server timestamps for clock-offset
 * estimation, place bids stamped with server-adjusted time, list auction lots and join an auction
 * room. Each call builds a request that accepts JSON, carries the token held by AuthController and
 * sends Accept-Language in hyphenated locale form, then reads the status code and body stream and
 * parses the body with the shared JsonParser. A response flagged with an error that carries an
 * error object becomes a ServerException. IO failures are logged and rethrown, while a
 * MalformedURLException is only logged. The offset that bid adds to the local clock has the same
 * sign as getServerTimeOffset's result, server time minus local time.
 */
package com.fentazo.auctions.svc.api.live

import com.fentazo.auctions.svc.RawHttpRequest
import com.fentazo.auctions.svc.err.ServerException
import com.fentazo.auctions.svc.node.AuctionLotsResponse
import com.fentazo.auctions.svc.node.BidRequest
import com.fentazo.auctions.svc.node.ErrorMessage
import com.fentazo.auctions.svc.node.JoinRoomResponse
import com.fentazo.auctions.svc.node.LiveBidResponse
import com.fentazo.auctions.svc.node.TimestampResponse
import com.fentazo.auctions.util.AuthController
import com.fentazo.auctions.util.JsonParser
import com.fentazo.auctions.util.LogUtil
import com.fentazo.auctions.util.ServerDateFormat
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.net.MalformedURLException
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import okhttp3.OkHttpClient

class LiveAuctionsApi(private val mClient: OkHttpClient, private val mApiUrls: LiveAuctionsApiURLs) {
    companion object {
        private val TAG = LiveAuctionsApi::class.java.simpleName
    }

    /**
     * One formatter per API instance, used to render bid timestamps with milliseconds.
     */
    private val mServerDateFormat = ServerDateFormat()

    /**
     * Runs one timestamp query and stores two values on the parsed response for
     * getServerTimeOffset: the local time captured before sending, and the client-side round-trip
     * time in milliseconds.
     */
    @Throws(IOException::class)
    private fun getServerTimestamp(): TimestampResponse? {
        val url: String = mApiUrls.getTimestampURL()

        var tsResponse: TimestampResponse? = null
        try {
            val authToken = AuthController.getInstance().authToken

            var request: RawHttpRequest = RawHttpRequest(mClient, url)
            // A token is required here: authToken!! throws a NullPointerException, which the
            // IOException handler does not catch, so it leaves this method.
            request = request.get().acceptsJson().bearerToken(authToken!!)
            request.header("Accept-Language", Locale.getDefault().toString().replace('_', '-'))

            val timeOfRequest: Date = Date()
            val startTimeMillis: Long = System.currentTimeMillis()

            request.code()
            val stream: InputStream = request.stream()

            // Measured after stream() returns but before parsing, so JSON parsing time is not
            // counted in the round trip.
            val clientSideQueryTime: Long = System.currentTimeMillis() - startTimeMillis
            tsResponse = JsonParser.instance.fromJson(stream, TimestampResponse::class.java) as TimestampResponse?

            tsResponse?.mLocalTime = timeOfRequest
            tsResponse?.mClientSideQueryTime = clientSideQueryTime
            // An error flag without an error object still returns the response as a normal result.
            if (tsResponse?.hasError() == true) {
                val error = tsResponse.error
                if (error != null) {
                    throw ServerException.createInstance(error!!)
                } else
                    return tsResponse
            } else {
                return tsResponse
            }

        } catch (e: MalformedURLException) {
            // The MalformedURLException handler only logs, so the method falls through and returns
            // tsResponse, which is still null at that point.
            LogUtil.LOGE(TAG, e, "Malformed URL")
        } catch (e: IOException) {
            LogUtil.LOGE(TAG, e, "IO")
            throw e
        }

        return tsResponse
    }

    /**
     * Sends the bid with the local time shifted by serverTimeOffset. For example, a local time of
     * 1,000,000 ms with an offset of 1,500 is formatted as 1,001,500 ms.
     */
    @Throws(IOException::class, JsonParser.JsonParsingException::class)
    fun bid(auctionLotId: String?, auctionId: String?, amount: BigDecimal?, serverTimeOffset: Long,
    percentage : Boolean, group: Boolean): LiveBidResponse? {

        val url: String = mApiUrls.getBidURL(auctionId)

        var bidResponse: LiveBidResponse? = null
        try {
            val authToken = AuthController.getInstance().authToken

            var request: RawHttpRequest = RawHttpRequest(mClient, url)
            val clientTime: Date = Date()
            clientTime.time = clientTime.time + serverTimeOffset

            val clientStrTime: String = mServerDateFormat.formatWithMilliseconds(clientTime)

            val bidRequestBody: BidRequest = BidRequest(
                auctionLotId, amount, clientStrTime,
                percentage, group
            )

            val jsonRequest: String? = JsonParser.instance.toJson(bidRequestBody)

            System.currentTimeMillis()
            // When serialisation yields null, the POST setup, headers and body are skipped, but
            // the status code and stream are still read below.
            if (jsonRequest != null) {
                request.post().acceptsJson().bearerToken(authToken!!)
                    .contentType("application/json", "UTF-8").header(
                        "Accept-Language",
                        Locale.getDefault().toString().replace('_', '-')
                    )
                    .send(jsonRequest)
            }

            request.code()
            val stream: InputStream = request.stream()

            bidResponse = JsonParser.instance.fromJson(stream, LiveBidResponse::class.java) as LiveBidResponse?
            if (bidResponse == null) // Not a bid response
                return null
            try {
                if (bidResponse.hasError()) {
                    val error = bidResponse.error
                    if (error != null) {
                        throw ServerException.createInstance(error!!)
                    } else
                        return bidResponse
                } else {
                    return bidResponse
                }
            } catch (e: MalformedURLException) {
                LogUtil.LOGE(TAG, e, "Malformed URL")
            }

        } catch (e: MalformedURLException) {
            LogUtil.LOGE(TAG, e, "Malformed URL")
        } catch (e: IOException) {
            LogUtil.LOGE(TAG, e, "IO")
            throw e
        }
        // Reached only after a logged MalformedURLException.
        return bidResponse
    }

    /**
     * Takes a complete URL from the caller rather than building one from LiveAuctionsApiURLs.
     */
    @Throws(IOException::class, JsonParser.JsonParsingException::class)
    fun getAuctionLots(url: String): AuctionLotsResponse? {

        val authToken = AuthController.getInstance().authToken

        var lotsResponse: AuctionLotsResponse? = null
        try {
            var request: RawHttpRequest = RawHttpRequest(mClient, url)
            request = request.get().acceptsJson().bearerToken(authToken!!)
            request.header("Accept-Language", Locale.getDefault().toString().replace('_', '-'))
            request.code()
            val stream: InputStream = request.stream()

            lotsResponse =
                JsonParser.instance.fromJson(stream, AuctionLotsResponse::class.java) as AuctionLotsResponse?
            if (lotsResponse?.hasError() == true) {
                val error = lotsResponse?.error
                if (error != null) {
                    throw ServerException.createInstance(error!!)
                } else
                    return lotsResponse
            } else {
                return lotsResponse
            }

        } catch (e: MalformedURLException) {
            LogUtil.LOGE(TAG, e, "Malformed URL")
        } catch (e: IOException) {
            LogUtil.LOGE(TAG, e, "IO")
            throw e
        }


        // Reached only after a logged MalformedURLException, when no response has been parsed.
        return lotsResponse
    }

    /**
     * Averages numOfQueries timestamp calls into an estimate of server time minus local time in
     * milliseconds. Calls that throw an IOException or return null are skipped, and -1 is returned
     * when no call succeeds.
     */
    fun getServerTimeOffset(numOfQueries: Int): Long {
        val successTimestamps: MutableList<TimestampResponse> = ArrayList(numOfQueries)
        var totalClientQueryTime = 0L
        for (i in 0 until numOfQueries) {
            try {
                val tr: TimestampResponse? = getServerTimestamp()
                tr?.let {
                    successTimestamps.add(it)
                }
            } catch (e: IOException) {
                LogUtil.LOGE(TAG, e, "Error attempting to getServerTimeOffset (attempt %d)", i + 1)
            }
        }

        var result: Long
        if (successTimestamps.isNotEmpty()) {
            val n = successTimestamps.size
            var totalTimeDifference = 0L
            for (tr in successTimestamps) {
                totalClientQueryTime += tr.mClientSideQueryTime
                val localTime: Date? = tr.mLocalTime
                // A sample missing its local time or rxts adds nothing to the difference sum but
                // still counts in n.
                if (localTime != null) {
                    tr.rxts?.also {
                        val diff: Long = it.time - localTime.time
                        totalTimeDifference += diff
                    }
                }
            }

            // Long division truncates at each step.
            val averageClientQueryTime = (totalClientQueryTime / n)
            // Half the average round trip is removed, treating the server stamp as taken midway
            // through the query. For example, differences of 1000 and 1200 with query times of 80
            // and 120 give 1100 - 100/2 = 1050.
            val averageTsDifference: Long = (totalTimeDifference / n) - (averageClientQueryTime / 2)
            result = averageTsDifference
        } else {
            result = -1
        }

        return result
    }

    /**
     * Posts to the join endpoint with the bearer token, or with basic credentials when no token is
     * held. It returns the parsed response without checking its error flag.
     */
    @Throws(IOException::class, JsonParser.JsonParsingException::class)
    fun joinRoom(auctionId: String?): JoinRoomResponse? {
        val url: String = mApiUrls.getJoinAuctionRoomURL(auctionId)

        try {
            val authToken = AuthController.getInstance().authToken

            var request: RawHttpRequest = RawHttpRequest(mClient, url)
            if (authToken != null) {
                request = request.post().acceptsJson().bearerToken(authToken)

                request.header("Accept-Language", Locale.getDefault().toString().replace('_', '-'))
            } else {
                request = request.post().acceptsJson().basicAuth(
                    "YOUR_CLIENT_ID",
                    "YOUR_CLIENT_SECRET"
                )
                request.header("Accept-Language", Locale.getDefault().toString().replace('_', '-'))
            }

            request.code()
            val stream: InputStream = request.stream()

            return JsonParser.instance.fromJson(stream, JoinRoomResponse::class.java) as JoinRoomResponse?
        } catch (e: MalformedURLException) {
            LogUtil.LOGE(TAG, e, "Malformed URL")
        } catch (e: IOException) {
            LogUtil.LOGE(TAG, e, "IO")
            throw e
        }

        // Reached only after a logged MalformedURLException.
        return null
    }
}

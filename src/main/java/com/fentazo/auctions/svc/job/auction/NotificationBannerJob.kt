/*
 * Loads the notification banner from a URL, with or without the session, and posts it on the
 * default EventBus. A response that flags an error becomes a ServerErrorEvent carrying its
 * message. A thrown failure is logged, posted as a ServerErrorEvent and never retried.
 */
package com.fentazo.auctions.svc.job.auction

import com.fentazo.auctions.event.NotificationBannerEvent
import com.fentazo.auctions.event.ServerErrorEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.LogUtil
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

class NotificationBannerJob(private val mUrl: String?, private val mUseSession: Boolean) : BaseJob(
    Params(1000)
        .requireNetwork()
) {
    /**
     * Set once when the job object is built. Because the field is transient, serialization does
     * not carry it.
     */
    @Transient
    var apiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().getApiService()
    override fun onAdded() {

    }

    override fun onRun() {
        val response = apiService.getNotificationBanner(mUrl, mUseSession)
        if (response != null && response.hasError()) {
            EventBus.getDefault().post(ServerErrorEvent(Throwable(response.error?.message)))
            return
        }
        // Posts the inner payload, or null when the service returned no response at all.
        EventBus.getDefault().post(NotificationBannerEvent(response?.response))
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        LogUtil.LOGE(TAG, throwable, "Error querying lots")
        EventBus.getDefault().post(ServerErrorEvent(throwable))
        return false
    }

    override fun onCancel() {}

    companion object {
        private val TAG = NotificationBannerJob::class.java.simpleName
    }
}

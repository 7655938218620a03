/*
 * Logs the user out and posts the outcome on the EventBus. The logout request is a Retrofit call
 * sent asynchronously with enqueue, so onRun returns before the result arrives. Success or failure
 * is reported from the callback, not from the job. As a result, shouldReRunOnThrowable only covers
 * exceptions raised before enqueue, such as one thrown by refreshUserData. The job shares the
 * "register-to-bid" group with AzureUserLoginJob.
 */
package com.fentazo.auctions.svc.job.user

import android.text.Html

import com.fentazo.auctions.event.AzureLogoutSuccessEvent
import com.fentazo.auctions.event.LogoutErrorEvent
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.LogUtil
import com.path.android.jobqueue.Params

import com.google.gson.stream.MalformedJsonException

import de.greenrobot.event.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AzureUserLogoutJob(private val isFromDeleteAccount: Boolean) : BaseUserJob(Params(1000).groupBy("register-to-bid")) {
    companion object {
        private val TAG = AzureUserLogoutJob::class.java.simpleName
    }

    override fun onAdded() {

    }

    override fun onRun() {
        LogUtil.LOGD(TAG, "onRun()")

        apiService = apiService ?: BaseApplication.getAppInstance().apiService
        // A null call, for example when there is no adapter, means nothing is enqueued and no
        // result event is posted.
        val authObject = apiService?.logoutFromAzure()
        // When the logout comes from account deletion, the user-data refresh is skipped.
        if (!isFromDeleteAccount) {
            refreshUserData()
        }
        authObject?.enqueue(object : Callback<Html> {
            override fun onResponse(call: Call<Html>, response: Response<Html>) {
                // An unsuccessful HTTP status posts a logout error event.
                if (response.isSuccessful) {
                    EventBus.getDefault().post(AzureLogoutSuccessEvent())
                } else {
                    // The message joins the status code and the reason phrase, for example "HTTP
                    // 500 Internal Server Error".
                    EventBus.getDefault().post(LogoutErrorEvent(Throwable("HTTP " + response.code() + " " + response.message())))
                }
            }

            override fun onFailure(call: Call<Html>, t: Throwable) {
                // a non-JSON body on logout is treated as success
                if (t is MalformedJsonException) {
                    EventBus.getDefault().post(AzureLogoutSuccessEvent())
                } else {
                    // Only the localized message is kept; the original exception type and stack
                    // are dropped.
                    EventBus.getDefault().post(LogoutErrorEvent(Throwable(t.localizedMessage)))
                }
            }
        })


    }

    override fun onCancel() {

    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        LogUtil.LOGE(TAG, throwable, "Failed to Logout from azure.")
        EventBus.getDefault().post(LogoutErrorEvent(throwable))
        return false
    }
}

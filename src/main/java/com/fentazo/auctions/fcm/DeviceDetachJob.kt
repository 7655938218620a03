/*
 * Background job that asks the API service to detach a device and reports the outcome on the
 * default EventBus. A non-null response without an error posts a success event. A null response,
 * or one carrying an error, posts an error event built from that error's message. A thrown error
 * also posts an error event and returns false, so the job is not rerun.
 */
package com.fentazo.auctions.fcm

import com.fentazo.auctions.svc.job.user.BaseUserJob
import com.fentazo.auctions.svc.node.DeviceDetachEntry
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.LogUtil
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus
import java.io.IOException

class DeviceDetachJob(private val entry: DeviceDetachEntry?) : BaseUserJob(Params(1000)) {
    override fun onAdded() {}
    override fun onCancel() {}
    @Throws(IOException::class)
    override fun onRun() {
        LogUtil.LOGD(TAG, "onRun()")
        // Keeps a service already set on the job, otherwise takes the application's instance.
        apiService = apiService ?: BaseApplication.getAppInstance().getApiService()
        val response = apiService?.detachDevice(entry)
        if (response != null && !response.hasError()) {
            EventBus.getDefault().post(DeviceDetachSuccessEvent())
        } else {
            EventBus.getDefault().post(DeviceDetachErrorEvent(
                Throwable(response?.error?.message)
            ))
        }
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(DeviceDetachErrorEvent(throwable))
        return false
    }

    companion object {
        private val TAG = DeviceDetachJob::class.java.simpleName
    }
}

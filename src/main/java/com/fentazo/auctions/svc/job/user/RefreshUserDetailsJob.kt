/*
 * Reloads the user's profile through one of two refresh routines inherited from BaseUserJob and
 * posts the result as a sticky event, so subscribers that register later still receive the latest
 * profile. On failure it clears the user controller's refreshing flag and posts an error event.
 * Internet-connection errors are turned into a SocketTimeoutException that carries a localized
 * server message.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.event.UserProfileRefreshErrorEvent
import com.fentazo.auctions.event.UserProfileRefreshedEvent
import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.LogUtil
import com.fentazo.auctions.util.Utils
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus
import java.net.SocketTimeoutException

class RefreshUserDetailsJob : BaseUserJob {

    companion object {
        private val TAG: String = RefreshUserDetailsJob::class.java.simpleName
    }

    private var isUsingMeSyncApi: Boolean= false

     /**
      * Priority 100, below the 1000 used by the other jobs here, and the queue holds the job until
      * a network connection is available.
      */
     constructor() : super(Params(100).groupBy("refresh-user-details").requireNetwork())

    constructor(isUsingMeSyncApi: Boolean) : this(){
       this.isUsingMeSyncApi = isUsingMeSyncApi
    }

    @Throws(Throwable::class)
    public override fun onRun() {

        LogUtil.LOGD(TAG, "onRun()")
        val user = if (isUsingMeSyncApi) {
            refreshUserDataWithSync()
        } else {
            refreshUserData()
        }

        // A null user is turned into an exception so that it takes the same error path through
        // shouldReRunOnThrowable as a failed request.
        if (user == null) {
            throw IllegalArgumentException("User data update failed")
        }
        val event = UserProfileRefreshedEvent(user)
        EventBus.getDefault().postSticky(event)
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {

        BaseApplication.getAppInstance().userController?.setRefreshingFlag(false)

        val message = BaseApplication.getAppInstance().resources.getString(R.string.error_serverIOException)
        val throwable1 = (if (Utils.isInternetConnectionException(throwable)) SocketTimeoutException(message) else throwable)

        EventBus.getDefault().post(UserProfileRefreshErrorEvent(throwable1))
        return false
    }

    override fun onCancel() {
        // no opt
    }

}

/*
 * Signs the user in with a token and buyer number, stores the returned access token, refreshes
 * user data, and posts a login result on the EventBus. It runs in the "register-to-bid" group, the
 * same group as AzureUserLogoutJob, so logins and logouts run one at a time. A null auth result is
 * thrown instead of posted, so it reaches shouldReRunOnThrowable and becomes a LoginErrorEvent
 * there.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.event.LoginErrorEvent
import com.fentazo.auctions.event.LoginSuccessEvent
import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.node.AuthObject
import com.fentazo.auctions.util.AuthController
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.LogUtil
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

class AzureUserLoginJob(private val mToken:String?, private val mBuyerNumber: String?) : BaseUserJob(Params(1000).groupBy("register-to-bid")) {
    companion object {
        private val TAG = AzureUserLoginJob::class.java.simpleName
    }

    override fun onAdded() {

    }

    override fun onRun() {
        LogUtil.LOGD(TAG, "onRun()")
        // apiService is inherited from BaseUserJob and is filled from the application only if it
        // was not already set.
        apiService = apiService ?: BaseApplication.getAppInstance().apiService
        val authObject = apiService?.loginWithAzure(mToken,mBuyerNumber)
        if (authObject == null) {
            throw IllegalArgumentException(BaseApplication.getAppInstance().resources.getString(R.string.error_exception_userauth))
        }
        // check for an error response from the API
        if (authObject.hasError() == false) {
            // The token is stored before refreshUserData because refreshUserData checks
            // AuthController.isRegistered before it fetches anything.
            saveAuthInfo(authObject)
            refreshUserData()
            EventBus.getDefault().post(LoginSuccessEvent())

        } else {
            // An API error response is posted directly and is not thrown, so
            // shouldReRunOnThrowable does not report it a second time.
            EventBus.getDefault().post(LoginErrorEvent(Exception(authObject.getError().message)))
        }
    }

    override fun onCancel() {

    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        LogUtil.LOGE(TAG, throwable, "Failed to Login with azure token and buyer number.")
        EventBus.getDefault().post(LoginErrorEvent(throwable))
        return false
    }
    /**
     * Stores the access token together with its expiry and marks the session's auth type as Azure.
     */
    private fun saveAuthInfo(authObject: AuthObject) {
        AuthController.getInstance().setAuthToken(authObject.access_token, authObject.expires_in)
        AuthController.getInstance().setAzureAuthType()
    }
}

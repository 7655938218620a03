/*
 * Authenticates the user with one of three credentials, saves the returned auth info, refreshes
 * user data and reports the outcome over EventBus. Each constructor fills only its own credential
 * fields. onRun, however, picks the login call from the feature flag and the token, not from which
 * constructor was used. API error results are reported directly from onRun. A null result is
 * thrown and handled in shouldReRunOnThrowable, which clears stored tokens before posting
 * LoginErrorEvent.
 */
package com.fentazo.auctions.svc.job.user

import android.content.Context
import android.text.TextUtils
import com.fentazo.auctions.event.LoginEmailVerificationFailureEvent
import com.fentazo.auctions.event.LoginErrorEvent
import com.fentazo.auctions.event.LoginSuccessEvent
import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.err.UnverifiedEmailLoginException
import com.fentazo.auctions.svc.node.AuthObject
import com.fentazo.auctions.util.AuthController
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.DefaultBuildRules
import com.fentazo.auctions.util.LogUtil
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus
import javax.security.auth.login.LoginException

/**
 * The job for updating user auth info by authenticating with username/password,
 * a session key or an auth token.
 */
class UserLoginJob : BaseUserJob {

    private var sessionKey: String? = null
    private var phillipsAuthToken: String? = null
    private var username: String? = null
    private var password: String? = null

    constructor(username: String?, password: String?) : super(Params(1000).groupBy("register-to-bid")) {
        this.username = username
        this.password = password
    }

    constructor(context: Context?, sessionKey: String?) : super(Params(1000).groupBy("register-to-bid")) {
        this.sessionKey = sessionKey
    }

    constructor(phillipsAuthToken: String?) : super(Params(1000).groupBy("register-to-bid")) {
        this.phillipsAuthToken = phillipsAuthToken
    }

    override fun onAdded() {
        //No op.
    }

    @Throws(Throwable::class)
    override fun onRun() {
        LogUtil.LOGD(TAG, "onRun()")

        // apiService is nullable here, so it falls back to the application's adapter before any
        // call.
        val api = apiService
        apiService = api ?: BaseApplication.getAppInstance().apiService

        // isFeatureAuth0Login wins and uses sessionKey even when that is null. Otherwise a
        // non-empty token is used, and otherwise username and password. For example,
        // UserLoginJob("abc") with the flag off calls login("abc").
        val result: AuthObject? = if (DefaultBuildRules.getInstance().isFeatureAuth0Login) {
            apiService?.loginByAuth0(sessionKey)
        } else if (!TextUtils.isEmpty(phillipsAuthToken)) {
            apiService?.login(phillipsAuthToken)
        } else {
            apiService?.login(username, password)
        }

        if (result != null) {
            if (!result.hasError()) {
                // On the token path, username and password are null here, and the auth info is
                // saved a second time with the token below instead of refreshing user data.
                saveUserAuthInfo(result, username, password)

                val buildRules = DefaultBuildRules.getInstance()
                if (buildRules.isFeatureAuth0Login) {
                    refreshUserDataWithSync()
                } else if (!TextUtils.isEmpty(phillipsAuthToken)) {
                    saveUserAuthInfo(result, phillipsAuthToken)
                } else {
                    refreshUserData()
                }

                EventBus.getDefault().post(LoginSuccessEvent())
            } else {
                val errorMessageBundle = result.getError()
                // With email verification enabled, an error that still carries an access token
                // posts LoginEmailVerificationFailureEvent and ends the run. Any other error
                // becomes a LoginErrorEvent with the server message, and unlike the thrown path,
                // neither case clears stored tokens.
                if (DefaultBuildRules.getInstance().isFeatureCustomerEmailVerificationEnabled()) {
                    if (!TextUtils.isEmpty(errorMessageBundle.access_token)) {
                        EventBus.getDefault().post(LoginEmailVerificationFailureEvent(errorMessageBundle))
                        return
                    }
                }
                EventBus.getDefault().post(LoginErrorEvent(Throwable(errorMessageBundle.message)))
            }
        } else {
            // Throwing routes a null result to shouldReRunOnThrowable, which clears tokens and
            // posts LoginErrorEvent.
            throw LoginException(BaseApplication.getAppInstance().resources.getString(R.string.error_exception_userauth))
        }
    }

    private fun loginFailed(throwable: Throwable?) {
        AuthController.getInstance().clearTokens()
        EventBus.getDefault().post(LoginErrorEvent(throwable))
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        LogUtil.LOGE(TAG, throwable, "Failed to register for auction")
        // An unverified-email exception with an access token is handled like the error result in
        // onRun and keeps the stored tokens. Every other throwable, including one without a token,
        // clears tokens through loginFailed.
        if (throwable is UnverifiedEmailLoginException) {
            val errorMessageBundle = throwable.errorMessage
            if (DefaultBuildRules.getInstance().isFeatureCustomerEmailVerificationEnabled()) {
                if (!TextUtils.isEmpty(errorMessageBundle.access_token)) {
                    EventBus.getDefault().post(LoginEmailVerificationFailureEvent(errorMessageBundle))
                    return false
                }
            }
            loginFailed(throwable)
        } else {
            loginFailed(throwable)
        }
        return false
    }

    override fun onCancel() {
        // No op.
    }

    companion object {
        private val TAG = UserLoginJob::class.java.simpleName
    }
}

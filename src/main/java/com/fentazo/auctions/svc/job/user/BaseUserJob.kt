/*
 * Provides the base for user jobs: it holds optional API, user-controller and cache dependencies,
 * fills them from the application when they are unset, and supplies helpers for refreshing user
 * data and storing auth info. The two refresh methods differ only in the API property they read.
 * When AuthController reports a registered user, each one marks the controller as refreshing and
 * fetches the user record. The record is then put in the object cache, written to shared
 * preferences as Gson JSON, and set as the current customer. When the user is not registered, they
 * return null without touching anything. The lifecycle methods do nothing by default, and thrown
 * exceptions are never retried.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.controller.UserController
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.err.ServerException
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.AuthObject
import com.fentazo.auctions.svc.node.CustomerDetailRecord
import com.fentazo.auctions.util.AuthController
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.ObjectCacheWrapper
import com.fentazo.auctions.util.Prefs
import com.google.gson.Gson
import com.path.android.jobqueue.Params

import java.io.IOException

open class BaseUserJob(params: Params?) : BaseJob(params) {

    /**
     * Unlike the subclasses' own fields, these are not marked transient.
     */
    var apiService: AuctionsApiServiceAdapter? = null
    var userController: UserController? = null
    var objectCacheMgr: ObjectCacheWrapper? = null

    @Throws(ServerException::class, IOException::class)
    fun refreshUserData(): CustomerDetailRecord? {
        if (AuthController.getInstance().isRegistered) {
            // The resolved controller and cache are kept only in locals. apiService, by contrast,
            // is stored back on the field and reused by later calls.
            val userController = this.userController ?: BaseApplication.getAppInstance().userController
            apiService = apiService ?: BaseApplication.getAppInstance().apiService
            val objectCacheMgr = this.objectCacheMgr ?: BaseApplication.getAppInstance().objectCacheManager
            userController.setRefreshingUserData(true)
            val userInfoWrapper = apiService?.currentUserInfo
            var userInfo: CustomerDetailRecord? = null

            // A null wrapper caches and persists nothing, and the method returns null.
            if (userInfoWrapper != null) {
                userInfo = userInfoWrapper.response
                // If the wrapper holds a null response, that null is cached, Gson writes the
                // string "null" to prefs, and the customer is set to null.
                objectCacheMgr.put(CustomerDetailRecord.CACHE_TAG, userInfo)

                val prefs = Prefs.get(BaseApplication.getAppInstance())
                val editor = prefs.edit()
                editor.putString(UserController.PREFS_KEY, Gson().toJson(userInfo))
                // apply writes the preferences asynchronously, so the method does not wait for the
                // disk write.
                editor.apply()

                userController.setCustomer(userInfo)
            }
            return userInfo
        } else {
            return null
        }
    }

    @Throws(ServerException::class, IOException::class)
    fun refreshUserDataWithSync(): CustomerDetailRecord? {
        if (AuthController.getInstance().isRegistered) {
            val userController = this.userController ?: BaseApplication.getAppInstance().userController
            apiService = apiService ?: BaseApplication.getAppInstance().apiService
            val objectCacheMgr = this.objectCacheMgr ?: BaseApplication.getAppInstance().objectCacheManager
            userController.setRefreshingUserData(true)
            // This reads the sync variant of the current-user endpoint; everything else matches
            // refreshUserData.
            val userInfoWrapper = apiService?.currentUserInfoWithSync
            var userInfo: CustomerDetailRecord? = null

            if (userInfoWrapper != null) {
                userInfo = userInfoWrapper.response
                objectCacheMgr.put(CustomerDetailRecord.CACHE_TAG, userInfo)

                val prefs = Prefs.get(BaseApplication.getAppInstance())
                val editor = prefs.edit()
                editor.putString(UserController.PREFS_KEY, Gson().toJson(userInfo))
                editor.apply()

                userController.setCustomer(userInfo)
            }
            return userInfo
        } else {
            return null
        }
    }


    /**
     * Credentials are saved first, then the access token with its expiry.
     */
    fun saveUserAuthInfo(authObject: AuthObject, username: String?, password: String?) {
        AuthController.getInstance().saveCredentials(username, password)
        AuthController.getInstance().setAuthToken(authObject.access_token, authObject.expires_in)
    }

    /**
     * This overload saves a single auth token as the credential in place of a username and
     * password.
     */
    fun saveUserAuthInfo(authObject: AuthObject, phillipsAuthToken: String?) {
        AuthController.getInstance().saveCredentials(phillipsAuthToken)
        AuthController.getInstance().setAuthToken(authObject.access_token, authObject.expires_in)
    }

    override fun onAdded() {

    }

    override fun onRun() {

    }

    override fun onCancel() {

    }

    /**
     * Returning false tells the queue not to re-run a job whose onRun threw.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        return false
    }
}

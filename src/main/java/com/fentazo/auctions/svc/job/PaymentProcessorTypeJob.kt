/*
 * Loads tenant configuration through getPaymentProcessorType, stores it in the user controller,
 * then works out where branding comes from before announcing the tenant response. A response with
 * an error stops the run after a NetworkErrorEvent. Otherwise the processor type, timed socket URL
 * and branding URL are saved and the tenant entry's fields are copied onto the user controller.
 * Branding is then downloaded by a background job, served from the stored data file, or reset to
 * defaults. On a thrown error, each branch of shouldReRunOnThrowable posts a branding event after
 * the network error.
 */
package com.fentazo.auctions.svc.job

import com.fentazo.auctions.automation.BrandingDownloadErrorEvent
import com.fentazo.auctions.automation.BrandingDownloadSuccessEvent
import com.fentazo.auctions.automation.BrandingResourcesDownloadJob
import com.fentazo.auctions.event.NetworkErrorEvent
import com.fentazo.auctions.event.TenantResponseEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.node.TenantEntry
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.DefaultBuildRules
import com.fentazo.auctions.util.ServerDateFormat
import com.fentazo.auctions.util.Utils
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class PaymentProcessorTypeJob : BaseJob(Params(Priority.UI).groupBy("PaymentProcessor")) {

    /**
     * Kept on the instance so shouldReRunOnThrowable can reuse it for stored branding JSON; it is
     * still null if the failure came before it was set.
     */
    private var tenantEntry: TenantEntry? = null

    @Transient
    var apiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    override fun onAdded() {}

    override fun onRun() {

        val response = apiService.getPaymentProcessorType()
        // A null response skips this check and the saves below, but the run continues with no
        // tenant entry.
        if (response != null && response.hasError()) {
            EventBus.getDefault().post(
                    NetworkErrorEvent(
                            Throwable( response.error?.message)
                    )
            )
            return
        }
        val userController = BaseApplication.getAppInstance().userController
        val appContext = BaseApplication.getAppInstance().applicationContext
        if (response != null) {
            userController.saveProcessorType(appContext, response.getPaymentProcessor())
            userController.saveTimedSocketUrl(appContext, response.getTimedWebsocketUrl())
            userController.saveBrandingUrl(appContext, response.getBrandingUrl())
        }

        tenantEntry = response?.response
        // Copies tenant fields onto the user controller; nothing runs when the response has no
        // tenant entry.
        tenantEntry?.let {
            userController.branding = it.branding
            userController.setSessionKey(it.brand)
            userController.shopify = it.shopifyEntry
            userController.setPendingList(it.spendingLimitRanges)
            userController.setAuth0(it.auth0_config)
            userController.setUserEmail(it.webmodule_base_url)
            userController.setToken(it.row_id)
            userController.setManuallyApproveOnlineBids(it.manually_approve_online_bids)
            userController.setCurrentUrl(it.event_message_service_api_token)
            userController.setSelectedIndex(it.getEventMessageServiceCallInterval())
            userController.setTimedAuctionSocket(it.getEventMessagingService())
            userController.setPasswordlessUser(it.is_sso_enabled)
            userController.branding = it.branding
            userController.setPasswordlessUser(it.is_sso_enabled)
            userController.setVerified(it.enable_force_app_update)
            userController.setBrightcove(it.brightcove)
        }


        val brandingController = BaseApplication.getAppInstance().brandingController
        // Computed up front, but only the automation branch below reads it.
        val dataFileExists = brandingController.loadDataFile()
        val sdf = ServerDateFormat()
        val branding = tenantEntry?.branding
        // Automation applies only when the tenant has branding and the build rules enable it;
        // otherwise the controller is reset and a success event with null JSON is posted.
        if (branding != null && DefaultBuildRules.getInstance().useBrandAutomationConfig()) {
            // The parsed updated_at is the timestamp checked against the stored branding.
            val booked_at = sdf.parse(branding.updated_at)
            // Download fresh branding unless a stored copy exists and is still current
            if (!dataFileExists || brandingController.isBrandingOld(booked_at)) {
                // The download runs as its own background job, given the API service, tenant entry
                // and app context.
                BaseApplication.getAppInstance().jobManager.addJobInBackground(BrandingResourcesDownloadJob(apiService,
                        tenantEntry, BaseApplication.getAppInstance().applicationContext))
            } else {
                EventBus.getDefault().post(BrandingDownloadSuccessEvent(brandingController.getJsonFile(tenantEntry)))
            }
        } else {
            BaseApplication.getAppInstance().brandingController.init()
            EventBus.getDefault().post(BrandingDownloadSuccessEvent(null))
        }
        // Posted right after branding is dispatched, even while the download job may still be
        // pending; a null response reaches here too.
        EventBus.getDefault().post(TenantResponseEvent(response))
    }

    override fun onCancel() {}

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(NetworkErrorEvent(throwable))

        val brandingController = BaseApplication.getAppInstance().brandingController
        // When offline, a branding error is posted. When online with a stored file, success is
        // posted from that file. When online without one, the error is posted.
        val dataFileExists = brandingController.loadDataFile()
        if (!Utils.isNetworkAvailable()) {
            EventBus.getDefault().post(BrandingDownloadErrorEvent(throwable))
        } else if (dataFileExists) {
            EventBus.getDefault().post(BrandingDownloadSuccessEvent(if (tenantEntry != null) brandingController.getJsonFile(tenantEntry) else null))
        } else {
            EventBus.getDefault().post(BrandingDownloadErrorEvent(throwable))
        }
        // False: the job is not retried.
        return false
    }
}

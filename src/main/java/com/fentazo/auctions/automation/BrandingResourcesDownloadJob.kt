/*
 * Background job that fetches branding for one tenant and reports the outcome on the default
 * EventBus. onRun posts an error event when the API returns null or an error response; otherwise
 * it stamps the response with the tenant's metadata and posts a success event. Anything thrown
 * during the run is posted as an error event as well, and the job is not retried.
 */
package com.fentazo.auctions.automation

import android.content.Context

import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.TenantEntry
import com.path.android.jobqueue.Params

import de.greenrobot.event.EventBus

/**
 * Priority 1000 with a fixed group id, so queued branding downloads run one at a time.
 */
class BrandingResourcesDownloadJob(private val apiService: AuctionsApiServiceAdapter, private val tenantEntry: TenantEntry?, context: Context) : BaseJob(Params(1000).groupBy("BrandingResourcesDownloadJob")) {
    /**
     * Keeps only the application context so the job does not hold on to an activity.
     */
    private val context: Context = context.applicationContext

    override fun onAdded() {}

    @Throws(Throwable::class)
    override fun onRun() {
        val brandingResponse = apiService.getBranding(tenantEntry)
        if (brandingResponse == null) {
            EventBus.getDefault().post(BrandingDownloadErrorEvent(RuntimeException(context.resources.getString(R.string.error_unknown))))
            return
        }

        if (brandingResponse.hasError()) {
            val errorMessage = brandingResponse.error
            EventBus.getDefault().post(BrandingDownloadErrorEvent(RuntimeException(errorMessage?.message)))
            return
        }

        // Tenant values overwrite the server's; with a null tenant they all become null, and
        // updatedAt keeps the server value only when there is no branding entry.
        val tentant = tenantEntry?.branding
        if (tentant != null) {
            brandingResponse.updatedAt = tentant.updated_at
        }
        brandingResponse.brand = tenantEntry?.brand
        brandingResponse.name = tenantEntry?.name
        brandingResponse.stripeId = tenantEntry?.stripe_id
        brandingResponse.braintreeId = tenantEntry?.braintree_id
        brandingResponse.setWebModuleUrl(tenantEntry?.webmodule_base_url)
        EventBus.getDefault().post(BrandingDownloadSuccessEvent(brandingResponse))
    }

    override fun onCancel() {}

    public override fun shouldReRunOnThrowable(throwable: Throwable): Boolean {
        EventBus.getDefault().post(BrandingDownloadErrorEvent(throwable))
        return false
    }
}

/*
 * Network-bound job in the get_document_url group that resolves a document URL through the API
 * service and posts the result. The success event carries the isCallFromDocument flag back to
 * subscribers.
 */
package com.fentazo.auctions.svc.job

import com.fentazo.auctions.event.GetDocumentUrlErrorEvent
import com.fentazo.auctions.event.GetDocumentUrlSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class GetDocumentUrlJob
(private val mUrl: String?, val isCallFromDocument:Boolean) : BaseJob(Params(Priority.UI).let {
    it.setGroupId("get_document_url")
    it.requireNetwork()
}) {
    @Transient
    private var apiService: AuctionsApiServiceAdapter? = null

    override fun onAdded() {}

    override fun onRun() {
        apiService = if (apiService == null) BaseApplication.getAppInstance().apiService else apiService
        val response = apiService?.getDocumentUrl(mUrl)
        // Posted as is, null or not; only a thrown exception leads to the error event.
        EventBus.getDefault().post(GetDocumentUrlSuccessEvent(response, isCallFromDocument))
    }

    override fun onCancel() {}

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(GetDocumentUrlErrorEvent(throwable))
        // False means the job is dropped after a single failure.
        return false
    }
}

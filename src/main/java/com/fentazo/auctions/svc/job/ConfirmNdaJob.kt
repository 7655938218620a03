/*
 * Background job that confirms the NDA for one lot and reports the outcome on the EventBus; the
 * job queue runs jobs in the nda-confirmation group one at a time.
 */
package com.fentazo.auctions.svc.job

import com.fentazo.auctions.event.ConfirmNdaErrorEvent
import com.fentazo.auctions.event.ConfirmNdaSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.util.BaseApplication
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class ConfirmNdaJob(private val mLotId: String?) : BaseJob(Params(Priority.UI).groupBy("nda-confirmation")) {

    /**
     * Transient keeps it out of serialized job state, so onRun fetches it lazily from the
     * application.
     */
    @Transient
    private var apiService: AuctionsApiServiceAdapter? = null

    override fun onAdded() {

    }

    override fun onRun() {

        apiService = if (apiService == null) BaseApplication.getAppInstance().apiService else apiService
        apiService?.confirmNda(mLotId)

        // Reached only when confirmNda returned without throwing; a thrown error goes to
        // shouldReRunOnThrowable instead.
        EventBus.getDefault().post(ConfirmNdaSuccessEvent())
    }

    override fun onCancel() {

    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        EventBus.getDefault().post(ConfirmNdaErrorEvent(throwable))
        // Returning false drops the job after the error event, so it never retries.
        return false
    }

}

/*
 * Either edits a stored card's details or marks a card as preferred, chosen by whether an edit
 * request was given. With a request, onRun sends it along with the card id and posts the returned
 * entry in a success event. Without one it only calls setPreferredCreditCard and posts nothing on
 * success. Failures post an edit-failed event, and postal-code errors are rewritten using the
 * request's country.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.event.EditCardFailedEvent
import com.fentazo.auctions.event.EditCardSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.err.PostalCodeException
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.CreditCardEntry
import com.fentazo.auctions.svc.node.EditCreditCardRequest
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.Utils
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class UpdateCreditCardJob : BaseJob {

    @Transient
    var apiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    private var mRequest: EditCreditCardRequest? = null
    private val mCardId: String?


    private var mCreditCardEntry: CreditCardEntry? = null

    constructor(creditCard: EditCreditCardRequest?, cardId: String?) :super(Params(1000).groupBy("update-credit_card")) {
        mRequest = creditCard
        mCardId = cardId

    }

    override fun onAdded() {
    }

    @Throws(Throwable::class)
    override fun onRun() {

        // whether to update card data
        // or set an already added card as the preferred card
        val request = mRequest
        // Example: a job built from a CreditCardEntry has a null mRequest, so it takes the
        // preferred-card branch with the entry's row_id.
        if (request != null) {
            val response = apiService.updateCreditCard(request, mCardId)

            EventBus.getDefault().post(EditCardSuccessEvent(response))
        } else {
            apiService.setPreferredCreditCard(mCardId)
        }


    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        var throwable1 = throwable
        // With no request, as in the preferred-card case, the original PostalCodeException is
        // posted unchanged.
        if (throwable is PostalCodeException) {
            mRequest?.let {
                throwable1 = Utils.getPostalCodeException(it.address_country, throwable)
            }
        }
        EventBus.getDefault().post(EditCardFailedEvent(throwable1))
        return false
    }

    override fun onCancel() {
        // no op
    }

    /**
     * Leaves mRequest null, so this constructor always produces a set-preferred job.
     */
    constructor(creditCardEntry: CreditCardEntry) : super(Params(1000).groupBy("update-credit_card")) {
        mCardId = creditCardEntry.row_id
        mCreditCardEntry = creditCardEntry
    }
}

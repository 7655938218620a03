/*
 * Adds a credit card through the API adapter, either from a raw card with an optional nonce and
 * token or from an already tokenized card. Each constructor fills only one of the two sources, and
 * onRun calls the matching createCreditCard overload and posts the resulting entry in a success
 * event. Failures are logged, postal-code errors are rewritten using the card's country, and the
 * job is not retried.
 */
package com.fentazo.auctions.svc.job.user

import com.fentazo.auctions.event.RegisterCreditCardFailedEvent
import com.fentazo.auctions.event.RegisterCreditCardSuccessEvent
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter
import com.fentazo.auctions.svc.err.PostalCodeException
import com.fentazo.auctions.svc.job.BaseJob
import com.fentazo.auctions.svc.node.CreditCardEntry
import com.fentazo.auctions.svc.node.TokenizedCreditCard
import com.fentazo.auctions.util.BaseApplication
import com.fentazo.auctions.util.Card
import com.fentazo.auctions.util.LogUtil
import com.fentazo.auctions.util.Utils
import com.path.android.jobqueue.Params
import de.greenrobot.event.EventBus

class RegisterCreditCardJob : BaseJob {

    companion object {
        private val TAG: String = RegisterCreditCardJob::class.java.simpleName
    }

    @Transient
    var apiService: AuctionsApiServiceAdapter = BaseApplication.getAppInstance().apiService

    private var tokenizedCreditCard: TokenizedCreditCard? = null

    private var mCreditCard: Card? = null
    private var brainTreeCardNonce: String? = null
    private var cardToken: String? = null



    /**
     * On this path mCreditCard stays null, so a postal-code failure keeps its original exception.
     */
    constructor(creditCard: TokenizedCreditCard?): super(Params(1000).groupBy("add-credit_card")){
        this.tokenizedCreditCard = creditCard
    }



    constructor(creditCard: Card?) : super(Params(1000).groupBy("add-credit_card")) {
        mCreditCard = creditCard
    }

    /**
     * cardConnectToken is stored as cardToken; either extra value may be null and is passed to the
     * adapter unchanged.
     */
    constructor(creditCard: Card?, brainTreeCardNonce: String?, cardConnectToken: String?) :super(Params(1000).groupBy("add-credit_card")) {
        mCreditCard = creditCard
        this.brainTreeCardNonce = brainTreeCardNonce
        cardToken = cardConnectToken
    }



    override fun onAdded() {
    }

    @Throws(Throwable::class)
    override fun onRun() {
        LogUtil.LOGD(TAG, "onRun()")

        var cardData: CreditCardEntry? = null

        val creditCard = mCreditCard
        if(creditCard != null) {
             cardData = apiService.createCreditCard(creditCard, brainTreeCardNonce, cardToken)
        }
        val tokenizedCard = tokenizedCreditCard
        if(tokenizedCard != null){
            cardData = apiService.createCreditCard(tokenizedCard)
        }
        EventBus.getDefault().post(RegisterCreditCardSuccessEvent(cardData))
    }

    override fun shouldReRunOnThrowable(throwable: Throwable?): Boolean {
        LogUtil.LOGE(TAG, throwable, "Failed to register for creditCard")

        var throwable1 = throwable
        // Only raw-card jobs know the address country, so Utils builds a country-specific
        // postal-code exception from it; all other throwables are posted unchanged.
        if (throwable is PostalCodeException) {
            mCreditCard?.let {
                throwable1 = Utils.getPostalCodeException(it.addressCountry, throwable)
            }
        }
        EventBus.getDefault().post(RegisterCreditCardFailedEvent(throwable1))
        return false
    }

    override fun onCancel() {
        // no op
    }
}

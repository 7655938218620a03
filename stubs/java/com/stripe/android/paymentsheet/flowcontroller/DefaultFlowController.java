// Stand-in for the payment SDK (not rebuilt here): DefaultFlowController, as a type only.
package com.stripe.android.paymentsheet.flowcontroller;

public class DefaultFlowController {
    public DefaultFlowController(Object... args) {
    }

}

// Stand-in for the payment SDK (not rebuilt here): the settings of payment authentication (3DS2 timeout in minutes).
package com.stripe.android;

public final class PaymentAuthConfig {
    public final int timeoutMinutes;

    public PaymentAuthConfig(int timeoutMinutes) {
        this.timeoutMinutes = timeoutMinutes;
    }
}

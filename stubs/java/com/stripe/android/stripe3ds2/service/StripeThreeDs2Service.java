// Stand-in for the payment SDK (not rebuilt here): the 3DS2 service, as a type only.
package com.stripe.android.stripe3ds2.service;

public interface StripeThreeDs2Service {
}

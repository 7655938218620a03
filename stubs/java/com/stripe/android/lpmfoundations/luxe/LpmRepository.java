// Stand-in for the payment SDK (not rebuilt here): the repository of payment method specs, as a type only.
package com.stripe.android.lpmfoundations.luxe;

public class LpmRepository {
}

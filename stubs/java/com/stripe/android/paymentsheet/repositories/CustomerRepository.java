// Stand-in for the payment SDK (not rebuilt here): CustomerRepository, as a type only.
package com.stripe.android.paymentsheet.repositories;

public class CustomerRepository {
    public CustomerRepository(Object... args) {
    }

}

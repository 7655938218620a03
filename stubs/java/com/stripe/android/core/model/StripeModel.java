// Stand-in for the payment SDK (not rebuilt here): the common type of its models.
package com.stripe.android.core.model;

public interface StripeModel {
}

// Stand-in for the payment SDK (not rebuilt here): the Link consumers API, as a type only.
package com.stripe.android.repository;

public interface ConsumersApiService {
}

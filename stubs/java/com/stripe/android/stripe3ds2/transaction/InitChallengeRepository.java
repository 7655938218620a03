// Stand-in for the payment SDK (not rebuilt here): InitChallengeRepository, as a type only.
package com.stripe.android.stripe3ds2.transaction;

public class InitChallengeRepository {
    public InitChallengeRepository(Object... args) {
    }

}

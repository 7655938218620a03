// Stand-in for the payment SDK (not rebuilt here): o (the SDK's shrunk name), as a type only.
package com.stripe.android.stripe3ds2.transaction;

public class o extends InitChallengeRepository {
    public o(Object... args) {
    }

}

// Stand-in for the payment SDK (not rebuilt here): the 3DS2 message versions, as a type only.
package com.stripe.android.stripe3ds2.transaction;

public class MessageVersionRegistry {
}

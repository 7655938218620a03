// Stand-in for play-services-wallet (not served here): the Google Pay client, as a type only.
package com.google.android.gms.wallet;

public class PaymentsClient {
}

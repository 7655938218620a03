// Stand-in for the payment SDK (not rebuilt here): measures how long its steps take, as a type only.
package com.stripe.android.core.utils;

public class DurationProvider {
}

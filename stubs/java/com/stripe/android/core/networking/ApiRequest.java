// Stand-in for the payment SDK (not rebuilt here): ApiRequest, as a type only.
package com.stripe.android.core.networking;

public class ApiRequest {
    public ApiRequest(Object... args) {
    }

    public static class Options {
        public Options(Object... args) {
        }

    }
}

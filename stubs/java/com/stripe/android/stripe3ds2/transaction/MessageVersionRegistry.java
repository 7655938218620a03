// Stand-in for the payment SDK (not rebuilt here): the 3DS2 message versions that are supported.
package com.stripe.android.stripe3ds2.transaction;

public class MessageVersionRegistry {
    public String getCurrent() {
        return "2.2.0";
    }

    public boolean isSupported(String messageVersion) {
        return "2.1.0".equals(messageVersion) || "2.2.0".equals(messageVersion);
    }
}

/*
 * Immutable pair of a response code and message, the value handed to the token callback's error
 * method.
 */
package com.mirivo.consumersdk.domain;

/** Why a card was not tokenized. */
public class CCConsumerError {
    private final String responseCode;
    private final String responseMessage;

    public CCConsumerError(String responseCode, String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}

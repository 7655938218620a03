// Stand-in for the consent SDK (not rebuilt here): the answer to a call.
package com.lansano.otpublishers.headless.Public.Response;

public class OTResponse {
    /**
     * This stub has no getters for type and data, unlike the SDK's OTResponse.
     */
    private final String responseType;
    private final int responseCode;
    private final String responseMessage;
    private final String responseData;

    public OTResponse(String responseType, int responseCode, String responseMessage, String responseData) {
        this.responseType = responseType;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.responseData = responseData;
    }

    public int getResponseCode() { return responseCode; }
    public String getResponseMessage() { return responseMessage; }
}

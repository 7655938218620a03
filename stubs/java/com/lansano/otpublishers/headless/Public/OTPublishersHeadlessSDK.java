// Stand-in for the consent SDK (not rebuilt here): the consent data can't be downloaded here, so starting
// answers with a failure and no banner is shown.
package com.lansano.otpublishers.headless.Public;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;

public class OTPublishersHeadlessSDK {
    public OTPublishersHeadlessSDK(Context context) {
    }

    public void startSDK(String domainUrl, String domainId, String language, OTSdkParams params, OTCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new OTResponse("consent", 0,
                "Consent data for " + domainId + " could not be downloaded from " + domainUrl, "")));
    }

    public void showBannerUI(AppCompatActivity activity, OTConfiguration configuration) {
    }
}

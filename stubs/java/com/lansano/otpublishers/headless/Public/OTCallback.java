// Stand-in for the consent SDK (not rebuilt here): told whether the SDK started.
package com.lansano.otpublishers.headless.Public;

import androidx.annotation.NonNull;

import com.lansano.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {
    void onSuccess(@NonNull OTResponse otSuccessResponse);

    void onFailure(@NonNull OTResponse otErrorResponse);
}

// Stand-in for the consent SDK (not rebuilt here): the settings for syncing a consent profile.
package com.lansano.otpublishers.headless.Public.DataModel;

public class OTProfileSyncParams {
    OTProfileSyncParams() {
    }

    public static class OTProfileSyncParamsBuilder {
        public static OTProfileSyncParamsBuilder newInstance() {
            return new OTProfileSyncParamsBuilder();
        }

        public OTProfileSyncParams build() {
            return new OTProfileSyncParams();
        }
    }
}

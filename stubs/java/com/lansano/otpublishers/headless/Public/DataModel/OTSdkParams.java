// Stand-in for the consent SDK (not rebuilt here): the settings for starting the SDK.
package com.lansano.otpublishers.headless.Public.DataModel;

public class OTSdkParams {
    /**
     * These are stored but never read: this stub's startSDK always fails, where the SDK would sync
     * or create a profile.
     */
    private final OTProfileSyncParams profileSyncParams;
    private final String createProfile;

    OTSdkParams(OTProfileSyncParams profileSyncParams, String createProfile) {
        this.profileSyncParams = profileSyncParams;
        this.createProfile = createProfile;
    }


    public static class SdkParamsBuilder {
        private OTProfileSyncParams profileSyncParams;
        private String createProfile;

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder setProfileSyncParams(OTProfileSyncParams params) { profileSyncParams = params; return this; }
        public SdkParamsBuilder shouldCreateProfile(String createProfile) { this.createProfile = createProfile; return this; }

        public OTSdkParams build() {
            return new OTSdkParams(profileSyncParams, createProfile);
        }
    }
}

// Stand-in for the consent SDK (not rebuilt here): the look of the banner (its fonts).
package com.lansano.otpublishers.headless.Public.DataModel;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class OTConfiguration {
    /**
     * Nothing reads these here, because showBannerUI draws nothing, while the SDK styles its
     * banner with them.
     */
    private final Map<String, Typeface> typefaces;

    OTConfiguration(Map<String, Typeface> typefaces) {
        this.typefaces = typefaces;
    }


    public static class OTConfigurationBuilder {
        private final Map<String, Typeface> typefaces = new HashMap<>();

        public static OTConfigurationBuilder newInstance() {
            return new OTConfigurationBuilder();
        }

        public OTConfigurationBuilder addOTTypeFace(String key, Typeface typeface) {
            typefaces.put(key, typeface);
            return this;
        }

        public OTConfiguration build() {
            return new OTConfiguration(typefaces);
        }
    }
}

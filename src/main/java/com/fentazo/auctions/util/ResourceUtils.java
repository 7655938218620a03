/*
 * Looks up resources in a chosen locale, and maps an English text back to the same string resource
 * in the context's own locale by scanning the public fields of AbstractBaseScreen.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.AbstractBaseScreen;

import java.lang.reflect.Field;
import java.util.Locale;

public class ResourceUtils
{

    private static final String TAG = "ResourceUtils";

    @NonNull
    public static Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        // The configuration is copied first because getConfiguration returns the context's live
        // object, and changing its locale in place would affect the caller's context.
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    @Nullable
    public static String getTranslatedString(Context context, String englishString) {
        if(englishString == null || englishString.trim().isEmpty()) return null;

        Resources englishResources = getLocalizedResources(context, Locale.ENGLISH);

        for(final Field field : AbstractBaseScreen.class.getFields()) {
            try {
                // Each field's value is taken as a string resource id; a field that is not an
                // Integer or not a valid id throws, is logged, and the scan moves on. Matching is
                // exact and untrimmed: the first field whose English text equals englishString
                // wins, and no match returns null.
                int getResourceId = (Integer) field.get(field.getType());
                String resourceString = englishResources.getString(getResourceId);
                if(resourceString.equals(englishString)) {
                    return context.getResources().getString(getResourceId);
                }
            } catch (Exception e) {
                LogUtil.LOGE(TAG, e.getLocalizedMessage());
            }
        }
        return null;
    }

}

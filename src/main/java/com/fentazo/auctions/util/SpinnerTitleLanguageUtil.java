package com.fentazo.auctions.util;

import android.content.Context;
import android.content.res.Configuration;

import com.fentazo.auctions.n5museatlas.R;

import java.util.Locale;

/**
 * Titles are stored in English whatever language the spinner shows them in.
 */
public final class SpinnerTitleLanguageUtil {

    private SpinnerTitleLanguageUtil() {
    }

    /**
     * The English title at a position of the title spinner, whose first item is its header. The
     * header, or a position past the titles, gives null.
     */
    public static String getTitle(int spinnerPosition) {
        Context context = BaseApplication.getAppInstance();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        String[] titles = context.createConfigurationContext(configuration).getResources()
                .getStringArray(R.array.title_array);
        int index = spinnerPosition - 1;
        return index >= 0 && index < titles.length ? titles[index] : null;
    }
}

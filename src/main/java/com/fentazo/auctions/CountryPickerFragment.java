package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * List fragment for selecting a country from a list of countries.
 * The name and country code associated with the user's choice are sent to the
 * host activity (which must implement the {@code CountrySelectionListener}
 * callback interface) for further processing.
 */

public class CountryPickerFragment extends androidx.fragment.app.ListFragment {
    /**
     * Callback for interactions with the host activity
     */
    public interface CountrySelectionListener {
        /**
         * Called when the user selects a country from the list
         *
         * @param name the country's name
         * @param code the country's 2-letter ISO 3166 code
         */
        void onCountrySelected(String name, String code);
    }

    /**
     * Value type for a country locale (name and ISO 3166 2-character code)
     */
    public static class CountryItem {
        /**
         * Equality and hashing use only the code, so a second entry with the same code but a
         * different name counts as a duplicate and is skipped.
         */
        public final String code;
        public final String name;

        public CountryItem(String code, String name) {
            this.code = code;
            this.name = name;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            CountryItem that = (CountryItem) obj;

            return code.equals(that.code);
        }

        @Override
        public final int hashCode() {
            return code.hashCode();
        }

        @NonNull
        @Override
        public final String toString() {
            return String.format("%s (%s)", name, code);
        }
    }

    /**
     * Adapter filling the list with the country names.
     * Also responsible for generating a list of section headers so the list
     * can be fast-scrolled by letter.
     */
    public class CountryAdapter extends ArrayAdapter implements SectionIndexer {
        /**
         * First list position of each section letter
         */
        public LinkedHashMap<String, Integer> sectionMap;

        /**
         * objects holds the names in the same order as countries, so adapter positions index
         * countries directly.
         */
        public CountryAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public final int getPositionForSection(int sectionIndex) {
            // Sections are numbered in the map's insertion order, and an out-of-range index gives
            // 0. sectionMap is filled only by getSections, which must run first.
            int i = 0;
            for (final String section : sectionMap.keySet()) {
                if (i == sectionIndex) {
                    return sectionMap.get(section);
                }
                i++;
            }
            return 0;
        }

        @Override
        public final int getSectionForPosition(int position) {
            // Returns the index of the last section whose start is at or before the position, and
            // 0 when none is.
            int i = 0;
            for (final String section : sectionMap.keySet()) {
                if (sectionMap.get(section) > position) {
                    return Math.max(0, i - 1);
                }
                i++;
            }
            return Math.max(0, i - 1);
        }

        @Override
        public Object[] getSections() {
            if (sectionMap == null) {
                // Built once, lazily, from the first letter of each name in list order. Because
                // the preferred countries come first, a letter's start may point into that block.
                sectionMap = new LinkedHashMap<>();
                for (int i = 0; i < countries.size(); i++) {
                    final String sectionIndex = countries
                            .get(i).name.substring(0, 1).toUpperCase(Locale.US);
                    if (!sectionMap.containsKey(sectionIndex)) {
                        sectionMap.put(sectionIndex, i);
                    }
                }
            }
            return sectionMap.keySet().toArray();
        }
    }

    /**
     * List of countries for the list to use
     */
    public ArrayList<CountryItem> countries;
    /**
     * Callback instance for interacting with the host Activity
     */
    public CountrySelectionListener listener;

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        super.onListItemClick(listView, v, position, id);
        final CountryItem country = countries.get(position);
        if (listener != null) {
            listener.onCountrySelected(country.name, country.code);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement
        // CountrySelectionListener.
        listener = (CountrySelectionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsUtils.getInstance().trackView(TAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countries = new ArrayList<>();

        final ArrayList<CountryItem> preferredCountryList = new ArrayList<>();

        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {

            // Preferred codes are matched as substrings of the preference string. For example,
            // "GB,US" selects GB and US; those entries skip the sorted list.
            final String preferredCountryString = DefaultBuildRules.getInstance().countriesPreference();
            for (final com.hbb20.CCPCountry ccpCountry :
                    com.hbb20.CCPCountry.getLibraryMasterCountryList(getContext(), CountryCodePicker.Language.ENGLISH)) {
                final String countryCode = ccpCountry.getNameCode();
                final String countryName = ccpCountry.getName();
                LogUtil.LOGD(TAG, "country : %s (%s)", countryName, countryCode);
                final CountryItem country = new CountryItem(countryCode, countryName);

                // don't add duplicates
                if (countryCode.length() == 2 && !countries.contains(country)) {
                    if (!TextUtils.isEmpty(preferredCountryString) &&
                            preferredCountryString.contains(countryCode)) {
                        preferredCountryList.add(country);
                    } else {
                        countries.add(country);
                    }
                }
            }
        } else {

        // There are many locales per region (en_US, es_US) and language-only locales with an empty
        // country. The length check drops those and three-digit regions such as "419". Names are
        // in the default locale.
        for (final Locale country : Locale.getAvailableLocales()) {
            final String countryCode = country.getCountry();
            String countryName = country.getDisplayCountry();
            LogUtil.LOGD(TAG, "country : %s (%s)", countryName, countryCode);
            // Applies only when the default language is English.
            if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()) && countryCode.equals("TR")) {
                countryName = "Türkiye";
            }
            final CountryItem item = new CountryItem(countryCode, countryName);

            // don't add duplicates
            if (countryCode.length() == 2 && !countries.contains(item)) {
                countries.add(item);
            }
        }
        }

        // String.compareTo is case-sensitive and not locale-aware, so "Åland Islands" sorts after
        // "Zimbabwe".
        Collections.sort(countries, (obj1, obj2) -> obj1.name.compareTo(obj2.name));

        if (!preferredCountryList.isEmpty()) {
            // Preferred countries go ahead of the sorted list, in their source order and unsorted.
            countries.addAll(0, preferredCountryList);
        }

        int i = 0;
        final String[] name = new String[countries.size()];
        for (final CountryItem item : countries) {
            name[i++] = item.name;
        }

        int layout;

        if (DefaultBuildRules.getInstance().shouldUseCustomItemForSpinner()) {
            layout = R.layout.spinner_custom_item;
        } else {
            layout = android.R.layout.simple_list_item_1;
        }

        setListAdapter(new CountryAdapter(getActivity(), layout, name));
        setListShown(true);
        getListView().setFastScrollEnabled(true);
    }

    /**
     * Returns the display name of the country with the given code
     *
     * @param localeCode The country code to look up
     *
     * @return A string representing the name of the country
     */
    public static String getCountryName(String localeCode) {
        for (Locale l : Locale.getAvailableLocales()) {
            if (l.getCountry().equals(localeCode)) {
                // Uses the same override as the list, so the names match.
                if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()) && localeCode.equals("TR")) {
                    return "Türkiye";
                }

                return l.getDisplayCountry();
            }
        }
        // An unknown code gives an empty string; otherwise the first locale carrying that country
        // supplies the name.
        return "";
    }

    /**
     * Properties
     */

    public static final String TAG = "i0";
}

/*
 * Serves the two tabs of the watched-lots screen as LotQueryFragment pages, upcoming at position 0
 * and past at position 1, each querying a lots URL built from the current search terms.
 * buildLotsUrl picks the upcoming or past endpoint and then adds the search query, fieldsets and
 * sort order according to the brand rules reported by the DefaultBuildRules singleton. The
 * fragments list is indexed by position and read by the getters, and createFragment overwrites its
 * entry, so the getters return the latest page the pager built. updateBaseUrls stores new search
 * terms and pushes freshly built URLs to each fragment in the list.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.Fieldset;
import com.fentazo.auctions.util.DefaultBuildRules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two pages: position 0 shows upcoming lots and position 1 shows past lots. The fragments are
 * first built in the constructor, and createFragment replaces each one with a new instance when
 * the pager asks for the page.
 */
public class WatchedLotsPagerAdapter extends FragmentStateAdapter {
    /**
     * Filled in the constructor with upper-cased titles, upcoming first and then past.
     */
    public List pageTitles = new ArrayList();
    /**
     * One LotQueryFragment per position; createFragment uses set, which needs the entries added by
     * addFragments to exist already.
     */
    public List fragments = new ArrayList();
    /**
     * Set only by setCurrentFragment and null until that is first called.
     */
    public LotQueryFragment currentFragment;
    public String searchTerms;
    /**
     * Given to every fragment together with searchTerms through setSearchTerms.
     */
    public boolean searchFlag;

    public WatchedLotsPagerAdapter(Context context, FragmentManager fm, String searchTerms, boolean searchFlag, Lifecycle lifecycle) {
        super(fm, lifecycle);

        this.searchTerms = searchTerms;
        this.searchFlag = searchFlag;

        fragments.clear();
        // Must run after searchTerms and searchFlag are assigned, because each fragment is built
        // from them.
        addFragments();

        // set the titles in the page index
        {
            String title = context.getString(R.string.watched_lots_upcoming);
            pageTitles.add(title.toUpperCase());
        }

        {
            String title = context.getString(R.string.watched_lots_past);
            pageTitles.add(title.toUpperCase());
        }
    }

    @Override
    public Fragment createFragment(int i) {
        LotQueryFragment lotQueryFragment = createTabFragment(i);
        lotQueryFragment.setSearchTerms(searchTerms, searchFlag);
        fragments.set(i, lotQueryFragment);
        // i == 0 selects the upcoming URL, matching the tab order of createTabFragment.
        String lotsUrl = buildLotsUrl(searchTerms, i == 0);
        lotQueryFragment.setBaseUrl(lotsUrl, searchTerms, false);
        return lotQueryFragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    public String getPageTitle(int position) {

        String title = "no title";

        // Positions at or past the two titles return "no title".
        if (position < pageTitles.size()) {
            title = (String) pageTitles.get(position);
        }

        return title;
    }

    private void addFragments() {
        for (int i = 0; i < getItemCount(); i++) {
            LotQueryFragment frag = createTabFragment(i);
            if (null != frag) {
                frag.setSearchTerms(searchTerms, searchFlag);
                fragments.add(frag);
            }
        }
    }

    public final LotQueryFragment createTabFragment(int position) {
        LotQueryFragment fragment = null;

        if (position == 0) {
            String lotsUrl = buildLotsUrl(searchTerms, true);
            fragment = LotQueryFragment.createInstance(lotsUrl, 2, searchTerms);
        } else if (position == 1) {
            String lotsUrl = buildLotsUrl(searchTerms, false);
            fragment = LotQueryFragment.createInstance(lotsUrl, 3, searchTerms);
        }
        // Any position other than 0 or 1 returns null.
        return fragment;
    }

    public final String buildLotsUrl(String searchTerms, boolean isUpComing) {
        AuctionsApiUrlParamBuilder urlParamBuilder;
        String queryLotsUrl;

        // In this branch the auctions path is prepended only when the extra-fieldset search rule
        // is off, and sorting by auction date then lot number is added only when that rule is on:
        // ascending for upcoming lots, descending for past ones.
        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
            if (isUpComing) {
                queryLotsUrl = AuctionsApiURLs.INSTANCE.getUpcomingLotsURL();
            } else {
                queryLotsUrl = AuctionsApiURLs.INSTANCE.getPastLotsURL();
            }

            boolean prependAuctionsPath = !DefaultBuildRules.getInstance().isGlobalSearchWithExtraFieldSets();
            urlParamBuilder = new AuctionsApiUrlParamBuilder(queryLotsUrl, prependAuctionsPath);

            // Arrays.asList wraps the fieldset array returned by the build rules, taking the
            // extended set when the extra-fieldset rule is on.
            List<Fieldset> fieldSets = Arrays.asList(
                    DefaultBuildRules.getInstance().isGlobalSearchWithExtraFieldSets()
                            ? DefaultBuildRules.getInstance().getGlobalSearchWithExtraFieldsets()
                            : DefaultBuildRules.getInstance().getGlobalSearchFieldsets());

            urlParamBuilder.setFieldset(fieldSets);
            urlParamBuilder.setSearchQuery(searchTerms);
            if (DefaultBuildRules.getInstance().isGlobalSearchWithExtraFieldSets()) {
                urlParamBuilder.orderBy(OrderByField.AUCTION_DATE, isUpComing ? OrderValue.ASC : OrderValue.DESC);
                urlParamBuilder.orderBy(OrderByField.LOT_NUMBER, isUpComing ? OrderValue.ASC : OrderValue.DESC);
            }
        } else if (DefaultBuildRules.getInstance().isStacksBrand()) {
            if (isUpComing) {
                queryLotsUrl = AuctionsApiURLs.INSTANCE.getUpcomingLotsURL();
            } else {
                queryLotsUrl = AuctionsApiURLs.INSTANCE.getPastLotsURL();
            }

            // This branch always prepends the path, uses the standard fieldsets and adds no sort
            // order.
            urlParamBuilder = new AuctionsApiUrlParamBuilder(queryLotsUrl, true);
            urlParamBuilder.setSearchQuery(searchTerms);
            urlParamBuilder.setFieldset(Arrays.asList(DefaultBuildRules.getInstance().getGlobalSearchFieldsets()));
        } else {
            if (isUpComing) {
                queryLotsUrl = AuctionsApiURLs.INSTANCE.getUpcomingLotsURL();
            } else {
                queryLotsUrl = AuctionsApiURLs.INSTANCE.getPastLotsURL();
            }

            // Every other brand gets no path prefix and always sorts ascending by auction date
            // then lot number, past lots included.
            urlParamBuilder = new AuctionsApiUrlParamBuilder(queryLotsUrl, false);
            urlParamBuilder.setSearchQuery(searchTerms);
            urlParamBuilder.orderBy(OrderByField.AUCTION_DATE, OrderValue.ASC);
            urlParamBuilder.orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);
            urlParamBuilder.setFieldset(Arrays.asList(DefaultBuildRules.getInstance().getGlobalSearchFieldsets()));
        }

        return urlParamBuilder.build();
    }

    public LotQueryFragment getPastFragment() {
        // Reads position 1 of the list; the cast expects every entry to be a LotQueryFragment.
        return (LotQueryFragment) fragments.get(1);
    }

    public LotQueryFragment getUpcomingFragment() {
        return (LotQueryFragment) fragments.get(0);
    }

    public LotQueryFragment getLotFragment(int position) {
        // An index outside 0 to 1 throws IndexOutOfBoundsException.
        return (LotQueryFragment) fragments.get(position);
    }

    public Fragment getFragmentAt(int position) {
        return (Fragment) fragments.get(position);
    }

    public void setCurrentFragment(int position) {
        // The chosen fragment stays current until the next call, even if createFragment later
        // replaces that list entry.
        currentFragment = (LotQueryFragment) fragments.get(position);
    }

    public LotQueryFragment getCurrentFragment() {
        return currentFragment;
    }

    public void updateBaseUrls(String searchTerms) {
        // Stored so fragments built later by createFragment use the new terms too.
        this.searchTerms = searchTerms;
        int i = 0;
        for (Object obj : fragments) {
            LotQueryFragment fragment = (LotQueryFragment) obj;
            // The counter follows list order, so the first entry gets the upcoming URL and every
            // later entry the past URL.
            String lotsUrl = buildLotsUrl(searchTerms, i == 0);
            fragment.setBaseUrl(lotsUrl, searchTerms, false);
            i++;
        }
    }
}

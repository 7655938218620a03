/*
 * Base for the search filters screen. newInstance picks a branding class by name, or
 * SearchFiltersViewFragment when that class is missing, cannot be instantiated or is not
 * accessible; other throwables are rethrown. It then stores the given parameters in the arguments
 * under PARAMS_KEY. Subclasses draw the parameters in bindFilterViews, and setFilterParameters
 * replaces them and redraws at once. FilterListener is the callback type kept in the public
 * listener field.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.View;

import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.SearchFilterParameters;

public abstract class SearchFiltersFragment extends BaseFragment {

    public static final String TAG = SearchFiltersFragment.class.getSimpleName();
    public SearchFilterParameters filterParameters;
    public FilterListener listener;
    /**
     * Evaluates to "SearchFiltersFragment.params", since it is built from this base class's simple
     * name and not the subclass's.
     */
    public static final String PARAMS_KEY = SearchFiltersFragment.class.getSimpleName() + ".params";

    public SearchFilterParameters getFilterParameters() {
        return filterParameters;
    }

    public void setFilterParameters(SearchFilterParameters params) {
        filterParameters = params;
        // Rebinds at once; getView() is null before onCreateView and after the view is destroyed,
        // so bindFilterViews must handle a null view.
        bindFilterViews(getView());
    }
    public abstract void bindFilterViews(View inflate);

    @Override
    public String getAnalyticsScreenName() {
        // Reports no analytics screen name for this screen.
        return null;
    }

    public interface FilterListener {
        void onFiltersApplied(SearchFilterParameters filterParameters);
    }

    public static SearchFiltersFragment newInstance(SearchFilterParameters filterParameters) {
        SearchFiltersFragment ret = createFragmentInstance();
        Bundle args = new Bundle();
        args.putParcelable(PARAMS_KEY, filterParameters);
        ret.setArguments(args);
        return ret;
    }

    private static SearchFiltersFragment createFragmentInstance()
    {
        // Same fallback order as the registration factories; the branding class needs an
        // accessible no-argument constructor.
        SearchFiltersFragment ret = null;
        try
        {
            ret = (SearchFiltersFragment) Class.forName("com.fentazo.auctions.branding." +
                    "SearchFiltersFragmentBrandImpl").newInstance();
        } catch (java.lang.ClassNotFoundException e)
        {
            LogUtil.LOGD(TAG, "Using standard product impl");
            return new SearchFiltersViewFragment();
        } catch (java.lang.InstantiationException e)
        {
            LogUtil.LOGD(TAG, "Using standard product impl");
            return new SearchFiltersViewFragment();
        } catch (java.lang.IllegalAccessException e)
        {
            LogUtil.LOGD(TAG, "Using standard product impl");
            return new SearchFiltersViewFragment();
        } catch (Throwable e)
        {
            // Any other failure is logged and then propagated
            LogUtil.LOGD(TAG, "Using standard product impl");
            new SearchFiltersViewFragment();
            throw e;
        }
        if (ret == null)
        {
            LogUtil.LOGD(TAG, "Using standard product impl");
            ret = new SearchFiltersViewFragment();
        }
        return ret;
    }
}

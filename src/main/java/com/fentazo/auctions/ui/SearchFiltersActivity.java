/*
 * Edits search filters in two steps: a SearchFiltersFragment first, then a
 * CategorySelectionFragment pushed on top of it. Filter parameters and selected categories come
 * from saved state or intent extras under FILTER_PARAMS_KEY and CATEGORIES_KEY, and go back into
 * the saved state under the same keys. Category callbacks toggle entries in the shared
 * selectedCategories list. The Apply button takes the filter fragment's parameters, checks login
 * for some view types, returns them with RESULT_OK and finishes. The Apply button's visibility and
 * the menu follow the fragment on top, through onResumeFragment and the back handling.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.CategorySelectionFragment;
import com.fentazo.auctions.SearchFiltersFragment;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ViewStyler;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.CategorySummaryEntry;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.FragmentLifecycleListener;
import com.fentazo.auctions.util.SearchFilterParameters;

import java.util.ArrayList;

public class SearchFiltersActivity extends ToolbarActivity
        implements SearchFiltersFragment.FilterListener,
        CategorySelectionFragment.CategorySelectionCallbacks,
        FragmentLifecycleListener,
        View.OnClickListener {

    /**
     * Built from the class's simple name, for example "SearchFiltersActivity.filterParams". The
     * same key is used for intent extras, saved state and the result intent.
     */
    public static final String FILTER_PARAMS_KEY =
            SearchFiltersActivity.class.getSimpleName() + ".filterParams";

    public static final String CATEGORIES_KEY =
            SearchFiltersActivity.class.getSimpleName() + ".selectedCategories";

    /**
     * Set only when this activity adds the fragment; after recreation it stays null until
     * resetFilters or applyFilters find it in the container.
     */
    public SearchFiltersFragment filtersFragment;

    public SearchFilterParameters filterParams;
    public ArrayList<CategorySummaryEntry> selectedCategories;
    public Button applyButton;


    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackButtonPressed();
        }
    };

    @Override
    public void onCategoriesEmpty() {
        // The category step is left first, and the alert then shows over the screen underneath.
        getOnBackPressedDispatcher().onBackPressed();
        CroutonWrapper.showAlert(this, getString(R.string.category_list_empty));
    }

    @Override
    public void onCategoryLoadError(Exception e) {
        this.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * An empty stack means only the filters screen is showing, so back finishes without setting a
     * result.
     */
    public void onBackButtonPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.getBackStackEntryCount() == 0) {
            finish();
        } else {
            fragmentManager.popBackStack();
        }

        // popBackStack only queues the pop, so this lookup still finds the fragment that was on
        // top. Leaving the category step shows Apply again.
        if(fragmentManager.findFragmentById(R.id.fragment) instanceof CategorySelectionFragment){
            applyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_filters;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Fragment currentFragment =
                getSupportFragmentManager().findFragmentById(R.id.fragment);
        boolean isWhiteTheme = BaseApplication.getAppInstance().getBrandingController().getColorManager().isUsingWhiteTheme();

        // The menu depends on the fragment on top; any other fragment gets no items, though the
        // toolbar is still colorized.
        if (currentFragment instanceof SearchFiltersFragment) {
            getMenuInflater().inflate(isWhiteTheme ? R.menu.search_filters_menu_dark : R.menu.search_filters_menu, menu);
        } else if (currentFragment instanceof CategorySelectionFragment) {
            getMenuInflater().inflate(isWhiteTheme ? R.menu.search_filter_categories_menu_dark : R.menu.search_filter_categories_menu, menu);
        }
        colorizeToolbar();
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_reset:
                resetFilters();
                return true;

            case android.R.id.home:
                // pass through to cancel filter edit
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    getOnBackPressedDispatcher().onBackPressed();
                }
                return true;

            case R.id.menu_clear:
                ((CategorySelectionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).clearSelection();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void resetFilters() {
        // Both are cleared in place, so anything else holding the same list or object sees the
        // reset too.
        selectedCategories.clear();
        filterParams.reset();

        Fragment currFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Recovers the fragment from the container when the field was not set, for example after
        // recreation.
        if (filtersFragment == null && currFragment instanceof SearchFiltersFragment) {
            filtersFragment = (SearchFiltersFragment) currFragment;
        }
        if (filtersFragment != null) {
            filtersFragment.setFilterParameters(filterParams);
        }
    }

    @Override
    public void onFiltersApplied(SearchFilterParameters params) {
        filterParams = params;
        // The Apply button is hidden for the category step; onResumeFragment and the back handling
        // show it again.
        applyButton.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);

        // setCustomAnimations applies to operations added after it, so it must come before replace
        // for the slide to run.
        fragmentTransaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        // The live selectedCategories list is passed on, and the auction id only when parameters
        // exist.
        Fragment fCategories = CategorySelectionFragment.newInstance(selectedCategories,
                filterParams != null ? filterParams.auctionId : null);
        fragmentTransaction.replace(R.id.fragment, fCategories);

        fragmentTransaction.commit();
    }

    @Override
    public void onCategorySelected(int nbrChecked, CategorySummaryEntry categorySummary, SparseBooleanArray checkedItems) {
        // A null array clears everything; otherwise the entry toggles. Example: [A, B] with B
        // selected gives [A], and then with C gives [A, C].
        if (checkedItems == null) {
            selectedCategories.clear();
        } else if (selectedCategories.contains(categorySummary)) {
            selectedCategories.remove(categorySummary);
        } else {
            selectedCategories.add(categorySummary);
        }
    }

    @Override
    public void onResumeFragment(final Fragment fragment) {
        if(fragment instanceof CategorySelectionFragment){
            this.setTitle(R.string.searchfilters_categories);
            applyButton.setVisibility(View.GONE);
        }else{
            applyButton.setVisibility(View.VISIBLE);
        }
        // The menu is rebuilt because its contents depend on the fragment on top.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onPauseFragment(final Fragment fragment) {
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        boolean result =  super.onPrepareOptionsMenu(menu);

        colorizeToolbar();
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before the super call, under the same keys onCreate reads from either bundle.
        outState.putParcelable(FILTER_PARAMS_KEY, filterParams);
        outState.putParcelableArrayList(CATEGORIES_KEY, selectedCategories);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // get parameters from either bundle
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (bundle != null) {
            // Saved state wins over intent extras; the intent is consulted only on first creation.
            filterParams = bundle.getParcelable(FILTER_PARAMS_KEY);
            selectedCategories = bundle.getParcelableArrayList(CATEGORIES_KEY);
        }

        // use the filter params to fill the list if we have it
        if (selectedCategories == null && filterParams != null) {
            // Example: extras with only parameters give the list filterParams.categories itself,
            // shared rather than copied.
            selectedCategories = filterParams.categories;
        }

        // make sure we have filters, and a category list, even empty
        if (filterParams == null) {
            filterParams = new SearchFilterParameters();
        }

        if (selectedCategories == null) {
            selectedCategories = new ArrayList<>();
        }

        // always show the up button
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // make the filters fragment the first one
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The filters fragment is added only to an empty container, so recreation doesn't stack a
        // second copy.
        if (fragmentManager.findFragmentById(R.id.fragment) == null) {
            filtersFragment = SearchFiltersFragment.newInstance(this.filterParams);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment, filtersFragment);
            fragmentTransaction.commit();
        }


        BrandingController brandingController = BaseApplication.getAppInstance().getBrandingController();
        ColorManager colorManager = null;
        // Zero means no custom color: the themed text color is then left as it is.
        int btnTextColor = 0;

        if (null != brandingController) {
            colorManager = brandingController.getColorManager();
        }

        if (null != colorManager) {
            btnTextColor = colorManager.getBtnTextColor();
        }

        applyButton = (Button)findViewById(R.id.btnApply);
        if (null != applyButton) {
            applyButton.setOnClickListener(this);
            // The button is styled even when colorManager is null; a null manager is passed
            // straight to the styler.
            ViewStyler.themeButton(applyButton, colorManager, null);
            if (0 != btnTextColor)
                applyButton.setTextColor(btnTextColor);
        }
        Toolbar toolbar = this.getToolbar();
        if(toolbar != null){
            toolbar.setTitleTextAppearance(this, R.style.AppTheme_Toolbar_Title_SearchFilters);
        }
        setDarkBackArrow();
    }


    /**
     * The parameters are read from the filter fragment at apply time, so edits on that screen win
     * over the stored copy.
     */
    public final void applyFilters(FragmentManager fragmentManager, Fragment currFragment) {

        // commit any changes
        if (filtersFragment == null && currFragment instanceof SearchFiltersFragment) {
            filtersFragment = (SearchFiltersFragment) currFragment;
        }
        if (filtersFragment != null) {
            filterParams = filtersFragment.getFilterParameters();
        }

        // reject each pass immediately if not logged in
        boolean isLoggedIn = AuthController.getInstance().isRegistered();
        // View types 1 and 2 need a registered user; otherwise the login dialog shows and the
        // screen stays open with nothing returned.
        if ((filterParams.viewType == 1
                || filterParams.viewType == 2) && !isLoggedIn) {
            showLoginRequiredDialog();
            return;
        }

        // create a new intent, with the params attached as an extra, set, and finish
        Intent intent = new Intent();
        // The caller reads the parameters back from the result intent under FILTER_PARAMS_KEY.
        intent.putExtra(FILTER_PARAMS_KEY, filterParams);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Fragment currFragment = fragmentManager.findFragmentById(R.id.fragment);

        // Apply is the only view wired to this listener; other ids do nothing.
        switch (id) {
            case R.id.btnApply:
                this.applyFilters(fragmentManager, currFragment);
                break;
        }
    }


}

/*
 * Manages saved searches: a list fragment comes first, and an add or edit fragment replaces it
 * when the user creates or edits a search. Showing results launches CatalogResultsActivity through
 * an activity-result launcher. Both launchers tag their results with a request code (101 or 100)
 * and pass them to handleActivityIntentResult, where only a successful 101 result that carries the
 * saved-search flag pops the back stack. Back and Up share one rule: pop while more than one entry
 * exists, otherwise finish. Deleting a search is handed to the app's search controller.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.fentazo.auctions.AddSavedSearchFragment;
import com.fentazo.auctions.SavedSearchesFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.MenuDrawerActivity;

public class SavedSearchesActivity extends MenuDrawerActivity
        implements SavedSearchesFragment.Callbacks,
        AddSavedSearchFragment.SavedSearchListener {

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    public final ActivityResultLauncher searchResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                handleActivityIntentResult(101, result.getResultCode(), result.getData());
            });

    /**
     * Results from this launcher reach the same handler tagged 100, which the check below ignores.
     */
    public final ActivityResultLauncher editResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                handleActivityIntentResult(100, result.getResultCode(), result.getData());
            });

    @Override
    public void onSaveSuccess() {
        // One pop removes the top entry, taking the user back a step.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onSearchEdit(SavedSearchEntry searchEntry) {
        Fragment addSavedSearchFragment = AddSavedSearchFragment.newInstance();
        Bundle args = new Bundle();
        // The "edit_search" and "is_edit_mode" arguments tell the shared form to open pre-filled
        // for editing rather than empty.
        args.putParcelable("edit_search", searchEntry);
        args.putBoolean("is_edit_mode", true);

        addSavedSearchFragment.setArguments(args);
        onReplaceFragment(addSavedSearchFragment, true);
    }

    @Override
    public void onShowResults(SavedSearchEntry searchEntry) {
        // The flag is false here, so the results screen must set it in its own result data for the
        // pop below to happen.
        Intent intent = createResultsIntent(searchEntry, false);
        searchResultLauncher.launch(intent);
    }

    @Override
    public void handleActivityIntentResult(int requestCode, int resultCode, Intent data) {
        // The base handling runs first, whatever the code or result.
        super.handleActivityIntentResult(requestCode, resultCode, data);

        // Example: RESULT_OK with code 101 and the flag true pops one entry; code 100, a null
        // intent or a missing flag leaves the stack alone.
        if (resultCode == RESULT_OK &&
                requestCode == 101 &&
                data != null &&
                data.getBooleanExtra(CatalogResultsActivity.IS_SAVED_SEARCH_KEY, false)) {
            onSaveSuccess();
        }
    }

    @Override
    public void onNewSearch() {
        onReplaceFragment(AddSavedSearchFragment.newInstance(), true);
    }

    @Override
    public void onSearchDeleted(SavedSearchEntry savedSearchEntry) {
        BaseApplication.getAppInstance()
                .getSearchController()
                .deleteSavedSearch(savedSearchEntry);
    }

    public final Intent createResultsIntent(final SavedSearchEntry searchEntry,
                                       final boolean isSavedSearch) {
        // Callers get the intent back without it being started, so they choose how to launch it.
        Intent intent = new Intent(this, CatalogResultsActivity.class);
        intent.putExtra(CatalogResultsActivity.SAVED_SEARCH_ENTRY_KEY, searchEntry);
        intent.putExtra(CatalogResultsActivity.SEARCH_QUERY_KEY, searchEntry.getSearchTerm());
        intent.putExtra(CatalogResultsActivity.IS_SAVED_SEARCH_KEY, isSavedSearch);
        intent.putExtra(CatalogResultsActivity.SEARCH_IN_KEY, 0);
        return intent;
    }

    @Override
    public void onBackButtonPressed() {
        // The bottom entry is never popped: at one entry or fewer the activity finishes.
        if(getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_base;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.activity_saved_searches_title));
        setMenuDrawerEnabled(false);
        if (savedInstanceState == null) {
            // Added only on first creation; after recreation the fragment manager restores the
            // list.
            onAddFragment(SavedSearchesFragment.newInstance(), true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // Same rule as onBackButtonPressed, so Up and back behave the same.
                if(getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

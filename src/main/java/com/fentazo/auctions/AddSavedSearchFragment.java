/*
 * Collects a search term and a notify frequency, then lets the user either preview results or save
 * the search, and reports outcomes to the host. Text edits go through onWatchedTextChanged into
 * syncStateFromFields, which copies the term field and editRowId into searchState; the two buttons
 * are enabled from that state's hasSearchTerm. Saving disables the save button and hands an entry
 * to the search controller. The event bus, registered between onStart and onStop, then delivers
 * success to the listener, or an error that re-enables the button. Edit mode, the starting term
 * and the spinner position come from the fragment arguments.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.fentazo.auctions.event.SaveSearchErrorEvent;
import com.fentazo.auctions.event.SaveSearchSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.SimpleTextWatcher;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * Shows the add saved search fields and options
 */
public class AddSavedSearchFragment extends BaseFragment implements View.OnClickListener, SimpleTextWatcher.Listener, AdapterView.OnItemSelectedListener {

    /**
     * Set only in onAttach, when the host context implements SavedSearchListener; otherwise it
     * stays null and the show-results and save-success callbacks are skipped.
     */
    public SavedSearchListener listener;
    public EditText searchTermField;
    public Button saveButton;
    public Button showResultsButton;
    /**
     * Taken from the edit_search argument and copied into searchState on every sync, so it stays
     * null when creating a new search.
     */
    public String editRowId;
    public boolean editMode = false;
    public EditText searchNameField;
    public Spinner notifySpinner;
    public static final String NO_PERIOD = null;
    /**
     * Written by the spinner callbacks: "P7D" for position 0 or when nothing is selected, and
     * NO_PERIOD (null) for position 1.
     */
    public String period;
    public final SearchFormState searchState = new SearchFormState();

    public static AddSavedSearchFragment newInstance() {
        return new AddSavedSearchFragment();
    }

    @Override
    public String getAnalyticsScreenName() {
        return "AddSavedSearchFragment";
    }

    @Override
    public void onAttach(Context context) {

        if (context instanceof SavedSearchListener) {
            listener = (SavedSearchListener) context;
        }

        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        // Syncing first means the entry built below reflects the text now in the field.
        syncStateFromFields();
        switch (v.getId()) {
            case R.id.btnShowResults:

                if (searchState.hasSearchTerm() && (listener != null)) {
                    listener.onShowResults(searchState.toSavedSearchEntry());
                }
                break;
            case R.id.btnSaveSearch:

                if (searchState.hasSearchTerm()) {
                    // disable button until save is complete
                    saveButton.setEnabled(false);

                    // An update carries editRowId through searchState.rowId; a create leaves the
                    // row id null.
                    if (editMode) {
                        updateSavedSearch(searchState.toSavedSearchEntry());
                    }
                    else {
                        createSavedSearch(searchState.toSavedSearchEntry());
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_saved_search, container, false);

        searchTermField = view.findViewById(R.id.txtSearchTerm);
        searchTermField.addTextChangedListener(new SimpleTextWatcher(this));

        saveButton = view.findViewById(R.id.btnSaveSearch);
        saveButton.setOnClickListener(this);

        showResultsButton = view.findViewById(R.id.btnShowResults);
        showResultsButton.setOnClickListener(this);

        notifySpinner = view.findViewById(R.id.spinner_notify_me);
        searchNameField = view.findViewById(R.id.txtSearchName);
        searchNameField.setVisibility(View.GONE);

        notifySpinner.setOnItemSelectedListener(this);

        String weeklyText = getContext().getString(R.string.weekly);
        String neverText = getContext().getString(R.string.never);


        // The order matters: position 0 is weekly and position 1 is never, which onItemSelected
        // and the setSelection calls below rely on.
        String[] items = new String[]{weeklyText, neverText};

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, items);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        notifySpinner.setAdapter(dataAdapter);

        Bundle bundle = getArguments();

        if (bundle != null) {
            editMode = bundle.getBoolean("is_edit_mode");
            SavedSearchEntry searchObj = bundle.getParcelable("edit_search");

            if (searchObj != null) {
                editRowId = searchObj.getRowId();
                searchTermField.setText(searchObj.getSearchTerm());
                // Any non-null stored period selects weekly, so saving again writes "P7D" rather
                // than the original period value.
                if (searchObj.period != null) {
                    notifySpinner.setSelection(0);
                }
                else {
                    notifySpinner.setSelection(1);
                }
            }
        }

        // A single sync after the arguments fill the field sets the starting button state: an edit
        // of "lamp" enables both buttons, while an empty new form disables both.
        syncStateFromFields();

        showResultsButton.setEnabled(searchState.hasSearchTerm());
        saveButton.setEnabled(searchState.hasSearchTerm());

        return view;
    }

    public void onEventMainThread(SaveSearchSuccessEvent event) {
        if (listener != null) {
            listener.onSaveSuccess();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        if (pos != 1) {
            period = "P7D";// default value
        }
        else {
            period = NO_PERIOD;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        period = "P7D";// default value
    }

    @Override
    public void onStart() {
        super.onStart();

        // Save result events that arrive between onStop and the next onStart are not delivered to
        // this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWatchedTextChanged() {
        syncStateFromFields();
        showResultsButton.setEnabled(searchState.hasSearchTerm());
        saveButton.setEnabled(searchState.hasSearchTerm());
    }

    public void onEventMainThread(SaveSearchErrorEvent event) {
        // The button comes back only if the term is still non-empty.
        saveButton.setEnabled(searchState.hasSearchTerm());
    }

    /**
     * Holds a snapshot of the form, refreshed by syncStateFromFields, from which entries are
     * built.
     */
    public static class SearchFormState {

        public String searchTerm;
        public String rowId;

        public void setSearchTerm(String searchTerm) {
            this.searchTerm = searchTerm;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        public boolean hasSearchTerm() {
            // Null and "" both count as no term; a term of spaces still counts.
            return searchTerm != null && !searchTerm.isEmpty();
        }

        public SavedSearchEntry toSavedSearchEntry() {
            SavedSearchEntry entry = new SavedSearchEntry(null, searchTerm);
            entry.row_id = rowId;
            return entry;
        }
    }

    public final void updateSavedSearch(SavedSearchEntry searchObj) {
        // The name is the current time in milliseconds as a decimal string, so each save, edits
        // included, writes a fresh name.
        searchObj.name = String.valueOf(new Date().getTime());

        searchObj.period = period;

        BaseApplication.getAppInstance().getSearchController().updateSavedSearch(searchObj);

        // the save button is restored by the success or error event
    }

    public final void createSavedSearch(SavedSearchEntry searchObj) {
        searchObj.name = String.valueOf(new Date().getTime());

        searchObj.period = period;

        BaseApplication.getAppInstance().getSearchController().addSavedSearch(searchObj);

        // the save button is restored by the success or error event
    }

    /**
     * Reads searchTermField, so it can only run once onCreateView has assigned the view.
     */
    public final void syncStateFromFields() {
        searchState.setSearchTerm(searchTermField.getText().toString());
        searchState.setRowId(editRowId);
    }

    public interface SavedSearchListener {

        void onShowResults(SavedSearchEntry savedSearch);

        void onSaveSuccess();
    }
}

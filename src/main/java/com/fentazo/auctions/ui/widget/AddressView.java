/*
 * Compound Android widget that inflates a set of address fields, fills in country defaults, and
 * converts between those fields and an AddressEntry. Construction runs initViews, which sets the
 * country, postal code hint, state list and field visibility; setCountry(name, code) and
 * setAddressEntry run those steps again when the country changes. The country and countryCode
 * fields are shared by nearly every method: the US or Canada display name turns on the state
 * spinner and the matching state array, and on the bidder registration screen it also turns on
 * postal code length limits and the ZipCodeTextWatcher formatting. validateFields reports the
 * first failing field with an error message, while getAddressEntry runs the silent areFieldsValid
 * check and returns null when it fails.
 */
package com.fentazo.auctions.ui.widget;

import static com.fentazo.auctions.util.ValidateUtil.setError;
import static com.fentazo.auctions.util.ValidateUtil.validateTextFieldNonEmpty;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.CountryPickerFragment;
import com.fentazo.auctions.adapter.HeaderSpinnerAdapter;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.ViewAddressFieldsBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.ui.BidderRegistrationActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.StateAbbreviationConverter;
import com.fentazo.auctions.util.Utils;
import com.fentazo.auctions.util.ValidateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Acts as listener for its own state spinner; the touch hook only hides the soft keyboard so the
 * dropdown is not covered.
 */
public class AddressView extends LinearLayout implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

    /**
     * Indexes of the last typed character that the Canadian branch of the watcher switches on;
     * each index admits either a letter or a digit.
     */
    private static final int SECOND_CHARACTER_POSITION_FOR_ZIP_CODE = 2;
    private static final int THIRD_CHARACTER_POSITION_FOR_ZIP_CODE = 3;
    private static final int FIFTH_CHARACTER_POSITION_FOR_ZIP_CODE = 5;
    private static final int FOURTH_CHARACTER_POSITION_FOR_ZIP_CODE = 4;
    private static final int SIXTH_CHARACTER_POSITION_FOR_ZIP_CODE = 6;
    private static final int STARTING_CHARACTER_POSITION_FOR_ZIP_CODE = 0;
    private static final int FIRST_CHARACTER_POSITION_FOR_ZIP_CODE = 1;
    /**
     * Length caps used on the registration screen: 5 for US, and 7 for Canada, which is six typed
     * characters plus the space the watcher inserts.
     */
    private static final int MAX_LIMIT_FOR_US_ZIP_CODE = 5;
    private static final int MAX_LIMIT_FOR_CANADA_ZIP_CODE = 7;
    /**
     * Letters refused as the first character of a Canadian postal code, compared ignoring case.
     */
    private static final String CHARACTER_W = "w";
    private static final String CHARACTER_Z = "z";

    private EditText txtAddressLine1, txtAddressLine2;
    private EditText txtAddressCity, txtAddressState, txtAddressPostalCode;
    private TextView txtCountry;
    private Spinner spinnerState;
    /**
     * Resource id of the states array currently in the spinner; it starts at 0, so the first
     * setProperStatesArray call always builds the adapter.
     */
    private int arrayId;
    private String country;
    private String countryCode;
    private Context context;
    /**
     * Text the Canadian watcher last accepted; it is written back to restore the field after a
     * rejected character and is compared with the field to detect deletions.
     */
    private String currentInputZipCodeText ="";


    public AddressView(Context context) {
        this(context, null);
    }

    public AddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains to this one, so initViews runs exactly once per instance.
     */
    public AddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {

        // The color manager is handed to the data-bound layout so its views can take the branding
        // colors.
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot true, so the address fields become children of this
        // LinearLayout.
        ViewAddressFieldsBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_address_fields, this, true);
        binding.setColorManager(colorManager);
        final View rootView = binding.getRoot();

        txtAddressLine1 = (EditText) rootView.findViewById(R.id.txtAddressLine1);
        txtAddressLine2 = (EditText) rootView.findViewById(R.id.txtAddressLine2);
        txtAddressCity = (EditText) rootView.findViewById(R.id.txtCity);
        txtAddressState = (EditText) rootView.findViewById(R.id.txtState);
        txtAddressPostalCode = (EditText) rootView.findViewById(R.id.txtPostalCode);
        txtCountry = (TextView) rootView.findViewById(R.id.txtCountry);
        spinnerState = (Spinner) rootView.findViewById(R.id.spinnerState);
        spinnerState.setOnItemSelectedListener(this);
        spinnerState.setOnTouchListener(this);
        this.context = context;
        // Defaults come from DefaultBuildRules; setCountry below fills the name from the code if
        // the default name is missing.
        country = DefaultBuildRules.getInstance().getDefaultCountry();
        countryCode = DefaultBuildRules.getInstance().getDefaultCountryCode();

        // setCountry also runs setPostalCodeFilters, which sets a hint from the country code;
        // setProperPostalCodeHint then overwrites that hint with the zip or postal code text.
        setCountry();
        setProperPostalCodeHint();
        setProperStatesArray();
        setSpinnerVisible(country);
        // This runs after setCountry, which set the postal code filters, so on the registration
        // screen with uppercase enabled AllCaps is added to the postal code filters.
        setUpperCaseTextFilters();

        // Moves focus from the city field to whichever state input is showing.
        txtAddressCity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // The parameter named keyCode holds the IME action id, not a key code.
                if (keyCode == EditorInfo.IME_ACTION_NEXT) {
                    spinnerState.setFocusable(true);
                    // The spinner is shown only for US or Canada; focus goes to the postal code
                    // and the dropdown opens so the state is picked before the postal code is
                    // typed.
                    if (spinnerState.getVisibility() == View.VISIBLE) {
                        txtAddressPostalCode.requestFocus();
                        spinnerState.performClick();
                    }else{
                        txtAddressState.requestFocus();
                    }

                }
                // Returns true for every action, so the default IME handling never runs for the
                // city field.
                return true;
            }
        });
    }


    /**
     * @return true if current activity context is from Bidder Registration screen
     */
    private boolean isFromBidderRegistrationScreen() {
        // The registration screen is detected by the type of the context passed to the
        // constructor.
        return context instanceof BidderRegistrationActivity;
    }


    /**
     * This method checks if zip code restriction is to be applied to this Auction Brand
     */
    private void setPostalCodeFilters() {
        // Length limits and the formatting watcher are applied only on the registration screen;
        // hints below are set on every screen.
        if (isFromBidderRegistrationScreen()) {
            if (country.equalsIgnoreCase(Locale.US.getDisplayCountry())) {
                txtAddressPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LIMIT_FOR_US_ZIP_CODE)});
                // The same watcher instance handles both US and Canadian input, choosing its
                // branch by country at each change.
                txtAddressPostalCode.addTextChangedListener(zipCodeFilter);

            } else if (country.equalsIgnoreCase(Locale.CANADA.getDisplayCountry())) {
                txtAddressPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LIMIT_FOR_CANADA_ZIP_CODE)});
                txtAddressPostalCode.addTextChangedListener(zipCodeFilter);
            } else {
                // For other countries any earlier limits are dropped, leaving either no filter or
                // only AllCaps when the uppercase feature is on.
                txtAddressPostalCode.setFilters(isFromBidderRegistrationScreen() && DefaultBuildRules.getInstance().isFeatureEnableUppercaseAuctionRegistrationFields() ? new InputFilter[] {new InputFilter.AllCaps()} : new InputFilter[]{});
            }
        }
        // A missing country code is looked up from the country name so the hint choice below can
        // run on the code.
        if(!TextUtils.isEmpty(country) && TextUtils.isEmpty(countryCode))
        {
            countryCode = Utils.getCountryCodeFromCountryJSON(country);
        }
        // Hint follows the code: US gets the zip code text, the Canadian and French codes get the
        // postal code text, anything else (including an empty code) gets the postcode text.
        if (!TextUtils.isEmpty(countryCode) && countryCode.equals(Locale.US.getCountry())) {
            txtAddressPostalCode.setHint(getContext().getString(R.string.schedule_pickup_zip_code));
        } else if (!TextUtils.isEmpty(countryCode) && (countryCode.equals(Locale.CANADA.getCountry()) || countryCode.equals(Locale.FRANCE.getCountry()) || countryCode.equals(Locale.CANADA_FRENCH.getCountry())))
        {
            txtAddressPostalCode.setHint(getContext().getString(R.string.registration_address_postal_code));
        } else {
            txtAddressPostalCode.setHint(getContext().getString(R.string.registration_address_postcode));
        }

    }

    /**
     * Turns one character into an upper-case String, used both for the rejected-letter lookup and
     * to build the formatted code.
     */
    private String getCharacterSequence(char data)
    {
        return Character.toString(data).toUpperCase();
    }


    /**
     * In this class, a {@link android.text.TextWatcher} interface is defined to check text
     * inserted into {@link EditText} which is currently inserted in the
     * application.
     *
     */
    public class ZipCodeTextWatcher implements TextWatcher
    {

        /**
         * When the text is changed, this method is called by Android.
         */
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        /**
         * When the text is changed, this method is called by Android.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Canadian formatting: the field is rebuilt from currentInputZipCodeText rather than
            // taking the keystroke as typed.
            if(country.equalsIgnoreCase(Locale.CANADA.getDisplayCountry())){
                // The watcher detaches itself while it calls setText, because setText would
                // otherwise call onTextChanged again; it reattaches at the end of this branch.
                txtAddressPostalCode.removeTextChangedListener(this);

                String postalCode = txtAddressPostalCode.getText().toString();

                // A field shorter than the remembered text means a deletion; the remembered text
                // is shortened to match instead of running the per-position rules.
                if(!TextUtils.isEmpty(currentInputZipCodeText) && currentInputZipCodeText.length() > postalCode.length() && !currentInputZipCodeText.equalsIgnoreCase(postalCode))
                {
                    currentInputZipCodeText = txtAddressPostalCode.getText().toString();
                    int spacePosition = postalCode.lastIndexOf(" ");

                    // A deletion that leaves a trailing space drops it too, e.g. deleting from
                    // "K1A 0" leaves "K1A ", which is trimmed to "K1A".
                    if(postalCode.length() > 0 && spacePosition > 0 && spacePosition == postalCode.length() - 1)
                    {
                        txtAddressPostalCode.setText(txtAddressPostalCode.getText().toString().substring(0, txtAddressPostalCode.getText().toString().length() - 1));
                        txtAddressPostalCode.setSelection(txtAddressPostalCode.getText().toString().length());
                        currentInputZipCodeText = txtAddressPostalCode.getText().toString();
                    }
                }else if(!TextUtils.isEmpty(s)  && !postalCode.equalsIgnoreCase(currentInputZipCodeText)){
                    // Only the last character is examined, so the rules assume typing at the end
                    // of the field.
                    int position = s.length() - 1;
                    char zipCodeCharacter = s.charAt(position);
                    // The letters D, F, I, O, Q and U are refused at every position, in either
                    // case, by removing the last character.
                    if("DFIOQU".contains(getCharacterSequence(zipCodeCharacter))){
                        txtAddressPostalCode.setText(txtAddressPostalCode.getText().toString().substring(0, txtAddressPostalCode.getText().toString().length() - 1));
                        txtAddressPostalCode.setSelection(txtAddressPostalCode.getText().toString().length());
                        currentInputZipCodeText = txtAddressPostalCode.getText().toString();
                    }else{
                        // The index of the typed character picks the allowed kind, e.g. typing
                        // k,1,a,0,b,1 builds "K", "K1", "K1A", "K1A 0", "K1A 0B", "K1A 0B1".
                        switch(position) {
                            case STARTING_CHARACTER_POSITION_FOR_ZIP_CODE:
                                // The first character must be a letter other than W or Z; anything
                                // else leaves the remembered text unchanged, which the setText
                                // below puts back into the field.
                                currentInputZipCodeText =
                                        Character.isLetter(zipCodeCharacter) && !Character.toString(zipCodeCharacter).equalsIgnoreCase(CHARACTER_W) && !Character.toString(zipCodeCharacter).equalsIgnoreCase(CHARACTER_Z) ?
                                                getCharacterSequence(zipCodeCharacter) :
                                                currentInputZipCodeText;
                                break;
                            case FIRST_CHARACTER_POSITION_FOR_ZIP_CODE:
                            case FOURTH_CHARACTER_POSITION_FOR_ZIP_CODE:
                            case SIXTH_CHARACTER_POSITION_FOR_ZIP_CODE:
                                // Digits are accepted at indexes 1, 4 and 6 and appended
                                // upper-cased; other characters are discarded.
                                currentInputZipCodeText =
                                        Character.isDigit(zipCodeCharacter) ?
                                                currentInputZipCodeText + getCharacterSequence(zipCodeCharacter) :
                                                currentInputZipCodeText;

                                break;
                            case SECOND_CHARACTER_POSITION_FOR_ZIP_CODE:
                            case FIFTH_CHARACTER_POSITION_FOR_ZIP_CODE:
                                // Letters are accepted at indexes 2 and 5 and appended
                                // upper-cased.
                                currentInputZipCodeText =
                                        Character.isLetter(zipCodeCharacter) ?
                                                currentInputZipCodeText + getCharacterSequence(zipCodeCharacter) :
                                                currentInputZipCodeText;

                                break;
                            case THIRD_CHARACTER_POSITION_FOR_ZIP_CODE:
                                // A digit at index 3 is preceded by a space, so "K1A" plus "0"
                                // becomes "K1A 0" and the next typed character lands at index 5.
                                currentInputZipCodeText =
                                        Character.isDigit(zipCodeCharacter) ?
                                                currentInputZipCodeText + " " + getCharacterSequence(zipCodeCharacter) :
                                                currentInputZipCodeText;
                                break;
                        }
                        // Replacing the whole field discards any rejected character, and the
                        // cursor is moved back to the end.
                        txtAddressPostalCode.setText(currentInputZipCodeText);
                        txtAddressPostalCode.setSelection(txtAddressPostalCode.getText().toString().length());
                    }
                }
                txtAddressPostalCode.addTextChangedListener(this);
            }else if(country.equalsIgnoreCase(Locale.US.getDisplayCountry())){
                txtAddressPostalCode.removeTextChangedListener(this);
                String str = s.toString();
                if(!TextUtils.isEmpty(str)){
                    int position = s.length() - 1;
                    char zipCodeCharacter = str.charAt(position);

                    // A non-digit last character is removed and the cursor is placed at the end.
                    if(!Character.isDigit(zipCodeCharacter) && !TextUtils.isEmpty(txtAddressPostalCode.getText().toString()))
                    {
                        txtAddressPostalCode.setText(txtAddressPostalCode.getText().toString().substring(0, txtAddressPostalCode.getText().toString().length() - 1));
                        txtAddressPostalCode.setSelection(txtAddressPostalCode.getText().toString().length());
                    }

                }
                txtAddressPostalCode.addTextChangedListener(this);
            }
        }

        /**
         * When the text is changed, this method is called by Android.
         */
        public void afterTextChanged(Editable s)
        {
        }

    }

    /**
     * One shared instance, so each removeTextChangedListener call inside the watcher matches the
     * listener that was added.
     */
    private final ZipCodeTextWatcher zipCodeFilter = new ZipCodeTextWatcher();

    /**
     * This method returns the proper states array which is to be used for state spinner depending on type of country
     * @return integer id of states array
     */
    private int getProperArrayId() {
        // Any country other than Canada, including null, gets the default states array.
        int spinnerArrayId = R.array.states;
        if (country != null && country.equalsIgnoreCase(Locale.CANADA.getDisplayCountry())) {
            spinnerArrayId = R.array.states_canada;
        }
        return spinnerArrayId;
    }

    /**
     * This method sets proper hints to input fields of zip code
     */
    private void setProperPostalCodeHint() {
        // Only the US display name gets the zip code hint; every other country gets the postal
        // code hint.
        if (country.equalsIgnoreCase(Locale.US.getDisplayCountry())) {
            ((EditText) txtAddressPostalCode).setHint(getContext().getString(R.string.registration_address_zip_code));
        } else {
            ((EditText) txtAddressPostalCode).setHint(getContext().getString(R.string.registration_address_postal_code));
        }
    }

    /**
     * This method sets proper country states into state spinner
     */
    private void setProperStatesArray() {
        // The adapter is rebuilt only when the needed array differs from the one loaded, so
        // repeated calls for the same country keep the current selection.
        if (arrayId != getProperArrayId()) {
            arrayId = getProperArrayId();

            final List<String> statesList = new ArrayList<>();

            String[] states = context.getResources().getStringArray(arrayId);

            // States listed by the build rules are removed by exact, case-sensitive match;
            // stateIndex repeats the same filtering.
            String[] excludedStatesArray = DefaultBuildRules.getInstance().getExcludedStates();

            if (excludedStatesArray != null) {

                for (String state : states) {

                    boolean stateInExcludeList = false;

                    for (String excludedState : excludedStatesArray) {
                        if (state.equals(excludedState)) {
                            stateInExcludeList = true;
                        }
                    }
                    if (!stateInExcludeList) {
                        statesList.add(state);
                    }
                }
            }else{
                statesList.addAll(Arrays.asList(states));
            }
            ArrayAdapter<String> adapter;
                // A build rule chooses between a custom item layout and the platform spinner
                // layouts for both closed and dropdown views.
                if (DefaultBuildRules.getInstance().shouldUseCustomItemForSpinner()) {
                    adapter = new ArrayAdapter<String>(context, R.layout.spinner_custom_item, statesList);
                    adapter.setDropDownViewResource(R.layout.spinner_custom_item);
                } else {
                    adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, statesList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                }
                // HeaderSpinnerAdapter adds a header titled by a brand-dependent string, which is
                // why state positions start at 1 in stateIndex.
                spinnerState.setAdapter(new HeaderSpinnerAdapter(adapter, getContext().getString((DefaultBuildRules.getInstance().isBonhamsBrand())?R.string.spinner_state :R.string.registration_address_state)));
                spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                        if (view != null) {
                            // On the registration screen with the uppercase feature on, the shown
                            // item text is displayed in capitals.
                            if (isFromBidderRegistrationScreen() && DefaultBuildRules.getInstance().isFeatureEnableUppercaseAuctionRegistrationFields()) {
                                ((TextView) view).setAllCaps(true);
                            }
                        }
                    }


                    @Override
                    public void onNothingSelected(AdapterView adapterView) {
                    }
                });
        }
    }

    /**
     * This method shows proper View of selected state spinner / edit box
     *
     * @param country - name of country whose proper iew is to be set
     */
    private void setSpinnerVisible(String country) {
        // A null or empty country leaves the label and visibility as they were.
        if (country != null && !TextUtils.isEmpty(country)) {
            txtCountry.setText(country);
            if (!shouldUseStateSpinner()) {
                spinnerState.setVisibility(GONE);
                // The free-text state field is hidden only when showStateAddress is off and the
                // country code is PL; this line needs a non-null countryCode.
                boolean isStateAddressHidden = (!DefaultBuildRules.getInstance().showStateAddress() && countryCode.equals("PL"));
                txtAddressState.setVisibility(isStateAddressHidden ? GONE : VISIBLE);
            } else {
                spinnerState.setVisibility(VISIBLE);
                txtAddressState.setVisibility(GONE);
            }
        }
    }

    /**
     * This method sets up upper case text filters with input fields of Address View
     */
    private void setUpperCaseTextFilters() {
        // The postal filters are extended rather than replaced so the length limit stays, e.g. a
        // US field with LengthFilter(5) ends up with LengthFilter(5) and AllCaps.
        if (isFromBidderRegistrationScreen() && DefaultBuildRules.getInstance().isFeatureEnableUppercaseAuctionRegistrationFields()) {
            txtAddressLine1.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            txtAddressLine2.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            txtAddressCity.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            txtAddressState.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            txtCountry.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            InputFilter[] postalFilters = Arrays.copyOf(txtAddressPostalCode.getFilters(), txtAddressPostalCode.getFilters().length + 1);
            postalFilters[postalFilters.length - 1] = new InputFilter.AllCaps();
            txtAddressPostalCode.setFilters(postalFilters);
        }
    }

    /**
     * This method returns the position of state from states array which equals to supplied state code
     *
     * @param state - state code
     * @return position of state in spinner
     */
    private int stateIndex(String state) {
        // setProperStatesArray is called first so arrayId matches the current country before the
        // array is read.
        if (state != null && !TextUtils.isEmpty(state)) {
            setProperStatesArray();
            // The index is counted in the list left after excluded states are removed, matching
            // the spinner adapter.
            String[] states = getResources().getStringArray(arrayId);
            String[] excludedStatesArray = DefaultBuildRules.getInstance().getExcludedStates();
            List<String> excludedStates = (excludedStatesArray != null) ? Arrays.asList(excludedStatesArray) : new ArrayList<String>();
            int listIndex = 0;

                for (int i = 0; i < states.length; i++) {
                    if (excludedStates.contains(states[i])) {
                        continue;
                    }
                    // Match ignores case; with states A, B, C and B excluded, looking up "c" gives
                    // listIndex 1 and returns 2.
                    if (states[i].equalsIgnoreCase(state)) {
                        // Add 1 because position zero of the spinner is the header
                        return (listIndex + 1);
                    }
                    listIndex++;
                }
        }

        // -1 means an empty input or a state not in the filtered list; callers leave the selection
        // unchanged.
        return -1;
    }

    /**
     * @return composed address entry
     */
    public AddressEntry getAddressEntry() {
        // Validate the fields first
        if (!areFieldsValid()) {
            return null;
        }

        AddressEntry address = new AddressEntry();
        // The address type is always "home".
        address.setType("home");
        address.setStreet_address(txtAddressLine1.getText().toString());
        address.setAddressLine2(txtAddressLine2.getText().toString());
        address.setLocality(txtAddressCity.getText().toString());

        if(country == null) {
            country = DefaultBuildRules.getInstance().getDefaultCountry();
        }
        // The converter is told whether the country is Canada so it uses the matching
        // name-to-abbreviation table.
        StateAbbreviationConverter abbConverter = new StateAbbreviationConverter(context, (country.equalsIgnoreCase(Locale.CANADA.getDisplayCountry())));

        // With the spinner in use, the selected state name is converted to its abbreviation;
        // otherwise the free-text state is sent as typed.
        address.setRegion((shouldUseStateSpinner()) ? abbConverter.getAbbreviation(spinnerState.getSelectedItem().toString()) : txtAddressState.getText().toString());
        address.setPostal_code(txtAddressPostalCode.getText().toString());

        if(countryCode == null)
        {
            // A missing code defaults to "US", the country of Locale.US.
            countryCode = Locale.US.getCountry();
        }
        address.setCountry_code(countryCode);
        address.setCountry(txtCountry.getText().toString());
        return address;
    }

    /**
     * This method hides soft keyboard
     */
    public void hideKeyboard() {
        // Uses this view's window token, so it works whichever field holds focus.
        InputMethodManager input = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(AddressView.this.getWindowToken(), 0);
    }

    /**
     * When item of state spinner is selected, this method is called by android
     *
     * @param parent   {@link android.widget.AdapterView}
     * @param view     {@link android.view.View} on which item is clicked
     * @param position position of item on which click is performed
     * @param id       unique id of item on which click is performed
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the parent rather than the position and copied into the state text
        // field, upper-cased on the registration screen when the uppercase feature is on.
        final Object selectedValue = parent.getSelectedItem();
        if (selectedValue != null) {
            txtAddressState.setText(isFromBidderRegistrationScreen() && DefaultBuildRules.getInstance().isFeatureEnableUppercaseAuctionRegistrationFields() ? selectedValue.toString().toUpperCase() : selectedValue.toString());
        }
    }


    /**
     * This method is called when no option is selected in state spinner
     *
     * @param parent
     */

    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * on touch event of state spinner, this method is called by android
     *
     * @param view  {@link android.view.View}
     * @param event {@link android.view.MotionEvent} on view
     * @return value which handles consumption of whole event which is to be done
     */
    public boolean onTouch(View view, MotionEvent event) {
        // Returns false so the spinner still receives the touch and opens after the keyboard is
        // hidden.
        if (view.getId() == R.id.spinnerState) {
            hideKeyboard();
        }

        return false;
    }

    /**
     * This method just checks if fields are valid or not
     *
     * @return value which is true when all fields are valid according to address view else returns false
     */
    private boolean areFieldsValid() {
        if (!validateTextFieldNonEmpty(txtAddressLine1)) {
            return false;
        }
        if (!validateTextFieldNonEmpty(txtAddressCity)) {
            return false;
        }

        if(country == null) {
            country = DefaultBuildRules.getInstance().getDefaultCountry();
        }

        // When this flag is on the result is decided here: true if the postal code is filled or
        // the country is neither US nor Canada, and the state check below is not reached.
        if (DefaultBuildRules.getInstance().isPostalCodeRequiredForUSAndCanada()) {
            return validateTextFieldNonEmpty(txtAddressPostalCode) || !shouldUseStateSpinner();
        } else if (!validateTextFieldNonEmpty(txtAddressPostalCode) && DefaultBuildRules.getInstance().isPostalCodeRequired()) {
            return false;
        }

        // For US or Canada a spinner with no selected item fails.
        if (shouldUseStateSpinner() && spinnerState.getSelectedItem() == null) {
            return false;
        }

        return true;
    }


    /**
     * @param addressEntry AddressEntry object to set.
     */
    public void setAddressEntry(AddressEntry addressEntry) {
        // A null entry leaves every field as it is.
        if (addressEntry != null) {
            if(TextUtils.isEmpty(addressEntry.getAddressLine2())){
                String address =  "";
                if(addressEntry.getStreet_address() != null){
                    address = address + addressEntry.getStreet_address();
                }
                if(addressEntry.getAddressLine2() != null){
                    address = address + " " + addressEntry.getAddressLine2();
                }
                txtAddressLine1.setText(address);
            } else {
                if(addressEntry.getStreet_address() != null){
                    txtAddressLine1.setText(addressEntry.getStreet_address());
                }
                if(addressEntry.getAddressLine2() != null){
                    txtAddressLine2.setText(addressEntry.getAddressLine2());
                }
            }
            txtAddressCity.setText(addressEntry.getLocality());

            // Country and code are replaced from the entry and may be null; setCountry then
            // derives a missing name from the code and refreshes the label and filters.
            country = addressEntry.getCountry();
            countryCode = addressEntry.getCountry_code();

            setCountry();
            setProperStatesArray();

            if (country != null) {
                if (shouldUseStateSpinner()) {
                    StateAbbreviationConverter converter = new StateAbbreviationConverter(context, (country.equalsIgnoreCase(Locale.CANADA.getDisplayCountry())));
                    // The entry stores a region abbreviation; it is converted to the state name
                    // shown in the spinner, falling back to the raw region.
                    String stateName = converter.getState(addressEntry.getRegion());

                    stateName = (stateName != null) ? stateName : addressEntry.getRegion(); //If conversion could not be done then use the response value itself
                    // The position already includes the header offset, so it is passed straight to
                    // setSelection.
                    int position = stateIndex(stateName);
                    if (position != -1) {
                        spinnerState.setSelection(position);
                    }
                }
            }
            // The free-text state field always receives the raw region, so it holds a value when
            // the spinner is hidden.
            txtAddressState.setText(addressEntry.getRegion());

            if (isFromBidderRegistrationScreen()) {
                //This method checks if zip code restriction is to be applied to this Auction Brand and it gives proper hint to the zip code edit text
                setPostalCodeFilters();
                String postalCode = addressEntry.getPostal_code();
                if (country.equalsIgnoreCase(Locale.CANADA.getDisplayCountry())) {
                    // The stored code is reformatted and copied into currentInputZipCodeText, so
                    // the watcher treats it as already accepted and does not rebuild it.
                    postalCode = ValidateUtil.validateAndFormatPostalCodeForCanada(postalCode);
                    currentInputZipCodeText = postalCode;
                    txtAddressPostalCode.setText(postalCode);
                } else if (country.equalsIgnoreCase(Locale.US.getDisplayCountry())) {
                    postalCode = ValidateUtil.validateAndFormatPostalCodeForUS(postalCode);
                    txtAddressPostalCode.setText(postalCode);
                    // The watcher is attached after setText, so formatting the stored value does
                    // not pass through it.
                    txtAddressPostalCode.addTextChangedListener(zipCodeFilter);
                } else {
                    txtAddressPostalCode.setText(addressEntry.getPostal_code());
                }
            } else {
                txtAddressPostalCode.setText(addressEntry.getPostal_code());
            }
            // Visibility is updated last, once the country name has been resolved.
            setSpinnerVisible(country);
        }
    }

    /**
     * This method is responsible to set country and country code for this Address View and
     * change visibility of states and zip code widgets accordingly
     *
     * @param countryName - name of country whose visibility is to be set
     * @param countryCode - code of country whose visibility is to be set
     */
    public void setCountry(final String countryName, final String countryCode) {
        // A null name falls back to the default country, but setSpinnerVisible below receives the
        // original name, so a null name leaves visibility unchanged.
        this.country = countryName;
        if (country == null) {
            country = DefaultBuildRules.getInstance().getDefaultCountry();
        }
        this.countryCode = countryCode;
        setCountry();

        setProperStatesArray();
        setSpinnerVisible(countryName);

        setProperPostalCodeHint();
        // Final hint: setCountry() sets one from the code, setProperPostalCodeHint replaces it
        // with zip or postal text, and this call sets the code-based hint again unless the brand
        // flag is set.
        if(!DefaultBuildRules.getInstance().isBonhamsBrand()) {
            setPostalCodeFilters();
        }
    }

    /**
     * This method is responsible to set country click listener
     *
     * @param onClickListener View.OnClickListener to be set as click listener on country text view
     */
    public void setCountryClickListener(OnClickListener onClickListener) {
        txtCountry.setOnClickListener(onClickListener);
    }

    private void setCountry() {
        // A name is derived only when the country is null, or empty while a code exists.
        if (country == null || (TextUtils.isEmpty(country) && countryCode != null)) {
            String tempCountryCode = DefaultBuildRules.getInstance().getDefaultCountryCode();
            // The code passed in wins unless it matches the default ignoring case, in which case
            // the default's spelling is kept.
            if(!tempCountryCode.equalsIgnoreCase(countryCode))
            {
                tempCountryCode = countryCode;
            }
            // Non-US codes are named through CountryPickerFragment; US is named with Locale, e.g.
            // "United States" under an English default locale.
            if (!tempCountryCode.equals(Locale.US.getCountry())) {
                country = CountryPickerFragment.getCountryName(tempCountryCode);
                countryCode = tempCountryCode;
            } else {
                country = new Locale("", countryCode).getDisplayCountry();
            }
        }
        // Also re-applies the postal filters and hint for the resolved country.
        txtCountry.setText(country);
        setPostalCodeFilters();
    }

    /**
     * @return true if state spinner has states as option or else false
     */
    public boolean shouldUseStateSpinner() {
        // Compares with the US and Canada display names in the default locale; country must be
        // non-null here.
        return (country.equalsIgnoreCase(Locale.US.getDisplayCountry()) || country.equalsIgnoreCase(Locale.CANADA.getDisplayCountry()));
    }

    /**
     * This method validates input fields according to address view like: address, zip code and cities
     * and also, display error message for the proper required fields
     *
     * @return <code>true</code> when address view fields are properly validated or else returns <code>false</code>
     */
    public boolean validateFields() {
        // Reports only the first failing field; setError receives the context cast to Activity, so
        // this view must be hosted directly in an Activity.
        if (!validateTextFieldNonEmpty(txtAddressLine1)) {
            setError((Activity) getContext(), txtAddressLine1, getContext().getString(R.string.address_view_address_required));
            return false;
        }
        if (!validateTextFieldNonEmpty(txtAddressCity)) {
            setError((Activity) getContext(), txtAddressCity, getContext().getString(R.string.address_view_city_required));
            return false;
        }

        if(country == null) {
            country = DefaultBuildRules.getInstance().getDefaultCountry();
        }

        //Validate the postal code format for US and Canada
        if (isFromBidderRegistrationScreen() &&
                DefaultBuildRules.getInstance().isPostalCodeRequired() &&
                ((country.equalsIgnoreCase(Locale.US.getDisplayCountry()) &&
                        TextUtils.isEmpty(ValidateUtil.validateAndFormatPostalCodeForUS(txtAddressPostalCode.getText().toString())) ||
                        (country.equalsIgnoreCase(Locale.CANADA.getDisplayCountry()) &&
                                TextUtils.isEmpty(ValidateUtil.validateAndFormatPostalCodeForCanada(txtAddressPostalCode.getText().toString())))))) {

            setError((Activity) getContext(), txtAddressPostalCode, getContext().getString(R.string.address_view_valid_postalcode_required));
            return false;
        }


        // With this flag on, an empty postal code fails only for US or Canada; otherwise it fails
        // whenever the build rules require a postal code.
        if (DefaultBuildRules.getInstance().isPostalCodeRequiredForUSAndCanada()) {
            if (!validateTextFieldNonEmpty(txtAddressPostalCode) && shouldUseStateSpinner()) {
                setError((Activity) getContext(), txtAddressPostalCode, getContext().getString(R.string.address_view_postalcode_required));
                return false;
            }
        } else if (!validateTextFieldNonEmpty(txtAddressPostalCode) && DefaultBuildRules.getInstance().isPostalCodeRequired()) {
            setError((Activity) getContext(), txtAddressPostalCode, getContext().getString(R.string.address_view_postalcode_required));
            return false;
        }

        // For US or Canada a state must be selected in the spinner.
        if (shouldUseStateSpinner() && spinnerState.getSelectedItem() == null) {
            setError((Activity) getContext(), spinnerState, getContext().getString(R.string.address_view_select_state_required));
            return false;
        }

        return true;
    }
}

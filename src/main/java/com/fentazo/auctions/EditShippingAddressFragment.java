/*
 * Lets a customer edit one of three sections, picked by an integer mode passed through
 * newInstance: their shipping address, their personal details (name, title, phone, fax, company,
 * birth year), or their identification references. onCreate reads the mode, and onCreateView shows
 * or hides layout sections for it. onViewCreated looks up the fields, fills them from the customer
 * record held by the user controller, and then calls setupViews to build the title and birth-year
 * spinners. On save, onClick validates the inputs and sends either an UpdateCustomerRequest or an
 * AddressEntry to the host activity through CustomerRequestCallbacks. The address country is
 * chosen through countryPickerLauncher, whose result is routed into handleActivityResult.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.adapter.HeaderSpinnerAdapter;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.FragmentEditShippingAddressBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.ui.SelectCountryActivity;
import com.fentazo.auctions.ui.widget.AddressView;
import com.fentazo.auctions.ui.widget.IdentificationReferencesView;
import com.fentazo.auctions.util.BaseActivity;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.SpinnerTitleLanguageUtil;
import com.fentazo.auctions.util.ValidateUtil;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Handles its own clicks: the save button and the address view's country field both register this
 * fragment, and onClick tells them apart by view id.
 */
public class EditShippingAddressFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used only as a tag: onCountryResult always passes it, so the request-code check in
     * handleActivityResult holds for every launcher result.
     */
    public static final int COUNTRY_CODE_REQUEST_CODE = 159;

    /**
     * Registered in a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; each result goes to onCountryResult.
     */
    public final ActivityResultLauncher<Intent> countryPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onCountryResult);

    /**
     * Set from the host in onAttach and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    @Nullable
    public CustomerRequestCallbacks callback;
    /**
     * Boxed Boolean read from build rules in onCreateView; validateInput, onClick and
     * onViewCreated unbox it, so they rely on onCreateView having run first. When true, phone
     * input uses phoneCountryPicker plus phoneNumberField instead of phoneField.
     */
    public Boolean countryPickerEnabled;

    /**
     * Values for mode. Any other value, including 0 when no bundle holds "mode", leaves the
     * layout's visibilities untouched, runs the name, phone and address checks on save, and then
     * sends nothing, because the dispatch in onClick has no case for it.
     */
    public static final class Modes {
        public static final int ADDRESS_ONLY = 2;
        public static final int USER_INFO_ONLY = 3;
        public static final int EDIT_IDENTIFICATION_REFERENCES = 4;
    }

    /**
     * Read in onCreate; it decides which sections are shown, validated and sent.
     */
    public int mode;
    public EditText nameField;
    public EditText surnameField;
    public EditText companyNameField;
    public EditText emailField;
    public EditText phoneField;
    public EditText phoneNumberField;
    public EditText faxNumberField;
    public AddressView addressView;
    public RelativeLayout phoneLayout;
    public Spinner titleSpinner;
    public CountryCodePicker phoneCountryPicker;
    public CountryCodePicker faxCountryPicker;

    /**
     * Set in onCreate from the user controller. onViewCreated fetches it again only when it is
     * still null, and setupViews overwrites it whenever a controller exists.
     */
    public CustomerDetailRecord customerRecord;
    public IdentificationReferencesView identificationReferencesView;
    /**
     * Stays null unless the layout has both llBirthYear and spnBirthYear; while null, validation
     * and onClick skip the birth year.
     */
    public Spinner birthYearSpinner;

    /**
     * Checks groups in a fixed order and stops at the first failure, setting an error on that one
     * field. Name, surname, birth year and phone are checked unless mode is ADDRESS_ONLY or
     * EDIT_IDENTIFICATION_REFERENCES; the address unless mode is USER_INFO_ONLY or
     * EDIT_IDENTIFICATION_REFERENCES; identification references only in their own mode. For
     * example, USER_INFO_ONLY with an empty surname fails on the surname without looking at the
     * phone.
     */
    private boolean validateInput() {
        // Name
        if (mode != Modes.ADDRESS_ONLY && mode != Modes.EDIT_IDENTIFICATION_REFERENCES) {
            if (!ValidateUtil.validateTextFieldNonEmpty(nameField)) {
                ValidateUtil.setError((Activity) getContext(), nameField, getString(R.string.bidder_registration_first_name_required));
                return false;
            }

            // Surname
            if (!ValidateUtil.validateTextFieldNonEmpty(surnameField)) {
                ValidateUtil.setError((Activity) getContext(), surnameField, getString(R.string.bidder_registration_last_name_required));
                return false;
            }

            // Birth year is required only when the spinner exists and build rules demand it; a
            // null selected item fails.
            if (birthYearSpinner != null && DefaultBuildRules.getInstance().isBirthYearSpinnerRequired()) {
                if (birthYearSpinner.getSelectedItem() == null) {
                    ValidateUtil.setError((Activity) getContext(), birthYearSpinner, getString(R.string.bidder_registration_birth_year_required));
                    return false;
                }
            }

            // Picks which phone field must be non-empty, matching the one onViewCreated left
            // visible.
            if(countryPickerEnabled) {
                if (!ValidateUtil.validateTextFieldNonEmpty(phoneNumberField)) {
                    ValidateUtil.setError((Activity) getContext(), phoneNumberField, getString(R.string.bidder_registration_phone_required));
                    return false;
                }
            } else {
                // Phone number
                if (!ValidateUtil.validateTextFieldNonEmpty(phoneField)) {
                    ValidateUtil.setError((Activity) getContext(), phoneField, getString(R.string.bidder_registration_phone_required));
                    return false;
                }
            }
        }

        // AddressEntry
        if (mode != Modes.USER_INFO_ONLY && mode != Modes.EDIT_IDENTIFICATION_REFERENCES && !addressView.validateFields()) {
            return false;
        }

        if (mode == Modes.EDIT_IDENTIFICATION_REFERENCES) {
            if (!identificationReferencesView.validate())
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Only RESULT_OK with COUNTRY_CODE_REQUEST_CODE is handled; the picker is expected to return
     * its choice under key_country_name and key_country_code, which go straight into the address
     * view.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EditShippingAddressFragment.COUNTRY_CODE_REQUEST_CODE) {
                String countryName = data.getStringExtra("key_country_name");
                String countryCode = data.getStringExtra("key_country_code");
                addressView.setCountry(countryName, countryCode);
            }
        }
    }

    /**
     * Called whenever phoneCountryPicker's country changes, so a number typed for one country is
     * not kept under another.
     */
    public final void clearPhoneNumber() {
        phoneNumberField.setText("");
    }

    /**
     * Builds the title and birth-year spinners from customerRecord and wires the save button. It
     * must run after titleSpinner has been looked up, as onViewCreated does. The stored title is
     * looked up in title_array while English is set through setLanguageInResource.
     */
    public final void setupViews() {
        setLanguageInResource(Locale.ENGLISH.getLanguage());
        final String[] titleOptions = getResources().getStringArray(R.array.title_array);
        // Stays -1 when there is no record or no match.
        int position = -1;
        final UserController userController = getUserController();
        if (userController != null) {
            customerRecord = userController.getCustomer();
        }
        if (customerRecord != null) {
            position = getSelectedTitlePosition(titleOptions, customerRecord.title, -1);
        }
        // The device language is set back before the array is read a second time, this time for
        // display.
        setLanguageInResource(Locale.getDefault().getLanguage());

        // This read feeds the spinner, while the position above was found in the English read, so
        // the match does not depend on the UI language.
        final String[] titles = getResources().getStringArray(R.array.title_array);

        ArrayAdapter<String> adapter;
        if(DefaultBuildRules.getInstance().shouldUseCustomItemForSpinner()) {
            adapter = new ArrayAdapter<>(getBaseActivity(), R.layout.spinner_custom_item, titles);
            adapter.setDropDownViewResource(R.layout.spinner_custom_item);
        } else {
            adapter = new ArrayAdapter<>(getBaseActivity(),
                    android.R.layout.simple_spinner_item, titles);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        HeaderSpinnerAdapter headerAdapter = new HeaderSpinnerAdapter(adapter, getString(R.string.spinner_title));

        titleSpinner.setAdapter(headerAdapter);
        // Offset by one to match the header entry given to HeaderSpinnerAdapter: a title at index
        // 2 of title_array selects position 3, and the -1 no-match value selects position 0.
        titleSpinner.setSelection(position + 1);
        LinearLayout birthLayout = findViewById(R.id.llBirthYear);
        if (birthLayout != null) {
            birthYearSpinner = findViewById(R.id.spnBirthYear);
            if (birthYearSpinner != null && DefaultBuildRules.getInstance().isBirthYearSpinnerRequired()) {
                birthLayout.setVisibility(View.VISIBLE);
                List<String> years = new ArrayList<>();
                int thisYear;
                thisYear = Calendar.getInstance().get(Calendar.YEAR);
                // Lists 121 years, newest first: if the current year is Y, index 0 holds Y and
                // index 120 holds Y-120.
                for (int i = thisYear; i >= (thisYear - 120); i--) {
                    years.add(Integer.toString(i));
                }

                ArrayAdapter<String> birthYearAdapter;
                birthYearAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, years);
                birthYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                birthYearSpinner.setAdapter(new HeaderSpinnerAdapter(birthYearAdapter, getString(R.string.hint_birth_year)));

                // The stored value is a JSON element whose toString keeps the string quotes, so
                // they are stripped before comparing. A saved year of Y-30 sits at list index 30
                // and selects spinner position 31. A year outside the list gives indexOf -1 and so
                // selects position 0.
                if (customerRecord != null && customerRecord.custom_fields.has("birth_year") && !TextUtils.isEmpty(customerRecord.custom_fields.get("birth_year").toString().replace("\"", ""))){
                    birthYearSpinner.setSelection(years.indexOf(customerRecord.custom_fields.get("birth_year").toString().replace("\"", "")) + 1);
                } else {
                    birthYearSpinner.setSelection(0);
                }
            } else {
                birthLayout.setVisibility(View.GONE);
            }
        }

        // Also set at the end of onViewCreated; a second setOnClickListener just replaces the
        // first.
        findViewById(R.id.edit_shipping_address_save).setOnClickListener(this);

        identificationReferencesView = findViewById(R.id.identificationReferencesView);
    }

    /**
     * Stores mode in the arguments, where onCreate reads it when there is no saved state.
     */
    public static EditShippingAddressFragment newInstance(int mode) {
        EditShippingAddressFragment fragment = new EditShippingAddressFragment();
        Bundle extras = new Bundle();
        extras.putInt("mode", mode);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public String getAnalyticsScreenName() {
        return "EditShippingAddressFragment";
    }

    /**
     * Requires the host to implement CustomerRequestCallbacks. Otherwise attaching fails at once
     * with a RuntimeException naming the host class, rather than later at save.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.callback = (CustomerRequestCallbacks) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.getClass().getSimpleName() + " must implement " + CustomerRequestCallbacks.class.getSimpleName());
        }
    }

    /**
     * Save collects every user-info field into one request regardless of mode; the mode then
     * decides what is actually sent.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.edit_shipping_address_save:
                if (validateInput()) {

                    UpdateCustomerRequest updateCustomerRequest = new UpdateCustomerRequest();

                    String surname = surnameField.getText().toString();
                    String name = nameField.getText().toString();
                    // Only the company name is trimmed; name and surname are sent as typed.
                    String companyName = companyNameField.getText().toString().trim();

                    updateCustomerRequest.given_name = name;
                    updateCustomerRequest.family_name = surname;

                    // With the picker, the phone goes as a country name code plus a local number,
                    // and fax fields are added only when their views exist. Without the picker,
                    // one combined phone_number string is sent.
                    if(countryPickerEnabled) {
                        updateCustomerRequest.phone_number_country = phoneCountryPicker.getSelectedCountryNameCode();
                        updateCustomerRequest.phone_number_local_number = phoneNumberField.getText().toString();
                        if (faxCountryPicker != null) {
                            updateCustomerRequest.fax_number_country = faxCountryPicker.getSelectedCountryNameCode();
                        }
                        if (faxNumberField != null) {
                            updateCustomerRequest.fax_number_local_number = faxNumberField.getText().toString();
                        }
                        // Untrimmed here; it is replaced by the trimmed value below when the
                        // company-name build rule is on and the name is non-empty.
                        updateCustomerRequest.company_name = companyNameField.getText().toString();
                    } else {
                        updateCustomerRequest.phone_number = phoneField.getText().toString();
                    }
                    // Under this pair of build rules the displayed text itself is sent; otherwise
                    // only the selected position is passed on, to
                    // SpinnerTitleLanguageUtil.getTitle.
                    if (DefaultBuildRules.getInstance().isBonhamsBrand() && DefaultBuildRules.getInstance().isUsingProfileWithTitle()) {
                        updateCustomerRequest.title = (String) titleSpinner.getSelectedItem();
                    } else if(titleSpinner.getSelectedItem()!=null) {
                        updateCustomerRequest.title = SpinnerTitleLanguageUtil.getTitle(titleSpinner.getSelectedItemPosition());
                    }

                    if (DefaultBuildRules.getInstance().hasCompanyNameEnabled() && !TextUtils.isEmpty(companyName)) {
                        updateCustomerRequest.company_name = companyName;
                    }


                    // custom_fields is replaced with a new object holding only birth_year.
                    if (birthYearSpinner != null && DefaultBuildRules.getInstance().isBirthYearSpinnerRequired()) {
                        JsonObject customFields = new JsonObject();
                        customFields.addProperty("birth_year", String.valueOf(birthYearSpinner.getSelectedItem()));
                        updateCustomerRequest.custom_fields = customFields;
                    }

                    // ADDRESS_ONLY sends just the address entry and drops the built request; the
                    // other two modes send the request. Address and references are re-checked
                    // here, and a failed check sends nothing.
                    switch (mode) {
                        case Modes.ADDRESS_ONLY:
                            if (addressView.validateFields()) {
                                callback.updateAddress(addressView.getAddressEntry());
                            }
                            break;
                        case Modes.USER_INFO_ONLY:
                            callback.updateCustomer(updateCustomerRequest);
                            break;
                        case Modes.EDIT_IDENTIFICATION_REFERENCES:
                            if (identificationReferencesView.validate()) {
                                // Overwrites custom_fields, including any birth_year set above, so
                                // the birth year is not sent in this mode.
                                updateCustomerRequest.custom_fields = identificationReferencesView.getDataAsJson();

                                callback.updateCustomer(updateCustomerRequest);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Opens the country list; the chosen country comes back through countryPickerLauncher
            // to onCountryResult.
            case R.id.txtCountry:
                Intent goToSelectCountry;
                goToSelectCountry = new Intent(getActivity(), SelectCountryActivity.class);

                countryPickerLauncher.launch(goToSelectCountry);
                break;
            default:
                break;
        }
    }

    /**
     * Adapts the launcher result to the request-code form that handleActivityResult expects.
     */
    private void onCountryResult(ActivityResult result) {
        handleActivityResult(COUNTRY_CODE_REQUEST_CODE, result.getResultCode(), result.getData());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UserController userController = getUserController();
        if (userController != null) {
            customerRecord = userController.getCustomer();
        }

        // When nothing is being restored, the mode comes from the newInstance arguments.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        customerRecord = getUserController().getCustomer();
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode");
        }
    }

    /**
     * Inflates the data-bound layout with the brand's color and configuration managers, and sets
     * countryPickerEnabled, which later steps need. The toolbar first gets the build-rule title,
     * which USER_INFO_ONLY and EDIT_IDENTIFICATION_REFERENCES then replace. The layout must
     * contain rlAddPhone, while rlAddPhoneWithoutCountryCode may be absent.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final ColorManager colorManager = brandingController.getColorManager();
        final ConfigurationManager configurationManager = brandingController.getConfigurationManager();
        FragmentEditShippingAddressBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_shipping_address, container, false);
        binding.setColorManager(colorManager);
        binding.setConfigurationManager(configurationManager);
        View root = binding.getRoot();
        countryPickerEnabled = DefaultBuildRules.getInstance().isFeatureEnableCountryPickerFields();
        RelativeLayout llAddPhone = root.findViewById(R.id.rlAddPhone);
        RelativeLayout rlAddPhoneWithoutCountryCode = root.findViewById(R.id.rlAddPhoneWithoutCountryCode);
        ((BaseActivity)getActivity()).getSupportActionBar().setTitle(DefaultBuildRules.getInstance().editUserActivityToolbarTitle());
        switch (mode) {
            case Modes.ADDRESS_ONLY:
                root.findViewById(R.id.edit_shipping_address_address_layout).setVisibility(View.VISIBLE);
                root.findViewById(R.id.edit_shipping_address_userinfo_layout).setVisibility(View.GONE);
                root.findViewById(R.id.edit_identification_references).setVisibility(View.GONE);
                llAddPhone.setVisibility(View.GONE);
                if(rlAddPhoneWithoutCountryCode != null) {
                    rlAddPhoneWithoutCountryCode.setVisibility(View.GONE);
                }
                break;
            case Modes.USER_INFO_ONLY:
                root.findViewById(R.id.edit_shipping_address_address_layout).setVisibility(View.GONE);
                ((BaseActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.edit_user_information));
                root.findViewById(R.id.edit_identification_references).setVisibility(View.GONE);
                // Exactly one phone row shows: the country-code row when the picker is on, the
                // plain row otherwise.
                llAddPhone.setVisibility(countryPickerEnabled ? View.VISIBLE :  View.GONE);
                if(rlAddPhoneWithoutCountryCode != null) {
                    rlAddPhoneWithoutCountryCode.setVisibility(countryPickerEnabled ? View.GONE :  View.VISIBLE);
                }
                break;
            case Modes.EDIT_IDENTIFICATION_REFERENCES:
                root.findViewById(R.id.edit_identification_references).setVisibility(View.VISIBLE);
                root.findViewById(R.id.edit_shipping_address_userinfo_layout).setVisibility(View.GONE);
                root.findViewById(R.id.edit_shipping_address_address_layout).setVisibility(View.GONE);
                ((BaseActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.edit_user_information));
                llAddPhone.setVisibility(View.GONE);
                if(rlAddPhoneWithoutCountryCode != null) {
                    rlAddPhoneWithoutCountryCode.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference taken in onAttach.
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume and is skipped while identificationReferencesView or
        // customerRecord has not been set in onViewCreated.
        if (DefaultBuildRules.getInstance().isUsingIdentificationReferences()
                && identificationReferencesView != null && customerRecord != null) {
            // Fills the references view from the record's custom fields and leaves it editable.
            identificationReferencesView.loadJson(customerRecord.custom_fields);
            identificationReferencesView.setEditMode(true);
        }
    }

    /**
     * Looks up the input views and then, only when a customer record is found, fills them, chooses
     * the address and calls setupViews. Without a record, addressView, titleSpinner and the
     * spinners stay unset, and the save button gets no listener from here or from setupViews.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameField = findViewById(R.id.edit_shipping_address_name);
        surnameField = findViewById(R.id.edit_shipping_address_surname);
        emailField = findViewById(R.id.edit_shipping_address_email);
        phoneField = findViewById(R.id.edit_shipping_address_phone);

        phoneCountryPicker = findViewById(R.id.countryPickerPhone);
        faxCountryPicker = findViewById(R.id.countryPickerFax);
        faxNumberField = findViewById(R.id.txtFaxNumber);
        phoneLayout = findViewById(R.id.rlAddPhone);
        phoneNumberField = findViewById(R.id.edtCountryCodePickerPhoneNumber);
        companyNameField = findViewById(R.id.txt_company_name);

        if (customerRecord == null) {
            // try to fetch via the user controller
            UserController userController = getUserController();
            if (userController != null) {
                customerRecord = userController.getCustomer();
            }
        }

        if (customerRecord != null) {
            nameField.setText(customerRecord.given_name);
            surnameField.setText(customerRecord.family_name);
            emailField.setText(customerRecord.preferred_email);
            // phone_number is written first; the branches below either hide this field or
            // overwrite its text.
            phoneField.setText(customerRecord.phone_number);

            if(countryPickerEnabled) {
                phoneField.setVisibility(View.GONE);
                if (phoneCountryPicker != null) {
                    // A stored country code wins; otherwise the picker detects a country from the
                    // device locale only.
                    if (!TextUtils.isEmpty(customerRecord.phone_number_country)) {
                        phoneCountryPicker.setCountryForNameCode(customerRecord.phone_number_country);
                    } else {
                        phoneCountryPicker.setCountryAutoDetectionPref(CountryCodePicker.AutoDetectionPref.LOCALE_ONLY);
                        phoneCountryPicker.setAutoDetectedCountry(true);
                    }
                }
                phoneNumberField.setText(TextUtils.isEmpty(customerRecord.phone_number_local_number) ? "" : customerRecord.phone_number_local_number);
                // Any country change, including one the user makes, clears the local number
                // through clearPhoneNumber.
                phoneCountryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                    @Override
                    public void onCountrySelected() {
                        clearPhoneNumber();
                    }
                });

                if (faxCountryPicker != null) {
                    if (!TextUtils.isEmpty(customerRecord.fax_number_country)) {
                        faxCountryPicker.setCountryForNameCode(customerRecord.fax_number_country);
                    } else {
                        faxCountryPicker.setCountryAutoDetectionPref(CountryCodePicker.AutoDetectionPref.LOCALE_ONLY);
                        faxCountryPicker.setAutoDetectedCountry(true);
                    }
                }
                if (faxNumberField != null) {
                    faxNumberField.setText(TextUtils.isEmpty(customerRecord.fax_number_local_number) ? "" : customerRecord.fax_number_local_number);
                }
                companyNameField.setText(TextUtils.isEmpty(customerRecord.company_name) ? "" : customerRecord.company_name);
            } else {
                phoneField.setVisibility(View.VISIBLE);
                if(customerRecord!=null) {
                    // The local part is shown only when both the country and the local number are
                    // stored; otherwise the full phone_number is shown.
                    if(!TextUtils.isEmpty(customerRecord.phone_number_country) && !TextUtils.isEmpty(customerRecord.phone_number_local_number)){
                        phoneField.setText(customerRecord.phone_number_local_number);
                    } else {
                        phoneField.setText(customerRecord.phone_number);
                    }
                }
            }
            if (DefaultBuildRules.getInstance().hasCompanyNameEnabled()){
                companyNameField.setVisibility(View.VISIBLE);
            }

            addressView = findViewById(R.id.edit_shipping_address_address_view);
            // The shipping address is preferred; the home address is the fallback when no shipping
            // address exists.
            final AddressEntry preferredAddress;
            if(customerRecord.getShippingAddress() != null) {
                preferredAddress = customerRecord.getShippingAddress();
            } else {
                preferredAddress = customerRecord.getHomeAddress();
            }
            addressView.setAddressEntry(preferredAddress);

            // The shipping address's country is also pushed into the view through setCountry, the
            // same call the picker result uses.
            final AddressEntry shippingAddress = customerRecord.getShippingAddress();
            if (shippingAddress != null) {
                String countryCode = shippingAddress.getCountry_code();
                shippingAddress.setCountry_code(countryCode);
                addressView.setCountry(shippingAddress.getCountry(), countryCode);
            }

            // Routes the address view's country clicks to onClick.
            addressView.setCountryClickListener(this);
            titleSpinner = findViewById(R.id.edit_shipping_title_spinner);
            setupViews();

            final View saveButton = findViewById(R.id.edit_shipping_address_save);
            saveButton.setOnClickListener(this);

            identificationReferencesView = findViewById(R.id.identificationReferencesView);
        }
    }
}

/*
 * Shows an edit form for a stored credit card, covering cardholder name, expiry month and year,
 * and billing address, and hands a delete or a built EditCreditCardRequest to the host activity
 * through EditCardListener. The card and the shipping address come in as arguments from
 * newInstance and are saved again in onSaveInstanceState under the same keys. onViewCreated binds
 * the views, builds both spinners and only then calls populateForm, which selects positions in
 * those spinners' adapters. A switch chooses between the shipping address and the editable
 * AddressView. Country picking goes through SelectCountryActivity via an activity-result launcher.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.FragmentEditCardBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.CreditCardEntry;
import com.fentazo.auctions.svc.node.EditCreditCardRequest;
import com.fentazo.auctions.ui.SelectCountryActivity;
import com.fentazo.auctions.ui.widget.AddressView;
import com.fentazo.auctions.util.BaseActivity;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.CreditCardImageFactory;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;
import com.fentazo.auctions.util.ValidateUtil;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EditCardFragment
    extends BaseFragment
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    /**
     * Passed by onCountryResult into handleCountryResult, which checks it, so every result from
     * countryLauncher passes that check.
     */
    private static final int REQUEST_COUNTRY = 159;

    public ImageView cardImage;

    public EditText ownerNameInput;

    public Spinner monthSpinner;

    public Spinner yearSpinner;

    public TextView cardNameText;

    /**
     * Source of every prefilled value, and its row id names the card in deleteCard and saveCard;
     * both of those dereference it, so they need it non-null.
     */
    public CreditCardEntry card;

    /**
     * Sent as the billing address by submitCard whenever the use-shipping switch is checked.
     */
    public AddressEntry shippingAddress;

    public EditCardListener listener;

    public AddressView addressView;

    public Switch useShippingSwitch;

    public LinearLayout billingAddressLayout;

    public LinearLayout shippingLayout;

    /**
     * Registered in a field initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires; each result is forwarded to onCountryResult.
     */
    public final ActivityResultLauncher countryLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> onCountryResult(result)
    );

    private void onCountryResult(ActivityResult result) {
        // Adapts the launcher result to the requestCode/resultCode shape that handleCountryResult
        // expects.
        handleCountryResult(REQUEST_COUNTRY,result.getResultCode(),result.getData());
    }

    public EditCardFragment()
    {
    }

    /**
     * The two keys must match the ones read in onCreate and written in onSaveInstanceState.
     */
    public static EditCardFragment newInstance(CreditCardEntry card, AddressEntry shippingAddress)
    {
        EditCardFragment addCardFragment = new EditCardFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_credit_card", card);
        args.putParcelable("key_shipping_address", shippingAddress);
        addCardFragment.setArguments(args);
        return addCardFragment;
    }

    @Override
    public String getAnalyticsScreenName() {

        return "EditCardScreen";
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            // A host that does not implement the listener fails here at attach time, with a
            // message naming the host class, rather than later on a click.
            listener = (EditCardListener) context;
        }
        catch(ClassCastException exception)
        {
            throw new RuntimeException(context.getClass().getSimpleName() + " must implement " +
                EditCardListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On first creation there is no saved state, so the arguments from newInstance are read
        // instead; on recreation the bundle written by onSaveInstanceState is used.
        if(savedInstanceState == null)
        {
            savedInstanceState = getArguments();
        }

        if(savedInstanceState != null)
        {
            card = savedInstanceState.getParcelable("key_credit_card");
            shippingAddress = savedInstanceState.getParcelable("key_shipping_address");
        }
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState)
    {
        ColorManager cm = brandingController.getColorManager();
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        FragmentEditCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_card, container, false);
        binding.setColorManager(cm);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        BaseActivity activity = (BaseActivity) getActivity();
        if(activity != null)
        {
            ActionBar actionBar = activity.getSupportActionBar();
            if(actionBar != null)
            {
                actionBar.setTitle(R.string.edit_card);
                Utils.setToolbarTitleTextSize(getToolbar());
            }
        }

        cardImage = (ImageView) findViewById(R.id.card_image);
        useShippingSwitch = (Switch) findViewById(R.id.registrationUseShippingAddress);
        Utils.setBillingAddressSameAs((TextView) findViewById(R.id.lblAddressLabel), brandingController.getConfigurationManager());
        addressView = (AddressView) findViewById(R.id.addressView);
        addressView.setCountryClickListener(this);
        // The listener is set before setChecked, so when this call changes the state,
        // onCheckedChanged updates the address form's visibility; populateAddress later resets the
        // switch from the card's address.
        useShippingSwitch.setOnCheckedChangeListener(this);
        useShippingSwitch.setChecked(true);
        ownerNameInput = (EditText) findViewById(R.id.edit_card_owner_name);
        cardNameText = (TextView) findViewById(R.id.edit_card_name);
        billingAddressLayout = (LinearLayout) findViewById(R.id.llBillingAddress);

        shippingLayout = (LinearLayout) findViewById(R.id.llBillingShipping);

        // The billing-address section is shown only when the build rules say the account billing
        // address is used.
        if(!DefaultBuildRules.getInstance().isUsingAccountBillingAddress())
        {
            billingAddressLayout.setVisibility(View.GONE);
        }

        // The spinners must have adapters before populateForm selects positions in them.
        setupDeleteButton();
        setupSubmitButton();
        setupMonthSpinner();
        setupYearSpinner();
        populateForm();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putParcelable("key_credit_card", card);
        outState.putParcelable("key_shipping_address", shippingAddress);
        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing when no card was supplied, leaving the form at its defaults.
     */
    public final void populateForm()
    {
        if(card != null)
        {
            if(cardImage != null)
            {
                CreditCardImageFactory.setCreditCardImage(card, cardImage);
            }

            int currentYear = getCurrentYear();
            int maxYear = getMaxExpirationYear();

            // Position equals years after the current one: with current year Y and expiry Y+3 the
            // spinner selects index 3. An expired year, or one past getMaxExpirationYear, leaves
            // the default selection.
            if(card.expiration_year >= currentYear && card.expiration_year <= maxYear)
            {
                yearSpinner.setSelection(card.expiration_year - currentYear);
            }

            ownerNameInput.setText(card.cardholder_name);
            // Month 1 through 12 maps to adapter positions 0 through 11, the same order
            // setupMonthSpinner builds.
            monthSpinner.setSelection(card.expiration_month - 1);
            cardNameText.setText(card.getCardInfo());

            populateAddress();
        }
    }

    /**
     * The year spinner ends at this value, so it offers 16 years starting with the
     * current one.
     */
    public final int getMaxExpirationYear()
    {
        return getCurrentYear() + 15;
    }

    public final int getCurrentYear()
    {
        // Read fresh on each call from a Calendar in the default time zone.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public void handleCountryResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes leave the address view unchanged; on RESULT_OK
        // the returned Intent is expected to carry the country extras.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_COUNTRY) {
            String countryName = data.getStringExtra("key_country_name");
            String countryCode = data.getStringExtra("key_country_code");

            addressView.setCountry(countryName ,countryCode);
        }
    }

    /**
     * Rebuilds an AddressEntry from the card's address fields and shows it in the AddressView. It
     * also sets the switch by comparing that entry with the customer's stored shipping address
     * using AddressEntry.equals. Only called from populateForm after its card null check.
     */
    public final void populateAddress() {

        AddressEntry address = new AddressEntry();
        address.setStreet_address(card.address_line_one);
        address.setAddressLine2(card.address_line_two);
        address.setRegion(card.address_state);
        address.setPostal_code(card.address_postal_code);

        // The card stores a country code; a Locale built from it gives the country name in the
        // device language, and an empty code gives an empty name.
        String countryName = TextUtils.isEmpty(card.address_country) ? "" : new Locale("",card.address_country).getDisplayCountry();

        // English display name of the country is shown in its current spelling
        address.setCountry(Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()) && !TextUtils.isEmpty(countryName)
                && countryName.equals("Turkey") ? "T\u00fcrkiye" : countryName);
        address.setLocality(card.address_city);

        AddressEntry existingShippingAddress = getUserController().getCustomer().getShippingAddress();
        boolean isBillingAddressSameAsShipping = address.equals(existingShippingAddress);
        useShippingSwitch.setChecked(isBillingAddressSameAsShipping);

        // The use-shipping section is hidden when the customer has no shipping address.
        shippingLayout.setVisibility(existingShippingAddress == null ? View.GONE : View.VISIBLE);
        addressView.setAddressEntry(address);
    }

    public final void setupDeleteButton()
    {
        TextView deleteButton = (TextView) findViewById(R.id.edit_card_btn_delete);
        uppercaseButtonText(deleteButton);
        deleteButton.setOnClickListener(this);
    }

    public final void setupMonthSpinner()
    {
        monthSpinner = (Spinner) findViewById(R.id.edit_card_spinner_month);
        DateFormatSymbols symbols = new DateFormatSymbols();
        // DateFormatSymbols.getMonths returns 13 entries, the last empty in the Gregorian
        // calendar, so only the first 12 are kept; the names follow the default locale.
        String[] months = Arrays.copyOf(symbols.getMonths(), 12);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,months);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        monthSpinner.setAdapter(adapter);
    }

    public final void setupSubmitButton()
    {
        TextView submitButton = (TextView) findViewById(R.id.edit_card_btn_submit);
        uppercaseButtonText(submitButton);
        submitButton.setOnClickListener(this);
    }

    public final void setupYearSpinner()
    {
        yearSpinner = (Spinner) findViewById(R.id.edit_card_spinner_year);
        List<String> years = new ArrayList<>();
        int currentYear = getCurrentYear();
        int maxYear = getMaxExpirationYear();

        // The bound is inclusive, so maxYear itself is listed.
        for(int year = currentYear;year <= maxYear;year++)
        {
            years.add(String.valueOf(year));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        yearSpinner.setAdapter(adapter);
    }

    public final void deleteCard()
    {
        // The host activity performs the delete; this fragment only supplies the card's row id.
        listener.deleteCard(card.getRowId());
    }

    public final void uppercaseButtonText(TextView button)
    {
        // Converts using the default locale.
        String text = button.getText().toString().toUpperCase();
        button.setText(text);
    }

    /**
     * Starts from a request built from the stored card, then overwrites the address, expiry and
     * name with the form's values. The result reaches the listener only if validateForm passes.
     * When the chosen address is null, the address fields keep whatever the request constructor
     * set.
     */
    public final void submitCard()
    {
        EditCreditCardRequest editRequest = new EditCreditCardRequest(card);

        AddressEntry address = useShippingSwitch.isChecked() ? shippingAddress : addressView.getAddressEntry();

        if(address != null) {
            editRequest.address_line1 = address.getStreet_address();
            editRequest.address_line2 = address.getAddressLine2();
            editRequest.address_city = address.getLocality();
            editRequest.address_zip = address.getPostal_code();
            editRequest.address_state = address.getRegion();
            // An empty country name falls back to the entry's country code; otherwise the name is
            // converted to a code through Utils.getCountryCodeFromCountryJSON.
            editRequest.address_country = TextUtils.isEmpty(address.getCountry()) ? address.getCountry_code() : Utils.getCountryCodeFromCountryJSON(address.getCountry());
        }

        // Inverse of the month selection in populateForm: position 0 becomes month 1.
        editRequest.expiration_month = monthSpinner.getSelectedItemPosition() + 1;
        // Parsing cannot fail on the adapter's own items, which are all decimal year strings from
        // setupYearSpinner.
        editRequest.expiration_year = Integer.parseInt((String) yearSpinner.getSelectedItem());
        editRequest.cardholder_name = ownerNameInput.getText().toString();

        if(validateForm())
        {
            listener.saveCard(editRequest, card.getRowId());
        }
    }

    @Override
    public void onClick(View view)
    {
        // The keyboard is hidden before any click is handled, including the country picker launch.
        Utils.hideSoftKeyboard(getActivity(),view);

        int id = view.getId();

        switch(id)
        {
            case R.id.edit_card_btn_delete:
                deleteCard();
                break;

            case R.id.edit_card_btn_submit:
                submitCard();
                break;

            // Country-field clicks arrive here because onViewCreated registers this fragment with
            // the AddressView.
            case R.id.txtCountry:
                Intent i = new Intent(getActivity(), SelectCountryActivity.class);
                countryLauncher.launch(i);
                break;

        }
    }

    /**
     * Checks run in order and stop at the first failure, which sets an error on the offending view
     * and returns false. The AddressView fields are checked only when the shipping address is not
     * used. An empty owner name fails only while its input is visible.
     */
    public boolean validateForm() {

        // Only validate address if user doesn't use shipping address
        if (!useShippingSwitch.isChecked() && !addressView.validateFields()) return false;

        if (!ValidateUtil.validateTextFieldNonEmpty(ownerNameInput) &&
                ownerNameInput.getVisibility() == View.VISIBLE) {
            ValidateUtil.setError((Activity) getContext(), ownerNameInput, getString(R.string.credit_card_registration_card_details_required));
            return false;
        } else if (monthSpinner.getSelectedItem() == null) {
            ValidateUtil.setError((Activity) getContext(),monthSpinner,getString(R.string.credit_card_registration_month_required));
            return false;
        } else if (yearSpinner.getSelectedItem() == null) {
            ValidateUtil.setError((Activity) getContext(),yearSpinner,getString(R.string.credit_card_registration_year_required));
            return false;
        } else if (addressView.getAddressEntry() == null) {
            ValidateUtil.setError((Activity) getContext(),addressView,getString(R.string.credit_card_registration_address_required));
            return false;
        }
        return true;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Checked means the shipping address is used, so the editable billing form is hidden;
        // unchecked shows it.
        int visibility = isChecked ? View.GONE : View.VISIBLE;

        addressView.setVisibility(visibility);
    }

    /**
     * Implemented by the hosting Context, which onAttach enforces; both methods receive the card's
     * row id.
     */
    public interface EditCardListener
    {
        void deleteCard(String cardId);

        void saveCard(EditCreditCardRequest request, String cardId);
    }
}

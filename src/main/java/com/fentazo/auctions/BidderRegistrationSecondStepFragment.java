/*
 * Collects a bidder's first name, last name and shipping address as the second registration step,
 * then hands them to the hosting activity. The view is inflated with data binding and given the
 * branding colour and configuration managers. After that, initViews finds the fields, sends clicks
 * to onClick and pre-fills any address passed in the arguments. Tapping the country row opens a
 * country picker, whose result goes through the launcher into handleCountryResult and onto the
 * address view. Tapping next runs validateFields and reports the values through the callbacks set
 * in onAttach only when every check passes.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.databinding.FragmentRegistrationSecondStepBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.ui.SelectCountryActivity;
import com.fentazo.auctions.ui.widget.AddressView;
import com.fentazo.auctions.ui.widget.RegistrationHeaderView;
import com.fentazo.auctions.util.Utils;
import com.fentazo.auctions.util.ValidateUtil;

public class BidderRegistrationSecondStepFragment extends RegistrationSecondStepFragment {

    /**
     * This is a field initializer because AndroidX requires registerForActivityResult to be called
     * before the fragment is created; registering later, for example inside onClick, throws.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        (result) -> this.handleActivityResult(result)
    );
    private void handleActivityResult(ActivityResult result) {
        // The fixed request code 159 is always passed, so in handleCountryResult only the result
        // code decides whether the picked country is applied.
        this.handleCountryResult(159, result.getResultCode(), result.getData());
    };


    /**
     * Set in onAttach; attaching to a context that does not implement the interface fails at once.
     */
    public BidderRegistrationCallbacks callbacks;

    public AddressView addressView;
    public EditText firstNameField, lastNameField;

    @Override
    public String getAnalyticsScreenName() {
        return BidderRegistrationSecondStepFragment.class.getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof BidderRegistrationCallbacks) {
            callbacks = (BidderRegistrationCallbacks) context;
        } else {
            throw new UnsupportedOperationException("Activity must implement BidderRegistrationFragment.Callbacks");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regBtnNext:
                if (validateFields()) {
                    // A name field that was never found is reported as a null name instead of
                    // causing a crash.
                    String firstName = firstNameField == null ? null : firstNameField.getText().toString();
                    String lastName = lastNameField == null ? null : lastNameField.getText().toString();
                    callbacks.onNameAndShippingEntered(firstName, lastName, addressView.getAddressEntry());
                    hideKeyboard();
                }
                break;
            case R.id.txtCountry:
                Intent intent = new Intent(getActivity(), SelectCountryActivity.class);

                activityResultLauncher.launch(intent);

                break;
        }

    }

    public void handleCountryResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, meaning any result other than RESULT_OK, leaves the address
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 159) {
            // getStringExtra returns null for a missing key, and that null is passed on to the
            // address view as it is.
            String country = data.getStringExtra("key_country_name");
            String countryCode = data.getStringExtra("key_country_code");

            addressView.setCountry(country, countryCode);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ColorManager colorManager = brandingController.getColorManager();
        ConfigurationManager configurationManager = brandingController.getConfigurationManager();
        FragmentRegistrationSecondStepBinding binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_registration_second_step,
            container,
            false);
        binding.setColorManager(colorManager);
        binding.setConfigurationManager(configurationManager);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void initViews() {
        RegistrationHeaderView headerView = (RegistrationHeaderView) findViewById(R.id.registrationHeaderView);
        Utils.enableEdgeToEdge(requireActivity(), headerView, true, false, false);
        findViewById(R.id.regBtnNext).setOnClickListener(this);
        firstNameField = (EditText) findViewById(R.id.regFirstName);
        lastNameField = (EditText) findViewById(R.id.regLastName);
        addressView = (AddressView) findViewById(R.id.regAddressView);
        // Country taps on the address view are routed to this fragment's onClick.
        addressView.setCountryClickListener(this);

        if (getArguments() != null) {
            // A shipping address passed under arg_shipping_address pre-fills the form; with no
            // arguments or no address the fields stay blank.
            AddressEntry addressEntry = (AddressEntry) getArguments().getParcelable("arg_shipping_address");
            if (addressEntry != null) {
                addressView.setAddressEntry(addressEntry);
            }
        }
    }

    private boolean validateFields() {
        //validate first name, last name and address
        if (firstNameField != null && !ValidateUtil.validateTextFieldNonEmpty(firstNameField)) {
            ValidateUtil.setError((Activity) getContext(), firstNameField, getString(R.string.registration_first_name));
            return false;
        }

        if (lastNameField != null && !ValidateUtil.validateTextFieldNonEmpty(lastNameField)){
            ValidateUtil.setError((Activity) getContext(), lastNameField, getString(R.string.registration_last_name));
            return false;
        }

        if(!addressView.validateFields()){
            return false;
        }

        return true;
    }
}

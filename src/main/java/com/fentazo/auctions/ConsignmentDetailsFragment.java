/*
 * Collects a consignment's description and dimensions as one page of the sell process, and shows
 * the customer's email and phone. onCreateView binds the views, shows the depth row only when the
 * build rules enable consignment depth, and fills the customer fields from the user controller.
 * hasValidDetails checks the inputs in a fixed order and shows a dialog for the first one that is
 * missing. updateRecord copies the description into consignmentRecord, along with either the
 * free-text dimensions or the parsed width, height and depth and the unit flag. The measure switch
 * converts the entered numbers between inches and centimetres in place.
 */
package com.fentazo.auctions;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.databinding.FragmentSellprocessDetailsBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.ui.widget.DecimalEditText;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;

/**
 *     This fragment fires up the Consignment Details page. The page displays the customer's
 *     contact details and provides fields for adding a description, dimensions
 *     and whether or not the user wants to use inches/centimeters as the unit of measure.
 */
public class ConsignmentDetailsFragment extends SellProcessDetailsFragment {

     /**
     * Properties
     */
    public View rootView;
    public TextView phoneView;
    public TextView emailView;
    public TextView descriptionView;
    public Switch measureSwitch;
    public DecimalEditText widthInput;
    public DecimalEditText heightInput;
    public DecimalEditText depthInput;
    public TextView dimensionsView;
    /**
     * Set by bindUserDetails, from the arguments, or from the user controller in onCreateView;
     * refreshCustomerFields reads it and needs it non-null.
     */
    public CustomerDetailRecord customerDetail;

    @Override
    public final void bindUserDetails(CustomerDetailRecord customerDetail) {
        this.customerDetail = customerDetail;

        // Before the view exists the fields cannot be filled, so the detail is only stored.
        if (getView() != null) {
            refreshCustomerFields();
        }
    }

    @Override
    public boolean hasValidDetails() {

        // The description field must exist; the other fields are checked only when the layout
        // contains them, so an absent view never counts as missing input.
        final boolean missingDescription = TextUtils.isEmpty(descriptionView.getText());

        final boolean missingDimensions = dimensionsView != null &&
                TextUtils.isEmpty(dimensionsView.getText());

        final boolean missingHeight = heightInput != null &&
                TextUtils.isEmpty(heightInput.getText());

        final boolean missingWidth = widthInput != null &&
                TextUtils.isEmpty(widthInput.getText());

        // Only the first missing item produces a message, in the order description, dimensions,
        // height, width, depth. For example, an empty description and an empty width show only the
        // description error.
        String message = null;
        if (missingDescription) {
            message = getString(R.string.sellprocess_error_missing_description);
        } else if (missingDimensions) {
            message = getString(R.string.sellproces_error_missing_dimensions);
        } else if (missingHeight) {
            message = getString(R.string.sellproces_error_missing_height);
        } else if (missingWidth) {
            message = getString(R.string.sellproces_error_missing_width);
        } else if (depthInput != null) {
            final boolean isConsignmentDepthEnabled =
                    DefaultBuildRules.getInstance().isConsignmentDepthEnabled();
            final boolean missingDepth = TextUtils.isEmpty(depthInput.getText());
            if (isConsignmentDepthEnabled && missingDepth) {
                message = getString(R.string.sellproces_error_missing_depth);
            }
        }

        if (message != null) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.error_title_unknown)
                    .setMessage(message)
                    .setNeutralButton(R.string.btnOK, null)
                    .show();
            // The dialog's OK button only dismisses it; the caller gets false and stays on the
            // page.
            return false;
        }
        return true;
    }

    public void refreshCustomerFields() {
        // The email is placed into a formatted string resource on every refresh.
        emailView.setText(getResources().getString(R.string.sellprocess_email_hint,
                customerDetail.preferred_email));

        final String phoneNumber = customerDetail.phone_number;
        // The phone number is written only into an empty field, so a number the user typed is not
        // overwritten.
        if (phoneView != null && phoneView.getText().length() == 0 && phoneNumber != null) {
            phoneView.setText(phoneNumber);
        }
    }

    @Override
    public final String getAnalyticsScreenName() {
        return "ConsignmentDetailsScreen";
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.switchMeasure) {
            // Checked means inches: the hints switch to the inch label, and the values are
            // converted for that unit.
            if (isChecked) {
                widthInput.setHint(R.string.sellprocess_dimension_units_in);
                heightInput.setHint(R.string.sellprocess_dimension_units_in);
                depthInput.setHint(R.string.sellprocess_dimension_units_in);
            } else {
                widthInput.setHint(R.string.sellprocess_dimension_units_cm);
                heightInput.setHint(R.string.sellprocess_dimension_units_cm);
                depthInput.setHint(R.string.sellprocess_dimension_units_cm);
            }
            // DecimalEditText converts and formats each input's current value; the converted text
            // then replaces each field's contents, including depth when its row is hidden.
            final String widthText = widthInput
                    .getConvertedDecimalValueAsFormattedText(isChecked);
            final String heightText = heightInput
                    .getConvertedDecimalValueAsFormattedText(isChecked);
            final String depthText = depthInput
                    .getConvertedDecimalValueAsFormattedText(isChecked);

            widthInput.setText(widthText);
            heightInput.setText(heightText);
            depthInput.setText(depthText);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNext) {
            goToNextPage();
        }
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentSellprocessDetailsBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_sellprocess_details, container, false);
        binding.setColorManager(BaseApplication.getAppInstance()
                .getBrandingController().getColorManager());
        rootView = binding.getRoot();

        // take the customer details passed as argument
        if ((getArguments() != null) && (customerDetail == null)) {
            // The arguments are used only when no detail was bound before the view was created.
            customerDetail = getArguments().getParcelable(USER_DETAILS_KEY);
        }

        descriptionView = rootView.findViewById(R.id.txtDescription);
        phoneView = rootView.findViewById(R.id.txtPhoneNumber);
        emailView = rootView.findViewById(R.id.lblEmail);
        widthInput = rootView.findViewById(R.id.txtDimensionWidth);
        heightInput = rootView.findViewById(R.id.txtDimensionHeight);
        depthInput = rootView.findViewById(R.id.txtDimensionDepth);
        dimensionsView = rootView.findViewById(R.id.txtDimensions);

        // The depth row is only ever made visible here; when the rule is off it keeps the layout's
        // visibility.
        if (DefaultBuildRules.getInstance().isConsignmentDepthEnabled()) {
            final View depthContainer = rootView.findViewById(R.id.containerDepth);
            if (depthContainer != null) {
                depthContainer.setVisibility(View.VISIBLE);
            }
        }

        measureSwitch = rootView.findViewById(R.id.switchMeasure);
        if (measureSwitch != null) {
            // The fragment itself handles unit changes in onCheckedChanged.
            measureSwitch.setOnCheckedChangeListener(this);
        }
        rootView.findViewById(R.id.btnNext).setOnClickListener(this);

        // The user controller's customer replaces any detail taken from the arguments or bound
        // earlier; the fields are refreshed only when it is non-null.
        customerDetail = getUserController().getCustomer();
        if (customerDetail != null) {
            refreshCustomerFields();
        }

        return rootView;
    }

    @Override
    public void updateRecord() {
        consignmentRecord.setDescription(descriptionView.getText().toString());

        // Blank or unparsable dimensions stay null instead of failing the update; a parse error is
        // only logged.
        String webDims = "";
        Float width = null;
        Float height = null;
        Float depth = null;

        final String widthStr = (widthInput != null) ?
                widthInput.getText().toString() : "";
        if (widthStr.length() > 0) {
            try {
                width = Float.valueOf(widthInput.getText().toString());
            } catch (NumberFormatException e) {
                Log.w(TAG, "Error formatting width dimension: " + e.toString());
            }
        }

        final String heightStr = (heightInput != null) ? heightInput.getText().toString() : "";
        if (heightStr.length() > 0) {
            try {
                height = Float.valueOf(heightStr);
            } catch (NumberFormatException e) {
                Log.w(TAG, "Error formatting height dimension: " + e.toString());
            }
        }

        final String depthStr = (depthInput != null) ? depthInput.getText().toString() : "";
        if (depthStr.length() > 0) {
            try {
                depth = Float.valueOf(depthStr);
            } catch (NumberFormatException e) {
                Log.w(TAG, "Error formatting depth dimension: " + e.toString());
            }
        }

        // With the free-text dimensions field, that text is stored only when it is non-empty.
        // Otherwise the three numbers, with null for any blank one, are stored along with the inch
        // flag.
        if (dimensionsView != null) {
            webDims = dimensionsView.getText().toString();
            if (webDims.length() > 0) {
                consignmentRecord.setDimensions(webDims);

            }
        } else {
            consignmentRecord.setDimensions(width, height, depth);
            consignmentRecord.setUsingInches(measureSwitch.isChecked());
        }
    }

    @Override
    public void updateUI(View view, ConsignmentRecordWrapper recordWrapper) {
        if (recordWrapper != null) {
            // Only the description is restored, and it is read from consignmentRecord; the wrapper
            // only has to be non-null.
            descriptionView.setText(consignmentRecord.getDescription());
        }
    }

}

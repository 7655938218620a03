/*
 * Collects a first name, last name, phone number, address and notes for a pickup request and hands
 * them to the host through Callbacks. onCreateView finds the fields, attaches the two button
 * listeners and calls populateFields, which prefills them from the current customer record before
 * the view is returned. The schedule button validates the form, builds an UpdateCustomerRequest
 * from the name and phone fields and passes it to the host with the address and notes; the browse
 * button only notifies the host. showContent, showProgress and showInfo choose which of three
 * sections is visible and need the view to exist.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.ui.widget.AddressView;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.CroutonWrapper;

public class SchedulePickupFragment extends BaseFragment implements View.OnClickListener {

    public interface Callbacks {

        void onBrowseClicked();

        void onScheduleRequested(final AddressEntry addressEntry,
                                 final UpdateCustomerRequest userInfo,
                                 final String notesMessage);
    }

    // Fields ..

    public Callbacks callbacks;
    /**
     * All five input fields are assigned in onCreateView and are null before it runs.
     */
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText phoneField;
    public AddressView addressView;
    public EditText notesField;

    // Methods ..

    public static SchedulePickupFragment newInstance() {
        return new SchedulePickupFragment();
    }

    /**
     * All three text fields must be non-empty and the address view must validate, while notes are
     * optional; because of short-circuiting, the address is checked only after the text fields
     * pass.
     */
    private boolean isFormValid() {

        return isFilled(this.firstNameField)
            && isFilled(this.lastNameField)
            && isFilled(this.phoneField)
            && this.addressView.validateFields();
    }

    public final void populateFields() {

        final UserController userController = getUserController();

        // Each step is null-checked, so with no controller or no customer the fields stay empty,
        // and the address is set only when the record has a home address.
        if (userController != null) {
            final CustomerDetailRecord record = userController.getCustomer();
            if (record != null) {
                this.firstNameField.setText(record.given_name);
                this.lastNameField.setText(record.family_name);
                this.phoneField.setText(record.phone_number);

                if (record.getHomeAddress() != null) {
                    this.addressView.setAddressEntry(record.getHomeAddress());
                }
            }
        }
    }

    public final void showSections(final boolean showContent, final boolean showInfo, final boolean showProgress) {
        // Sections whose flag is true become VISIBLE and the rest GONE, so showProgress passes
        // false, false, true; getView must be non-null, so call it only after onCreateView.
        getView().findViewById(R.id.containerContent).setVisibility(
                showContent ? View.VISIBLE : View.GONE
        );

        getView().findViewById(R.id.containerInfo).setVisibility(
                showInfo ? View.VISIBLE : View.GONE
        );

        getView().findViewById(R.id.progressBar).setVisibility(
                showProgress ? View.VISIBLE : View.GONE
        );
    }

    public void showContent() {
        showSections(true, false, false);
    }

    public void showProgress() {
        showSections(false, false, true);
    }

    public void showInfo() {
        showSections(false, true, false);
    }

    public final boolean isFilled(final EditText editField) {
        // A missing field counts as not filled, so the form is invalid instead of failing.
        if (editField == null) {
            return false;
        }

        return !editField.getText().toString().isEmpty();
    }

    @Override
    public String getAnalyticsScreenName() {
        return "SchedulePickupFragment";
    }

    @Override
    public void onAttach(@NonNull final Context activity) {
        // Optional: the host is used only if it implements Callbacks, and it is taken before the
        // superclass attach.
        if (activity instanceof Callbacks) {
            this.callbacks = (Callbacks) activity;
        }

        super.onAttach(activity);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            case R.id.btnSchedule:

                // Either a missing host or an invalid form leads to the fill_all_fields alert,
                // since both share one else branch.
                if (this.callbacks != null && isFormValid()) {
                    final AddressEntry addressEntry = this.addressView.getAddressEntry();
                    // Only the names and phone go into the request, while the address and notes
                    // are passed as separate arguments.
                    final UpdateCustomerRequest userInfo = new UpdateCustomerRequest();

                    userInfo.family_name = this.lastNameField.getText().toString();
                    userInfo.given_name = this.firstNameField.getText().toString();
                    userInfo.phone_number = this.phoneField.getText().toString();
                    this.callbacks.onScheduleRequested(
                            addressEntry,
                            userInfo,
                            notesField.getText().toString()
                    );

                } else {
                    CroutonWrapper.showAlert(this.getActivity(), R.string.fill_all_fields);
                }
                break;

            case R.id.btnBrowse:

                if (this.callbacks != null) {
                    this.callbacks.onBrowseClicked();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View result = inflater.inflate(R.layout.fragment_schedule_pickup,
                container, false);

        this.firstNameField = (EditText) result.findViewById(R.id.lblName);
        this.lastNameField = (EditText) result.findViewById(R.id.lblLastName);
        this.phoneField = (EditText) result.findViewById(R.id.lblPhone);
        this.addressView = (AddressView) result.findViewById(R.id.addressView);
        this.notesField = (EditText) result.findViewById(R.id.lblNotes);

        result.findViewById(R.id.btnSchedule).setOnClickListener(this);
        result.findViewById(R.id.btnBrowse).setOnClickListener(this);

        // Reads the customer once, at view creation; a later profile change is not reflected until
        // the view is recreated.
        populateFields();

        return result;
    }
}

/*
 * Shows and edits identification and reference details (licence, passport, bank and bidding limit)
 * through a data-bound layout backed by an observable view model. The constructor creates one view
 * model, inflates the layout and hands that model to the binding, so bound fields refresh whenever
 * a setter fires a property change. Data comes in through loadJson, which copies parsed values
 * into the existing model, and goes out through getDataAsJson, which serializes that same model.
 * validate checks the required fields in a fixed order and reports only the first problem, and
 * taps on the edit label are passed to an optional callback.
 */
package com.fentazo.auctions.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.ViewIdentificationReferencesBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CroutonWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class IdentificationReferencesView extends LinearLayout {
    /**
     * Created once per view before init runs and never replaced; loadJson and setEditMode change
     * it in place, so the binding keeps observing the same instance.
     */
    private IdentificationReferencesViewModel identificationReferencesViewModel;

    private ViewIdentificationReferencesBinding binding;

    /**
     * Optional and null until setEditClickCallback is called; while it is null, taps on the edit
     * label do nothing.
     */
    private EditClickCallback editClickCallback;

    private TextView editTextView;

    /**
     * Must run after the view model exists, because setViewModel gives the binding the reference
     * held at that moment. With attachToRoot true, the inflated layout becomes a child of this
     * LinearLayout. The colour manager comes from the application's branding controller and is
     * bound only once.
     */
    private void init(Context context) {
        ColorManager cm = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_identification_references, this, true);
        binding.setColorManager(cm);
        binding.setViewModel(identificationReferencesViewModel);
        // The listener reads the callback field at click time, so a callback set after
        // construction still takes effect.
        editTextView = binding.getRoot().findViewById(R.id.account_info_edit_identification_references);
        editTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editClickCallback != null) {
                    editClickCallback.onEditClick();
                }
            }
        });
    }

    public IdentificationReferencesView(Context context) {
        this(context, null);
    }

    public IdentificationReferencesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here with null attributes and style 0, so every path
     * builds the view model before init binds it.
     */
    public IdentificationReferencesView(Context context, @Nullable AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        identificationReferencesViewModel = new IdentificationReferencesViewModel();
        init(context);
    }

    /**
     * Round-trips the model through a JSON string to get a tree. editMode is transient, so Gson
     * leaves it out, and fields holding null are omitted under Gson's default settings; only the
     * serialized-name fields with values appear.
     */
    public JsonObject getDataAsJson() {
        Gson gs = new Gson();
        return gs.fromJson(gs.toJson(identificationReferencesViewModel), JsonObject.class);
    }

    /**
     * Parses into a throwaway model, then copies each field through its setter so every bound view
     * is notified. A key missing from the JSON leaves that field null, and the null overwrites
     * whatever was shown before. editMode is not copied, so the current mode stays as it was.
     */
    public void loadJson(JsonObject jsonObject) {
        Gson gs = new Gson();
        IdentificationReferencesViewModel remoteViewModel = gs.fromJson(jsonObject, IdentificationReferencesViewModel.class);

        identificationReferencesViewModel.setBankAddress(remoteViewModel.getBankAddress());
        identificationReferencesViewModel.setBankContactName(remoteViewModel.getBankContactName());
        identificationReferencesViewModel.setBankName(remoteViewModel.getBankName());
        identificationReferencesViewModel.setBankPhone(remoteViewModel.getBankPhone());
        identificationReferencesViewModel.setDriversLicenseState(remoteViewModel.getDriversLicenseState());
        identificationReferencesViewModel.setPassportCountry(remoteViewModel.getPassportCountry());
        identificationReferencesViewModel.setRequestedBiddingLimit(remoteViewModel.getRequestedBiddingLimit());
        identificationReferencesViewModel.setResalePermit(remoteViewModel.getResalePermit());
        identificationReferencesViewModel.setDealersLicenseState(remoteViewModel.getDealersLicenseState());
    }

    public void setEditClickCallback(EditClickCallback editClickCallback) {
        this.editClickCallback = editClickCallback;
    }

    public void setEditMode(boolean editMode) {
        // Goes through the setter so bound views are notified
        identificationReferencesViewModel.setEditMode(editMode);
    }

    /**
     * Null and empty strings count as missing, and whitespace is not trimmed, so a single space
     * passes. The checks run in order: identity (drivers licence state or passport country), then
     * bank name, then bidding limit, and only the first failure is reported. For example, passport
     * 'CA', bank '' and limit '500' fails at the bank check. The alert appears only when the
     * context is an Activity, but false is returned either way.
     */
    public boolean validate() {
        boolean driversLicense = identificationReferencesViewModel.getDriversLicenseState() == null || identificationReferencesViewModel.getDriversLicenseState().isEmpty();
        boolean passport = identificationReferencesViewModel.getPassportCountry() == null || identificationReferencesViewModel.getPassportCountry().isEmpty();
        boolean bank = identificationReferencesViewModel.getBankName() == null || identificationReferencesViewModel.getBankName().isEmpty();
        boolean bidLimit = identificationReferencesViewModel.getRequestedBiddingLimit() == null || identificationReferencesViewModel.getRequestedBiddingLimit().isEmpty();
        // Fails only when both identity fields are missing; either one alone is enough.
        if (driversLicense && passport) {
            Context context = getContext();
            if (context instanceof Activity) {
                CroutonWrapper.showAlert((Activity) context, "One of 'Drivers License State' or 'Passport Country' is required");
            }
            return false;
        } else if (bank) {
            Context context = getContext();
            if (context instanceof Activity) {
                CroutonWrapper.showAlert((Activity) context, "Bank name is required");
            }
            return false;
        } else if (bidLimit) {
            Context context = getContext();
            if (context instanceof Activity) {
                CroutonWrapper.showAlert((Activity) context, "Requested bidding limit is required");
            }
            return false;
        }
        return true;
    }

    /**
     * Invoked on each tap of the edit label once registered through setEditClickCallback.
     */
    public interface EditClickCallback {
        void onEditClick();
    }

    // Property ids passed to notifyPropertyChanged come from the generated binding resources
    public class IdentificationReferencesViewModel extends BaseObservable {
        /**
         * The serialized names tie these fields to the JSON keys used by loadJson and
         * getDataAsJson. Java names and keys differ; for example, passportCountry is read from and
         * written to passport_info.
         */
        @SerializedName("drivers_license_info")
        private String driversLicenseState;

        @SerializedName("passport_info")
        private String passportCountry;

        @SerializedName("bank_name")
        private String bankName;

        @SerializedName("bank_address")
        private String bankAddress;

        @SerializedName("bank_phone_number")
        private String bankPhone;

        @SerializedName("contact_name")
        private String bankContactName;

        @SerializedName("dealer_license_info")
        private String dealersLicenseState;

        @SerializedName("resale_permit_info")
        private String resalePermit;

        @SerializedName("requested_bidding_limit")
        private String requestedBiddingLimit;

        @Bindable
        public String getDriversLicenseState() {
            return driversLicenseState;
        }

        @Bindable
        public String getPassportCountry() {
            return passportCountry;
        }

        @Bindable
        public String getBankName() {
            return bankName;
        }

        @Bindable
        public String getBankAddress() {
            return bankAddress;
        }

        @Bindable
        public String getBankPhone() {
            return bankPhone;
        }

        @Bindable
        public String getBankContactName() {
            return bankContactName;
        }

        @Bindable
        public String getDealersLicenseState() {
            return dealersLicenseState;
        }

        @Bindable
        public String getResalePermit() {
            return resalePermit;
        }

        @Bindable
        public String getRequestedBiddingLimit() {
            return requestedBiddingLimit;
        }

        public void setDriversLicenseState(String driversLicenseState) {
            this.driversLicenseState = driversLicenseState;

            notifyPropertyChanged(10);
        }

        public void setPassportCountry(String passportCountry) {
            this.passportCountry = passportCountry;

            notifyPropertyChanged(15);
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;

            notifyPropertyChanged(3);
        }

        public void setBankAddress(String bankAddress) {
            this.bankAddress = bankAddress;

            notifyPropertyChanged(1);
        }

        public void setBankPhone(String bankPhone) {
            this.bankPhone = bankPhone;

            notifyPropertyChanged(4);
        }

        public void setBankContactName(String bankContactName) {
            this.bankContactName = bankContactName;

            notifyPropertyChanged(2);
        }

        public void setDealersLicenseState(String dealersLicenseState) {
            this.dealersLicenseState = dealersLicenseState;

            notifyPropertyChanged(9);
        }

        public void setResalePermit(String resalePermit) {
            this.resalePermit = resalePermit;

            notifyPropertyChanged(18);
        }

        public void setRequestedBiddingLimit(String requestedBiddingLimit) {
            this.requestedBiddingLimit = requestedBiddingLimit;

            notifyPropertyChanged(17);
        }

        /**
         * transient keeps this UI-only flag out of Gson serialization and deserialization, so a
         * JSON round trip never carries or changes the mode.
         */
        private transient boolean editMode;

        @Bindable
        public boolean isEditMode() {
            return editMode;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;

            notifyPropertyChanged(11);
        }
    }
}

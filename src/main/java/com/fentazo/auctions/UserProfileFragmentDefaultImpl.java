/*
 * Builds the profile screen and routes its option taps. onAttach keeps the host as the listener,
 * onCreateView binds the brand colors, and onViewCreated wires the option views and fills the
 * contact fields from the user controller's customer. Between onStart and onStop the fragment is
 * registered on the default EventBus, so each profile refresh redraws the fields from the
 * controller. Taps on account info, change password and delete account open fragments here. Taps
 * on shipping, saved searches and sign out go to the host listener and are dropped when there is
 * none.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * The signed-in user's profile: name, email and phone, the account options (account info, change
 * password, shipping preferences, saved searches, delete account) and sign out.
 */
public class UserProfileFragmentDefaultImpl extends UserProfileFragment implements View.OnClickListener {

    /**
     * Binding variable id of the color manager (as in the binding classes' setVariable).
     */
    private static final int VARIABLE_COLOR_MANAGER = 7;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the host does not implement
     * Listener.
     */
    public Listener listener;
    public CustomerDetailRecord customerDetail;

    /**
     * Implemented by the host activity.
     */
    public interface Listener {
        void onLogoutRequested();

        void onShippingPreferencesOpened();

        void onSavedSearchesRequested();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // No exception here, unlike stricter hosts: a host without Listener still works, but only
        // the three fragment-opening options respond.
        listener = (context instanceof Listener) ? (Listener) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_userprofile, container, false);
        // setVariable binds nothing and returns false if 7 is not the id the layout's binding
        // generated for the color manager.
        binding.setVariable(VARIABLE_COLOR_MANAGER,
                BaseApplication.getAppInstance().getBrandingController().getColorManager());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int[] clickable = {R.id.profile_option_account_info, R.id.profile_option_change_password,
                R.id.profile_option_shipping, R.id.profile_option_saved_searches,
                R.id.profile_option_delete_account, R.id.btnLogout};
        for (int id : clickable) {
            View option = view.findViewById(id);
            // Ids absent from the inflated layout are skipped, so a layout can leave out any of
            // these options.
            if (option != null) {
                option.setOnClickListener(this);
            }
        }
        setCustomerDetail(getUserController().getCustomer());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so refresh events are only
        // delivered while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UserProfileRefreshedEvent event) {
        // EventBus calls onEventMainThread methods on the main thread, so views can be updated
        // directly.
        setCustomerDetail(getUserController().getCustomer());
    }

    /**
     * Shows the record's name, email and phone. A null record keeps what is shown.
     */
    public void setCustomerDetail(CustomerDetailRecord customerDetail) {
        if (customerDetail == null) {
            return;
        }
        this.customerDetail = customerDetail;
        setText(R.id.lblName, customerDetail.name);
        setText(R.id.lblEmail, customerDetail.preferred_email);
        setText(R.id.lblPhone, customerDetail.getPhoneNumber());
    }

    private void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.profile_option_account_info) {
            replaceFragment(UserAccountInfoFragment.newInstance(), true);
        } else if (id == R.id.profile_option_change_password) {
            replaceFragment(ChangePasswordDialogFragment.newInstance(), true);
        } else if (id == R.id.profile_option_delete_account) {
            replaceFragment(DeleteAccountFragment.newInstance(), true);
        } else if (listener == null) {
            return;
        } else if (id == R.id.profile_option_shipping) {
            listener.onShippingPreferencesOpened();
        } else if (id == R.id.profile_option_saved_searches) {
            listener.onSavedSearchesRequested();
        } else if (id == R.id.btnLogout) {
            listener.onLogoutRequested();
        }
    }
}

/*
 * Base class for the registration screen. The static createInstance methods build the branded
 * RegisterFragmentBrandImpl by reflection, falling back to RegisterFragmentDefaultImpl. They can
 * also prefill email, first and last name, and phone number through the arguments bundle.
 * ErrorClearingWatcher clears the error shown on a given TextView once the user edits it.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

/**
 * Base class for the registration fragment; a branded implementation is used when present.
 */
public abstract class RegisterFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = RegisterFragment.class.getSimpleName();

    /**
     * Keys are prefixed with the simple class name, e.g. "RegisterFragment.email"; subclasses read
     * the prefill values through these same constants.
     */
    protected static final String ARG_PREFILL_EMAIL = RegisterFragment.class.getSimpleName() + ".email";
    protected static final String ARG_PREFILL_FIRST_NAME = RegisterFragment.class.getSimpleName() + ".name";
    protected static final String ARG_PREFILL_LAST_NAME = RegisterFragment.class.getSimpleName() + ".lastname";
    protected static final String ARG_PREFILL_PHONENUM =  RegisterFragment.class.getSimpleName() + ".phoneNum";

    /**
     * Use the branded implementation if present, else the default one
     */
    private static RegisterFragment createFragmentInstance() {

        RegisterFragment registerFragment = null;
        try {
            Class<?> brandingConfigurationClass = Class.forName("com.fentazo.auctions.branding.RegisterFragmentBrandImpl");
            // A branded class that is missing, cannot be instantiated or cannot be accessed leads
            // to the default implementation.
            registerFragment = (RegisterFragment) brandingConfigurationClass.newInstance();
        } catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException exception) {
            LogUtil.LOGD(TAG, "Using standard product impl");
            registerFragment = new RegisterFragmentDefaultImpl();
        } finally {

            // Safety net: it only acts if no instance was assigned above.
            if (registerFragment == null) {
                LogUtil.LOGD(TAG, "Using standard product impl");
                registerFragment = new RegisterFragmentDefaultImpl();
            }
        }

        return registerFragment;
    }

    @Override
	public String getAnalyticsScreenName() {
		return "RegisterScreen";
	}

    @Override
    public void onClick(View v) {

    }

    /**
     * Reflective newInstance requires this public no-argument constructor in subclasses.
     */
    public RegisterFragment() {

    }

    public static RegisterFragment createInstance() {

        return createFragmentInstance();
    }

    /**
     * Create the fragment with prefilled registration fields
     */
    public static RegisterFragment createInstance(String email, String firstName, String lastName, String phoneNum) {
        // Any of the four values may be null; the bundle stores them as given.
        RegisterFragment fragment = createFragmentInstance();
        final Bundle args = new Bundle();
        args.putString(ARG_PREFILL_EMAIL, email);
        args.putString(ARG_PREFILL_FIRST_NAME, firstName);
        args.putString(ARG_PREFILL_LAST_NAME, lastName);
        args.putString(ARG_PREFILL_PHONENUM, phoneNum);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Remove any error when user types
     *
     */
    public static class ErrorClearingWatcher implements TextWatcher {
        public TextView errorView;
        public ErrorClearingWatcher(TextView errorView){
            this.errorView = errorView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including text set by code, so any error on the field is
            // removed as soon as its text changes.
            errorView.setError(null);
        }
    }
}

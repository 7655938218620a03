/*
 * Shows a dialog that asks the user to confirm deleting their account, with a password where they
 * have one, and hands the request to the hosting activity through CustomerRequestCallbacks.
 * onCreateView binds the branding colours and, when Azure login is enabled, appends the user's
 * buyer numbers to the warning text. onViewCreated then sets the action bar title, sets up the
 * masked password field and hides it for passwordless users. The typed password is kept across
 * recreation through the saved instance state. The delete button checks the password rule and then
 * calls verifyEmail.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.FragmentDeleteAccountBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.BuyerNumbersEntry;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseActivity;
import com.fentazo.auctions.util.BaseDialogFragment;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

public class DeleteAccountFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so it can only be used while the fragment is
     * attached.
     */
    public CustomerRequestCallbacks callbacks;
    public EditText passwordField;

    @Override
    public String getAnalyticsScreenName() {
        return "DeleteAccountScreen";
    }

    public static DeleteAccountFragment newInstance() {
        return new DeleteAccountFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // When the context does not implement the callbacks, the failed cast becomes a
            // RuntimeException that names the context's class.
            callbacks = (CustomerRequestCallbacks) context;
        } catch (ClassCastException ex) {
            throw new RuntimeException(context.getClass().getSimpleName() + " must implement " + CustomerRequestCallbacks.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentDeleteAccountBinding binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_delete_account,
            container,
            false);

        final ColorManager colorManager = brandingController.getColorManager();

        if (DefaultBuildRules.getInstance().isAzureLoginEnabled()) {
            String buyerNumbers = buyerNumbersText();
            // Nothing is appended when the user has no buyer numbers.
            if (!TextUtils.isEmpty(buyerNumbers)) {
                binding.txtDeleteAccountWarning.append(buyerNumbers);
            }
        }

        binding.setColorManager(colorManager);

        return binding.getRoot();
    }

    @NonNull
    public String buyerNumbersText() {
        StringBuilder buyerNumbersText = new StringBuilder();
        BuyerNumbersEntry userBuyerNumber = AuthController.getInstance().getUserBuyerNumber();
        if (userBuyerNumber != null) {
            for (int bn : userBuyerNumber.numbers) {
                buyerNumbersText.append(bn).append(", ");
            }
        }
        return buyerNumbersText.toString();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onClick(View view) {
        Utils.hideSoftKeyboard(requireActivity(), view);
        switch (view.getId()) {
            case R.id.btnDeleteAccount:
                String password = passwordField.getText().toString();
                // Passwordless users may submit an empty password; everyone else gets a toast and
                // no request is sent.
                if (TextUtils.isEmpty(password) && !getUserController().isPasswordlessUser()) {
                    showToast(R.string.delete_account_password_should_not_be_empty_validation);
                    return;
                }
                // The deletion itself is left to the activity, which receives the typed password,
                // possibly empty.
                callbacks.verifyEmail(password);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ActionBar actionBar = ((BaseActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.delete_account);
        }

        passwordField = setupPasswordField(R.id.layoutPasswordConfirmation);

        // The password row is hidden for passwordless users, but the field is still set up, so
        // onClick and onSaveInstanceState can read it.
        boolean userHasPassword = !getUserController().isPasswordlessUser();
        LinearLayout llPassword = (LinearLayout) findViewById(R.id.llPassword);
        llPassword.setVisibility(userHasPassword ? View.VISIBLE : View.GONE);
        passwordField.setHint(R.string.enter_password);

        Button deleteAccountButton = (Button) findViewById(R.id.btnDeleteAccount);
        deleteAccountButton.setText(getString(R.string.delete_account).toUpperCase());
        deleteAccountButton.setOnClickListener(this);

        // Restores the password typed before recreation, which onSaveInstanceState saved under
        // password_confirm.
        if (savedInstanceState != null) {
            passwordField.setText(savedInstanceState.getString("password_confirm"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("password_confirm", passwordField.getText().toString());
    }

    public EditText setupPasswordField(int layoutId) {
        // Finds etChangePassword inside the container with the given id and masks its text with
        // the password transformation.
        EditText passwordField = findViewById(layoutId).findViewById(R.id.etChangePassword);
        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        return passwordField;
    }
}

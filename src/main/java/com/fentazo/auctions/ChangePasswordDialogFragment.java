/*
 * Collects the current, new and confirmation passwords, checks them locally and passes a valid
 * change to the hosting activity through CustomerRequestCallbacks. onAttach takes the callbacks
 * from the activity. onViewCreated loads the customer from the user controller, wires the three
 * fields and the submit button, and restores text saved by onSaveInstanceState. A click runs
 * submitPasswordChange, which calls changePassword only when validatePasswords accepts every
 * field. When the Auth0 login feature is on, the current-password field and its icon are hidden,
 * and the checks that involve the current password are skipped.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.FragmentChangePasswordBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.util.BaseActivity;
import com.fentazo.auctions.util.BaseDialogFragment;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

public class ChangePasswordDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Minimum new-password length: validatePasswords compares against it and also inserts it into
     * the too-short message, so the message always states the enforced value.
     */
    private static final int MIN_PASS_LENGTH = 6;

    /**
     * The three fields stay null until onViewCreated assigns them; submitPasswordChange,
     * restorePasswordState and onSaveInstanceState all read them.
     */
    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;

    /**
     * Filled in onViewCreated only when getUserController returns non-null; submitPasswordChange
     * reads preferred_email from it.
     */
    public CustomerDetailRecord customerDetails;
    /**
     * Set from the host activity in onAttach and cleared in onDetach.
     */
    public CustomerRequestCallbacks callbacks;

    /**
     * Each password input has the same inner id etChangePassword, so the outer container id
     * selects which field is meant; the text is masked with a PasswordTransformationMethod.
     */
    private EditText findPasswordField(final int viewId) {
        View viewContainer = findViewById(viewId);
        EditText editText = (EditText) viewContainer.findViewById(R.id.etChangePassword);
        editText.setTypeface(Typeface.DEFAULT);
        editText.setTransformationMethod(new PasswordTransformationMethod());
        return editText;
    }

    public static ChangePasswordDialogFragment newInstance() {
        return new ChangePasswordDialogFragment();
    }

    public final void submitPasswordChange() {
        String oldPassword = oldPasswordField.getText().toString();
        String newPassword = newPasswordField.getText().toString();
        String newPasswordConfirm = confirmPasswordField.getText().toString();
        // validatePasswords shows its own toast on failure, so a false result needs no further
        // handling here.
        boolean valid = validatePasswords(oldPassword, newPassword, newPasswordConfirm);
        if (valid) {
            // The account is identified by the stored customer email, not by anything the user
            // types.
            callbacks.changePassword(customerDetails.preferred_email, oldPassword, newPassword);
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns false. For
     * example, old "abc123", new "abc", confirm "abc" passes the empty checks, then fails the
     * length check because 3 < 6. With Auth0 on, an empty current password is allowed and the
     * old-equals-new check is skipped.
     */
    public final boolean validatePasswords(String oldPsw, String newPsw, String newPswConf) {
        int newPswSize = newPsw.length();
        if (TextUtils.isEmpty(oldPsw) && !DefaultBuildRules.getInstance().isFeatureAuth0Login()) {
            showToast(getString(R.string.change_password_field_not_filled_msg));
        } else if (TextUtils.isEmpty(newPsw)) {
            showToast(getString(R.string.change_password_field_not_filled_msg));
        } else if (TextUtils.isEmpty(newPswConf)) {
            showToast(getString(R.string.change_password_field_not_filled_msg));
        } else if (newPswSize < MIN_PASS_LENGTH) {
            showToast(getString(R.string.change_password_small_password_msg, MIN_PASS_LENGTH));
        } else if (oldPsw.equals(newPsw) && !DefaultBuildRules.getInstance().isFeatureAuth0Login()) {
            showToast(R.string.change_password_old_pwd_and_new_pwd_the_same);
        } else if (!newPsw.equals(newPswConf)) {
            showToast(R.string.change_password_pwd_and_confirm_pwd_not_match);
        } else {
            return true;
        }
        return false;
    }

    /**
     * The keys match the ones written in onSaveInstanceState.
     */
    public final void restorePasswordState(Bundle savedInstanceState) {
        oldPasswordField.setText(savedInstanceState.getString("old_password"));
        newPasswordField.setText(savedInstanceState.getString("new_password"));
        confirmPasswordField.setText(savedInstanceState.getString("new_password_confirm"));
    }

    @Override
    public String getAnalyticsScreenName() {
        return "ChangePasswordScreen";
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The cast fails when the host does not implement the interface; the rethrown
            // exception names the activity class.
            callbacks = (CustomerRequestCallbacks) activity;
        } catch (ClassCastException e) {
            throw new RuntimeException(activity.getClass().getSimpleName() + " must implement "
                    + CustomerRequestCallbacks.class.getSimpleName());
        }
    }

    @Override
    public void onClick(final View v) {
        Activity activity = getActivity();
        // The keyboard is hidden for any clicked view before the id is dispatched.
        Utils.hideSoftKeyboard(activity, v);
        switch (v.getId()) {
            case R.id.change_password_btn:
                submitPasswordChange();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog title is removed; onViewCreated sets the title on the action bar instead.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentChangePasswordBinding binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, container, false);
        binding.setColorManager(brandingController.getColorManager());
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached activity from being called through a stale
        // callback.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // save fields' state
        savedInstanceState.putString("old_password", oldPasswordField.getText().toString());
        // Text typed so far is saved so that restorePasswordState can put it back when the view is
        // recreated.
        savedInstanceState.putString("new_password", newPasswordField.getText().toString());
        savedInstanceState.putString("new_password_confirm", confirmPasswordField.getText().toString());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* get action bar */
        ActionBar actionBar = ((BaseActivity) requireActivity()).getSupportActionBar();

        /* set title */
        if (actionBar != null) {
            actionBar.setTitle(R.string.change_password);
        }

        {
            // find user information
            UserController userController = getUserController();
            if (userController != null) {
                customerDetails = userController.getCustomer();
            }
        }


        // obtain fields references

        oldPasswordField = findPasswordField(R.id.change_password_old);
        newPasswordField = findPasswordField(R.id.change_password_new);
        confirmPasswordField = findPasswordField(R.id.change_password_confirm_new);

        // The icon is looked up only inside the current-password container, because it is hidden
        // together with that field under Auth0.
        ImageView passwordIcon = (ImageView) findViewById(R.id.change_password_old)
            .findViewById(R.id.change_password_field_icon);


        // set hints
        oldPasswordField.setHint(R.string.change_password_current);
        newPasswordField.setHint(R.string.change_password_new);
        confirmPasswordField.setHint(R.string.change_password_confirm_new);

        // set texts
        ((TextView) findViewById(R.id.change_password_btn)).setText(getString(R.string.change_password)
            .toUpperCase());

        ((TextView) findViewById(R.id.change_password_btn)).setOnClickListener(this);

        if (savedInstanceState != null) {
            // Restoring runs after the fields are found, because restorePasswordState writes into
            // them.
            restorePasswordState(savedInstanceState);
        }

        // Only the current-password EditText is hidden here, not its container.
        oldPasswordField.setVisibility(DefaultBuildRules.getInstance().isFeatureAuth0Login() ? View.GONE : View.VISIBLE);
        // The icon lookup may return null, so its visibility is changed only when it exists.
        if (passwordIcon != null) {
            passwordIcon.setVisibility(DefaultBuildRules.getInstance().isFeatureAuth0Login() ? View.GONE : View.VISIBLE);
        }
    }
}

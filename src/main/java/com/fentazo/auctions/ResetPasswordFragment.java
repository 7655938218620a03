/*
 * Password reset screen. Submit reads the email field and checks it against the platform email
 * pattern; a valid address is sent to the host activity through CustomerRequestCallbacks, and an
 * invalid one only produces a toast. The host reference is set in onAttach and cleared in
 * onDetach. On every resume the keyboard opens with focus on the email field.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseFragment;

public class ResetPasswordFragment extends BaseFragment  implements View.OnClickListener {

    public static final String SCREEN_NAME = "ResetPasswordScreen";

    /**
     * Null or empty input fails before the pattern is tried; for example "" and "user@" both
     * return false.
     */
    public static boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    private CustomerRequestCallbacks mAuthListener;

    @Override
    public String getAnalyticsScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        try {
            mAuthListener = (CustomerRequestCallbacks)context;
        } catch ( ClassCastException ex ) {
            // Rethrows the cast failure with a message naming the host class and the interface it
            // must implement.
            throw new RuntimeException(context.getClass().getSimpleName() + " must implement " +
                    CustomerRequestCallbacks.class.getSimpleName());
        }
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        // hideKeyboard runs for any click; only the submit button id is then acted on.
        switch (v.getId()) {
            case R.id.reset_password_btn_submit:
                String email = ((EditText) findViewById(R.id.reset_password_email)).getText().toString();
                if (isValidEmail(email)) {
                    mAuthListener.requestPasswordReset(email);
                } else {
                    showToast(R.string.reset_password_invalid);
                }
        }
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        getSupportActionBar().setTitle(R.string.reset_password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment no longer holds the detached activity.
        mAuthListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reopens the keyboard on the email
        // field.
        showKeyboard();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wired after the view exists, because findViewById looks up the submit button by id.
        findViewById(R.id.reset_password_btn_submit).setOnClickListener(this);
    }

    @Override
    public void showKeyboard() {

        // The email field must be in the layout; it receives focus once the base class has shown
        // the keyboard.
        EditText et = (EditText) findViewById(R.id.reset_password_email);

        super.showKeyboard();

        et.requestFocus();
    }
}

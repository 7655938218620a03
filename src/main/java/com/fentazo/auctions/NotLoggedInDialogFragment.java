/*
 * A dialog shown in place of the sell flow when the user is not logged in; its only action is the
 * login button. Touches outside the dialog do not cancel it, and any cancel, such as back,
 * finishes the host activity. The login button launches the Auth0 lock intent when that feature is
 * on and the user is not registered. Otherwise it starts AuthActivity with ARG_RETURN_TO_CALLER
 * set to true.
 */
package com.fentazo.auctions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.FragmentSellprocessNoaccessBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseDialogFragment;
import com.fentazo.auctions.util.DefaultBuildRules;

/**
 * This is a class that represents a dialog that appears when the user tries to access the "Sell" process flow, but has not logged in. Allowing
 * him to login is the only option he has, and the login form is shown.
 */
public class NotLoggedInDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsScreenName() {
        return "SellProcessNotLoggedIn";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // getActivity is null once the fragment is detached, so finish is called only while an
        // activity is attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLogin) {

            if(DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
                startActivity(BaseApplication.getAppInstance()
                        .getAuthLogin()
                        .getLock()
                        .newIntent(getActivity()));
                // Returning here keeps AuthActivity from also being started after the lock screen.
                return;

            }
            // show login form
            Intent intent = new Intent(getActivity(), AuthActivity.class);
            // Asks AuthActivity to return to the caller instead of continuing elsewhere.
            intent.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
            startActivity(intent);

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set the dialog theme
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Leaves login and cancel, which finishes the activity, as the only ways out of the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorManager colorManager = brandingController.getColorManager();
        FragmentSellprocessNoaccessBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sellprocess_noaccess,
            container, false);
        binding.setColorManager(colorManager);
        View v = binding.getRoot();

        v.findViewById(R.id.btnLogin).setOnClickListener(this);

        return v;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}

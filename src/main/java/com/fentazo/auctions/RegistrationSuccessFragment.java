/*
 * Confirmation screen shown after a registration. newInstance stores an int mode in the arguments.
 * onCreateView inflates the default layout and, when mode is 1, inflates the normal-registration
 * layout and returns that one instead. In either case onViewCreated attaches the click listener to
 * registration_btn_continue and sets the activity title. The click calls onExitRequested on the
 * BidderRegistrationCallbacks host, which onAttach requires.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.FragmentRegistrationSuccessBinding;
import com.fentazo.auctions.databinding.FragmentRegistrationSuccessNormalBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseFragment;

/**
 * Fragment responsible for displaying the user's successful registration in the app.
 */
public class RegistrationSuccessFragment extends BaseFragment implements View.OnClickListener {

    public static RegistrationSuccessFragment newInstance(int mode) {
        RegistrationSuccessFragment f = new RegistrationSuccessFragment();
        final Bundle args = new Bundle();
        // A missing key reads back as 0, so any value other than 1 gives the default layout.
        args.putInt(".mode", mode);
        f.setArguments(args);

        return f;
    }

    public BidderRegistrationCallbacks callbacks;

    @Override
    public String getAnalyticsScreenName() {
        return RegistrationSuccessFragment.class.getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface is rejected when the fragment attaches, not later when the
        // button is clicked.
        if (context instanceof BidderRegistrationCallbacks) {
            callbacks = (BidderRegistrationCallbacks) context;
        } else {
            throw new UnsupportedOperationException("Activity must implement BidderRegistrationFragment.Callbacks");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registration_btn_continue:
                // Leaving the screen is up to the host activity through the callback.
                callbacks.onExitRequested();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorManager colorManager = brandingController.getColorManager();
        FragmentRegistrationSuccessBinding binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_registration_success, container, false);
        binding.setColorManager(colorManager);
        View v = binding.getRoot();

        Bundle args = getArguments();
        if (args != null) {
            int mode = args.getInt(".mode", 0);
            // mode 1 shows the layout for the normal registration
            if (mode == 1) {

                // The default binding inflated above is discarded in this mode, and this layout
                // gets the same color manager.
                FragmentRegistrationSuccessNormalBinding binding2 =
                    DataBindingUtil.inflate(inflater, R.layout.fragment_registration_success_normal, container,
                        false);
                binding2.setColorManager(colorManager);
                v = binding2.getRoot();
            }
        }

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The continue button is looked up in whichever of the two layouts onCreateView returned.
        findViewById(R.id.registration_btn_continue).setOnClickListener(this);
        // The title is set on the host activity, not on this fragment's own view.
        requireActivity().setTitle(getString(R.string.fragment_reg_success_title));
    }
}

/*
 * Shows a placeholder screen while lot selection is in progress, inflating its layout and giving
 * it the brand color manager so the layout can style itself.
 */
package com.fentazo.auctions.lot_group.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.databinding.FragmentSelectionInProgressBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseFragment;

public final class SelectionInProgressFragment extends BaseFragment {

    public static SelectionInProgressFragment newInstance() {
        return new SelectionInProgressFragment();
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSelectionInProgressBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_selection_in_progress, container, false);
        // brandingController comes from BaseFragment; the layout reads its colors through this
        // binding variable.
        binding.setColorManager(brandingController.getColorManager());
        return binding.getRoot();
    }
}

/*
 * Shows the first sell-process screen as a dialog with a single next button, then continues
 * through the base class's goToNextPage. Touching outside the dialog does not dismiss it, and
 * cancelling it finishes the hosting activity. The button shows a select-category label when the
 * build has categories and a plain start label otherwise.
 */
package com.fentazo.auctions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.databinding.FragmentSellprocessIntroBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;

public class ConsignmentIntroFragment extends SellProcessIntroFragment {

    @Override
    public final String getAnalyticsScreenName() {
        return "ConsignmentIntroScreen";
    }

    @Override
    public final void goToNextPage() {
        // The dialog is dismissed before the base class moves on to the next step.
        dismiss();
        super.goToNextPage();
    }

    @Override
    public final void updateUI(View rootView, ConsignmentRecordWrapper consignmentRecord) {

    }

    @Override
    public final void updateRecord() {

    }

    @Override
    public final void onCancel (DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling, for example with back, finishes the activity; the null check covers a
        // fragment that is already detached.
        if(getActivity() != null)
            getActivity().finish();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog);
    }

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only outside touches are blocked; back still cancels the dialog, which leads to
        // onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public final void onNextClick(View v) {
        goToNextPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {


        FragmentSellprocessIntroBinding binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_sellprocess_intro,
            container,
            false);

        binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());
        binding.btnNext.setOnClickListener(this::onNextClick);
        if(DefaultBuildRules.getInstance().hasCategories()) {
            binding.btnNext.setText(R.string.sellprocess_select_category);
        } else {
            binding.btnNext.setText(R.string.sellprocess_start);
        }

        return binding.getRoot();
    }
}

package com.fentazo.auctions.retail.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.fentazo.auctions.databinding.DialogEmptyCartBinding;
import com.fentazo.auctions.n5museatlas.R;

import de.greenrobot.event.EventBus;

/**
 * Shown instead of the cart dialog while the cart is empty. Its positive button asks RetailActivity
 * for the product list through BrowseRetailMessage.
 */
public class DialogEmptyCart extends DialogFragment {

    /**
     * Posted when the user chooses to browse the shop.
     */
    public static class BrowseRetailMessage {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogEmptyCartBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.dialog_empty_cart, null, false);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.shopping_cart)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.retail_browse_shop,
                        (dialog, which) -> EventBus.getDefault().post(new BrowseRetailMessage()))
                .setNegativeButton(R.string.retail_close, null)
                .create();
    }
}

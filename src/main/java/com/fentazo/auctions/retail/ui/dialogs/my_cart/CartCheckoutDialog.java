/*
 * Shows a summary dialog of the shared cart's total quantity and price, with buttons to view the
 * cart, continue shopping or check out. Checkout starts loading the checkout URL. The buttons
 * exist only after the dialog is shown, so onShow fetches and styles them and attaches the
 * checkout listener. While the URL loads, the loader is shown and all buttons are disabled. The
 * checkout result messages re-enable them and, on success, dismiss the dialog; the dialog stays
 * subscribed to EventBus from onCreate to onDestroy.
 */
package com.fentazo.auctions.retail.ui.dialogs.my_cart;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.fentazo.auctions.databinding.DialogCartBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.retail.shop.RetailShop;
import com.fentazo.auctions.retail.ui.retail_products.ProductsAdapter;
import com.fentazo.auctions.retail.shop.cart.Cart;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutFailedMessage;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutSuccessfulMessage;
import com.fentazo.auctions.retail.ui.dialogs.GoToCartMessage;

import de.greenrobot.event.EventBus;

public class CartCheckoutDialog extends DialogFragment
        implements
        DialogInterface.OnShowListener {

    public AlertDialog alertDialog;
    public Button confirmButton;
    public Button neutralButton;
    public Button cancelButton;
    public ProgressBar loader;

    private final Cart cart = RetailShop.getInstance().getCart();

    public CartCheckoutDialog() {
        // Back presses and taps outside do not close the dialog, so it can only be left through
        // its buttons.
        setCancelable(false);
    }

    private void showLoader() {
        loader.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loader.setVisibility(View.GONE);
    }

    /**
     * The button fields are set in onShow, so these methods must only run after the dialog has
     * been shown.
     */
    public final void disableButtons() {
        confirmButton.setEnabled(false);
        cancelButton.setEnabled(false);
        neutralButton.setEnabled(false);
    }

    public final void enableButtons() {
        confirmButton.setEnabled(true);
        cancelButton.setEnabled(true);
        neutralButton.setEnabled(true);
    }

    public final void onCancelClicked(View view) {
        cancelCheckout();
    }

    /**
     * Shows the loader and disables every button, so no second request or dismissal can happen
     * while the checkout URL loads.
     */
    public final void cancelCheckout() {
        showLoader();
        disableButtons();
        cart.loadCheckoutUrl();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog builder attaches the view through
        // setView.
        DialogCartBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.dialog_cart, null, false);

        loader = binding.loader;
        String total = ProductsAdapter.formatPrice(cart.getTotalPrice());
        // The positive button opens the cart and the neutral one closes the dialog; the negative
        // one starts the checkout and gets its own listener in onShow.
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.shopping_cart)
                .setMessage(getResources().getQuantityString(R.plurals.retail_cart_header,
                        cart.getTotalQuantity(), cart.getTotalQuantity(), total))
                .setView(binding.getRoot())
                .setPositiveButton(R.string.retail_view_cart,
                        (dialog, which) -> EventBus.getDefault().post(new GoToCartMessage()))
                .setNeutralButton(R.string.retail_continue_shopping, null)
                .setNegativeButton(R.string.checkout, null)
                .create();
        alertDialog.setOnShowListener(this);
        return alertDialog;
    }

    public void onEventMainThread(LoadCheckoutSuccessfulMessage message) {
        hideLoader();
        enableButtons();
        // dismissAllowingStateLoss is used because the result can arrive after the activity has
        // saved its state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    public void onEventMainThread(LoadCheckoutFailedMessage message) {
        hideLoader();
        // On failure the dialog stays open with its buttons enabled, so the user can try again or
        // leave.
        enableButtons();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        confirmButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirmButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_color));

        neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_99));

        cancelButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_33));
        // Setting the click listener directly on the button bypasses AlertDialog's automatic
        // dismiss on click, so the dialog stays open while the checkout URL loads.
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog listens for checkout results for its whole life, so a result that comes
        // while the app is in the background still reaches it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

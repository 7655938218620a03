/*
 * Shows the shared shopping cart as a list, with a header of total quantity and price, an optional
 * disclaimer link and a checkout button. bindViews wires the views from the data binding each time
 * the view is created. While the fragment is started, it reacts to EventBus messages delivered on
 * the main thread. Checkout results hide the loader and re-enable checkout, and cart updates
 * refresh the list, header and button. The cart comes from the RetailShop singleton, so this
 * screen and its adapter read the same instance that other screens change.
 */
package com.fentazo.auctions.retail.ui.cart;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.databinding.FragmentShoppingCartBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.retail.shop.RetailShop;
import com.fentazo.auctions.retail.ui.retail_products.ProductsAdapter;
import com.fentazo.auctions.retail.shop.cart.Cart;
import com.fentazo.auctions.retail.shop.cart.CartUpdatedMessage;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutFailedMessage;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutSuccessfulMessage;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ShareUtils;

import de.greenrobot.event.EventBus;

public class CartFragment extends BaseFragment
        implements
        View.OnClickListener {

    public TextView cartHeader;
    public RecyclerView cartList;
    public Button checkoutButton;
    public ConstraintLayout disclaimerContainer;
    public TextView disclaimerLink;
    public ProgressBar loader;

    /**
     * Taken from the singleton when the fragment is constructed, so the adapter and every handler
     * here work on the one shared cart.
     */
    private final Cart cart = RetailShop.getInstance().getCart();
    private final CartAdapter cartAdapter = new CartAdapter(cart);

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    private void showLoader() {
        loader.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loader.setVisibility(View.GONE);
    }

    /**
     * Hides the whole disclaimer when the URL or its title is null or empty, since the link text
     * needs the title and a click needs the URL. Otherwise it fills the title into the link
     * template and makes the link clickable.
     */
    public final void updateDisclaimer() {
        String url = DefaultBuildRules.getInstance().getRetailCartHeaderUrl();
        String title = DefaultBuildRules.getInstance().getRetailCartHeaderUrlTitle();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            disclaimerContainer.setVisibility(View.GONE);
            return;
        }
        disclaimerContainer.setVisibility(View.VISIBLE);
        disclaimerLink.setText(getString(R.string.cart_disclaimer_link_stencil, title));
        disclaimerLink.setOnClickListener(this);
    }

    /**
     * Each view field is assigned before the helper that uses it. The checkout button starts
     * disabled for an empty cart, so checkout cannot be requested with nothing to buy. loader is
     * assigned last, so startCheckout must not run before this returns.
     */
    public final void bindViews(FragmentShoppingCartBinding binding) {
        getSupportActionBar().setTitle(R.string.shopping_cart);

        disclaimerContainer = binding.containerDisclaimer;
        disclaimerLink = binding.disclaimerLink;
        updateDisclaimer();

        cartHeader = binding.retailShoppingCartHeader;
        setupHeader();

        cartList = binding.retailCartList;
        cartList.setLayoutManager(new LinearLayoutManager(getContext()));
        cartList.setAdapter(cartAdapter);

        checkoutButton = binding.buttonCheckout;
        checkoutButton.setOnClickListener(this);
        checkoutButton.setEnabled(!cart.isEmpty());
        loader = binding.loader;
    }

    /**
     * Disables the button before starting the load so repeated taps cannot start a second request.
     * Only the success or failure message re-enables it.
     */
    public final void startCheckout() {
        showLoader();
        checkoutButton.setEnabled(false);
        cart.loadCheckoutUrl();
    }

    public final void openDisclaimerLink() {
        String url = DefaultBuildRules.getInstance().getRetailCartHeaderUrl();
        ShareUtils.openInExternalBrowser(getActivity(), url);
    }

    /**
     * The plural form is chosen by total quantity, and both the quantity and the formatted total
     * are passed as format arguments. For example, a quantity of 1 picks the singular string and 3
     * picks the plural one, and each shows the total price.
     */
    public final void setupHeader() {
        String total = ProductsAdapter.formatPrice(cart.getTotalPrice());
        cartHeader.setText(getResources().getQuantityString(R.plurals.retail_cart_header,
                cart.getTotalQuantity(), cart.getTotalQuantity(), total));
    }

    /**
     * A quantity change can alter every row and the totals, so the whole list is redrawn rather
     * than one item.
     */
    public final void updateQuantities() {
        cartAdapter.notifyDataSetChanged();
        setupHeader();
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (v == checkoutButton) {
            startCheckout();
        } else if (v == disclaimerLink) {
            openDisclaimerLink();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentShoppingCartBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_shopping_cart, container, false);
        bindViews(binding);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means checkout and cart messages are
        // handled only while the fragment is started. A message posted while it is stopped does
        // not reach this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LoadCheckoutSuccessfulMessage message) {
        hideLoader();
        checkoutButton.setEnabled(true);
    }

    public void onEventMainThread(LoadCheckoutFailedMessage message) {
        hideLoader();
        checkoutButton.setEnabled(true);
    }

    /**
     * A removal animates only the removed row at the message's position, then recomputes the
     * header and disables checkout once the last item is gone. Actions other than REMOVED and
     * QUANTITY_CHANGED are ignored here.
     */
    public void onEventMainThread(CartUpdatedMessage message) {
        if (message.getAction() == CartUpdatedMessage.Action.REMOVED) {
            cartAdapter.notifyItemRemoved(message.getPosition());
            setupHeader();
            checkoutButton.setEnabled(!cart.isEmpty());
        } else if (message.getAction() == CartUpdatedMessage.Action.QUANTITY_CHANGED) {
            updateQuantities();
        }
    }
}

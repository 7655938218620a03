/*
 * Hosts the retail shop screens. On create it starts shop initialisation, and a success event then
 * adds the product list, while a failure only hides the loader and shows the error. It is
 * subscribed to the EventBus from onStart to onStop, so shop events reach it only while started,
 * and each one is handled on the main thread. Navigation swaps fragments inside rootContainer.
 * Cart, filter, checkout and re-opened product screens go onto the back stack, but the first
 * product list does not, so back unwinds shop screens first and only then falls through to the
 * drawer activity.
 */
package com.fentazo.auctions.retail.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.retail.shop.InitShopFailedMessage;
import com.fentazo.auctions.retail.shop.RetailShop;
import com.fentazo.auctions.retail.shop.InitShopSuccessfulMessage;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutFailedMessage;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutSuccessfulMessage;
import com.fentazo.auctions.retail.ui.cart.CartFragment;
import com.fentazo.auctions.retail.ui.dialogs.DialogEmptyCart;
import com.fentazo.auctions.retail.ui.dialogs.GoToCartMessage;
import com.fentazo.auctions.retail.ui.dialogs.my_cart.CartCheckoutDialog;
import com.fentazo.auctions.retail.ui.retail_products.ProductListFragment;
import com.fentazo.auctions.retail.ui.retail_products.filters.FilterFragment;
import com.fentazo.auctions.util.MenuDrawerActivity;

import de.greenrobot.event.EventBus;

public class RetailActivity extends MenuDrawerActivity implements RetailNavigator {

	public ProgressBar progressBar;
	/**
	 * One tag is shared by the empty-cart and checkout dialogs.
	 */
	private static final String DIALOG_TAG = "retail_cart_dialog";

	@Override
	public int getContentView() {
		return R.layout.activity_retail;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Must run before any event handler calls hideLoader; until it runs, progressBar is null.
		findViews();
		// The outcome is handled below as InitShopSuccessfulMessage or InitShopFailedMessage.
		RetailShop.getInstance().init();
	}

	@Override
	public MenuDrawerOption getSelectedMenuDrawerOption() {
		return MenuDrawerOption.RETAIL;
	}

    @Override
	public void onBackButtonPressed() {
		// Back first undoes the shop's own screens; on the product list the drawer decides.
		if (!isBackStackEmpty()) {
			getSupportFragmentManager().popBackStack();
		} else {
			super.onBackButtonPressed();
		}
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

	@Override
    public void onStop() {
        super.onStop();
        unregisterEventBus();
    }

	/**
	 * Adds the fragment on top of the container's content without removing anything and without a
	 * back stack entry, so back cannot undo it.
	 */
	public void replaceFragment(Fragment fragment, int containerId) {
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left, R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
				.add(containerId, fragment)
				.commit();
	}

	/**
	 * Replaces the container's content. With addToBackStack the transaction is recorded, so a pop
	 * restores the previous fragment using the last two (reverse) slide animations.
	 */
	public void showFragment(Fragment fragment, int containerId, boolean addToBackStack) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		if (addToBackStack) {
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.setCustomAnimations(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left, R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
				.replace(containerId, fragment)
				.commit();
	}

	/**
	 * True when no screen pushed with addToBackStack remains to be popped.
	 */
	public final boolean isBackStackEmpty() {
		return getSupportFragmentManager().getBackStackEntryCount() == 0;
	}

	/**
	 * Counts every attached fragment, so showProducts skips its work when any fragment is present,
	 * e.g. after a second init success.
	 */
	public final boolean hasFragments() {
		return !getSupportFragmentManager().getFragments().isEmpty();
	}

    public final void hideLoader() {
		progressBar.setVisibility(View.GONE);
	}

	public final void findViews() {
		progressBar = (ProgressBar) findViewById(R.id.loader);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Intercepts only the action-bar home button, and only when there is an entry to pop;
		// every other item, or home on an empty stack, goes to the superclass.
		if ((item.getItemId() != android.R.id.home) || !handleBackPress()) {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

    public final boolean handleBackPress() {
        if (!isBackStackEmpty()) {
            // Sends a regular back press through the dispatcher, so registered back callbacks run
            // just as they do for the system back key.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return false;
    }

	public final void unregisterEventBus() {
		// The isRegistered checks make both calls idempotent, since EventBus rejects registering
		// the same subscriber twice.
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	public final void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

    @Override
    public void onCartRequested() {
        // The cart badge opens the cart dialog, or the empty-cart one while nothing is in it.
        if (RetailShop.getInstance().getCart().isEmpty()) {
            new DialogEmptyCart().show(getSupportFragmentManager(), DIALOG_TAG);
        } else {
            new CartCheckoutDialog().show(getSupportFragmentManager(), DIALOG_TAG);
        }
    }

    public final void showCart() {
        showFragment(CartFragment.newInstance(), R.id.rootContainer, true);
    }


    public void showCheckoutWebPage(String url) {
        showFragment(RetailWebviewFragment.newInstance(url), R.id.rootContainer, true);
    }

    public final void showProducts() {
        // Ensures the product list is added at most once, because replaceFragment adds rather than
        // replaces.
        if (hasFragments()) {
            return;
        }
        replaceFragment(ProductListFragment.newInstance(), R.id.rootContainer);
    }

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

    @Override
    public final void showProductFilters() {
		showFragment(FilterFragment.newInstance(), R.id.rootContainer, true);
    }

    /**
     * EventBus delivers onEventMainThread handlers on the UI thread, so views can be changed
     * directly here.
     */
    public void onEventMainThread(InitShopSuccessfulMessage e) {
        hideLoader();
        showProducts();
    }

    public void onEventMainThread(InitShopFailedMessage e) {
        hideLoader();
        // The product list is not added on failure; only the loader disappears and the error text
        // is shown.
        showToast(e.getError());
    }

    public void onEventMainThread(LoadCheckoutSuccessfulMessage e) {
        // The checkout page is pushed onto the back stack, so back returns to the cart screen
        // beneath it.
        showCheckoutWebPage(e.getCheckoutWebUrl());
    }

    public void onEventMainThread(GoToCartMessage m) {
        showCart();
    }

    public void onEventMainThread(DialogEmptyCart.BrowseRetailMessage m) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.rootContainer);
        // Opens a new product list only when one is not already in the container, and pushes it so
        // back returns to the previous screen.
        if (!(fragment instanceof ProductListFragment)) {
            showFragment(ProductListFragment.newInstance(), R.id.rootContainer, true);
        }
    }

    public void onEventMainThread(LoadCheckoutFailedMessage e) {
        // Checkout failures are shown in a dialog rather than a short toast.
        showInfoDialog(e.getError());
    }
}

/*
 * Shows one retail product, loaded by id, with an image pager, price, HTML description, a quantity
 * spinner, an add-to-cart button and a cart badge in the menu. onAttach reads the product id from
 * the arguments. onViewCreated then either redraws a product this instance already holds or
 * requests it from RetailShop. The result arrives as an EventBus message that stores the details
 * in product and calls showProduct. Cart update messages recompute the spinner, button and badge
 * from the shared cart, and registration is guarded so the early registration in onViewCreated and
 * the one in onStart do not collide.
 */
package com.fentazo.auctions.retail.ui.details;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.databinding.FragmentRetailProductDetailsBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.retail.entities.RetailProductDetails;
import com.fentazo.auctions.retail.shop.RetailShop;
import com.fentazo.auctions.retail.shop.cart.CartUpdatedMessage;
import com.fentazo.auctions.retail.shop.load_product_details.LoadRetailProductDetailsFailedMessage;
import com.fentazo.auctions.retail.shop.load_product_details.LoadRetailProductDetailsSuccessfulMessage;
import com.fentazo.auctions.retail.ui.RetailNavigator;
import com.fentazo.auctions.retail.ui.retail_products.ProductsAdapter;
import com.fentazo.auctions.retail.ui.utils.CartBadgeHolder;
import com.fentazo.auctions.retail.ui.utils.QuantityAdapter;
import com.fentazo.auctions.util.BaseFragment;
import com.rd.PageIndicatorView;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class ProductDetailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key holding the product id; onAttach reads the same literal key.
     */
    public static final String ARG_ITEM_ID = "key_retail_item_id";

    public final ProductDetailsPresenter presenter = new ProductDetailsPresenterImpl(this);
    public CartBadgeHolder productMenuHelper;
    public PageIndicatorView pageIndicator;
    public ProgressBar loader;
    public Spinner quantitySpinner;
    public Button addToCartButton;

    public TextView titleView;
    public TextView priceView;
    public TextView descriptionHeader;
    public WebView descriptionView;
    public ViewPager imagesPager;

    public QuantityAdapter quantityAdapter;
    public String productId;
    /**
     * Null until the details load succeeds. The update methods below dereference it, so they may
     * only run after a successful load.
     */
    public RetailProductDetails product;

    /**
     * EventBus rejects registering the same subscriber twice, so both registration paths go
     * through this check.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void showProduct() {
        titleView.setText(product.getTitle());
        priceView.getContext();
        priceView.setText(ProductsAdapter.formatPrice(product));

        // Prefers the full image list, then falls back to the single image URL, and uses an empty
        // list when neither exists, so the pager adapter never gets null.
        List<String> images = product.hasImages() ? product.getImageUrls()
                : product.getImageUrl() == null ? Collections.<String>emptyList() : Collections.singletonList(product.getImageUrl());
        imagesPager.setAdapter(new ImagesPagerAdapter(images));
        // The indicator appears only for two or more images; with one image there is nothing to
        // page. INVISIBLE rather than GONE keeps its space in the layout.
        pageIndicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.INVISIBLE);

        // A null or empty description hides the header and skips loading the web view.
        boolean hasDescription = !TextUtils.isEmpty(product.getDescriptionHtml());
        descriptionHeader.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
        if (hasDescription) {
            descriptionView.loadDataWithBaseURL(null, product.getDescriptionHtml(), "text/html", "utf-8", null);
        }

        // The spinner and button depend on both the product and the current cart, so they are
        // computed here and again on cart updates.
        updateQuantitySpinner();
        updateAddToCartButton();
    }

    public final void loadProduct(String id) {
        showLoader();
        RetailShop.getInstance().loadProductDetails(id);
    }

    private void showLoader() {
        loader.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loader.setVisibility(View.GONE);
    }

    /**
     * Returns how many units can still be added. For example, 7 in store and not in the cart gives
     * 7, while the same item already added gives 0.
     */
    public final int getCartQuantity() {
        int inStore = product.getQuantityInStore();
        String itemId = product.getItemId();
        // A product already in the cart has none left to add here; its quantity is changed in the
        // cart.
        return RetailShop.getInstance().getCart().contains(itemId) ? 0 : inStore;
    }

    /**
     * Caps the spinner length at 50 entries: a stock of 120 offers 50 choices, and a stock of 3
     * offers 3.
     */
    public final int clampQuantity(int quantity) {
        return Math.min(quantity, 50);
    }

    public final boolean hasProduct() {
        return product != null;
    }

    public final void addToCart() {
        // The spinner items are Integers, so the selected entry is the chosen quantity. It is
        // written onto the product object itself before the cart receives it.
        int quantity = (Integer) quantitySpinner.getSelectedItem();
        product.setQuantity(quantity);
        RetailShop.getInstance().getCart().add(product);
    }

    /**
     * Leaves the indicator, description header, spinner and button hidden until showProduct
     * decides their state, so nothing interactive appears before the product loads.
     */
    public final void bindViews(FragmentRetailProductDetailsBinding binding) {
        getSupportActionBar().setTitle(R.string.item_details);

        imagesPager = binding.viewPagerImages;

        pageIndicator = binding.pageIndicator;
        pageIndicator.setViewPager(imagesPager);
        pageIndicator.setVisibility(View.INVISIBLE);

        titleView = binding.retailDetailsTitle;
        priceView = binding.retailDetailsPrice;

        descriptionHeader = binding.retailDetailsDescriptionHeader;
        descriptionHeader.setVisibility(View.GONE); // Hidden by default
        descriptionView = binding.retailDetailsDescription;

        addToCartButton = binding.buttonDetailsAddToCart;
        addToCartButton.setOnClickListener(this);
        addToCartButton.setVisibility(View.INVISIBLE); // Hidden by default

        loader = binding.loader;
        quantitySpinner = binding.spinnerDetailsQuantity;
        quantitySpinner.setVisibility(View.INVISIBLE); // Hidden by default
        quantityAdapter = new QuantityAdapter(getContext());
        quantitySpinner.setAdapter(quantityAdapter);
    }

    public final void onCartClicked(View v) {
        openCart();
    }

    public final void openCart() {
        // The host activity must implement RetailNavigator, or this cast fails.
        RetailNavigator navigator = (RetailNavigator) getActivity();
        navigator.onCartRequested();
    }

    /**
     * Runs from onPrepareMenu, so the badge is rebound and its count refreshed each time the menu
     * is prepared.
     */
    public final void setupMenu(Menu menu) {
        productMenuHelper.bindCartBadge(menu);
        productMenuHelper.setBadgeClickListener(this::onCartClicked);
        refreshCartState();
    }

    public final void refreshCartState() {
        // The badge exists only once the menu is prepared; setupMenu calls this again then.
        if (productMenuHelper.badgeView != null) {
            productMenuHelper.showCount(RetailShop.getInstance().getCart().getItemCount());
        }
    }

    /**
     * Has three states: an unavailable product gets a disabled button labelled unavailable, a
     * product already in the cart gets a disabled already-in-cart button, and any other product
     * gets an enabled add button. The button is made visible in every case because bindViews hid
     * it.
     */
    public final void updateAddToCartButton() {
        addToCartButton.setVisibility(View.VISIBLE);

        if (!product.isAvailable()) {
            addToCartButton.setEnabled(false);
            addToCartButton.setText(R.string.unavailable);
            return;
        }

        int quantity = getCartQuantity();

        if (quantity == 0) {
            addToCartButton.setEnabled(false);
            addToCartButton.setText(R.string.already_in_cart);
        } else {
            addToCartButton.setEnabled(true);
            addToCartButton.setText(R.string.add_to_cart);
        }
    }

    /**
     * Hidden for an unavailable product or when nothing can be added. Otherwise it is sized to the
     * clamped count and reset to the first entry, since the old selection may lie past the new
     * end.
     */
    public final void updateQuantitySpinner() {
        if (!product.isAvailable()) {
            quantitySpinner.setVisibility(View.INVISIBLE);

            return;
        }

        int quantity = getCartQuantity();

        if (quantity == 0) {
            quantitySpinner.setVisibility(View.INVISIBLE);
            return;
        }

        quantitySpinner.setVisibility(View.VISIBLE);
        quantityAdapter.setCount(clampQuantity(quantity));
        quantitySpinner.setSelection(0);
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The id is read only on the first attach; a later attach keeps the id already held. The
        // arguments must contain it under ARG_ITEM_ID.
        if (productId == null) {
            productId = getArguments().getString("key_retail_item_id");
        }

        // Created once and kept across reattachments of this instance.
        if (productMenuHelper == null) {
            productMenuHelper = new CartBadgeHolder();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-to-cart button is registered with this listener, so it is the only case
        // handled.
        switch (v.getId()) {
            case R.id.buttonDetailsAddToCart:
                addToCart();
                break;
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_item_details, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentRetailProductDetailsBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_retail_product_details, container, false);

        bindViews(binding);

        return binding.getRoot();
    }

    public void onEventMainThread(LoadRetailProductDetailsSuccessfulMessage message) {
        hideLoader();
        product = message.getDetails();
        showProduct();
    }

    public void onEventMainThread(LoadRetailProductDetailsFailedMessage message) {
        hideLoader();
        showToast(message.getError());
    }

    /**
     * Only ADDED refreshes the badge count. Both ADDED and QUANTITY_CHANGED recompute the spinner
     * and button, because both follow a change to the cart contents.
     */
    public void onEventMainThread(CartUpdatedMessage message) {
        if (message.getAction() == CartUpdatedMessage.Action.ADDED) {
            refreshCartState();
            updateQuantitySpinner();
            updateAddToCartButton();
        } else if (message.getAction() == CartUpdatedMessage.Action.QUANTITY_CHANGED) {
            updateQuantitySpinner();
            updateAddToCartButton();
        }
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        setupMenu(menu);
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hasProduct()) {
            showProduct();
        } else {
            registerEventBus();
            loadProduct(productId);
        }
    }
}

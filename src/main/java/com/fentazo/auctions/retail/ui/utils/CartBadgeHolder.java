package com.fentazo.auctions.retail.ui.utils;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Helper class for ShoppingCart at the action bar
 */
public final class CartBadgeHolder {

    public View           actionView;
    public TextView       badgeView;

    public void bindCartBadge(Menu menu) {
        // Call only after the menu is inflated. A missing cart item or action view throws
        // NullPointerException here.
        actionView = menu.findItem(R.id.menu_shopping_cart).getActionView();
        badgeView = (TextView)actionView.findViewById(R.id.shoppingCartBadge);
    }

    /**
     * Requires bindCartBadge first; before that actionView is null and this throws.
     */
    public void setBadgeClickListener(View.OnClickListener onClickListener) {
        actionView.setOnClickListener(onClickListener);
    }

    /**
     * Shows the number of products in the cart on the badge, which hides while the cart is empty.
     * Requires bindCartBadge first.
     */
    public void showCount(int count) {
        badgeView.setText(String.valueOf(count));
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

}

/*
 * Navigation callbacks a shop screen uses to ask its host to open the product filters or react to
 * a cart request.
 */
package com.fentazo.auctions.retail.ui;

public interface RetailNavigator {
    void showProductFilters();
    void onCartRequested();
}

/*
 * Keeps a reference to the ProductDetailsFragment that creates it in a field initializer, and
 * defines no behaviour.
 */
package com.fentazo.auctions.retail.ui.details;

public final class ProductDetailsPresenterImpl implements ProductDetailsPresenter {

    public final ProductDetailsFragment fragment;

    public ProductDetailsPresenterImpl(ProductDetailsFragment fragment) {
        this.fragment = fragment;
    }
}

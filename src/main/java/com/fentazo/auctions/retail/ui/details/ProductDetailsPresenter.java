/*
 * Declares no methods; ProductDetailsPresenterImpl implements it and ProductDetailsFragment holds
 * one.
 */
package com.fentazo.auctions.retail.ui.details;

public interface ProductDetailsPresenter {
}

/*
 * Failure event for loading a batch of products, carrying the inherited error text.
 */
package com.fentazo.auctions.retail.shop.product_pager;

import com.fentazo.auctions.retail.shop.utils.RetailErrorMessage;

public class LoadProductsFailedMessage extends RetailErrorMessage {
}

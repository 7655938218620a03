/*
 * Failure event for loading a checkout URL; RetailActivity shows its error text in an info dialog.
 */
package com.fentazo.auctions.retail.shop.cart.load_checkout_url;

import com.fentazo.auctions.retail.shop.utils.RetailErrorMessage;

public class LoadCheckoutFailedMessage extends RetailErrorMessage {
}

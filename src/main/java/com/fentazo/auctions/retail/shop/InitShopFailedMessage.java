/*
 * Failure event for shop initialisation; RetailActivity hides its loader and toasts the error.
 */
package com.fentazo.auctions.retail.shop;

import com.fentazo.auctions.retail.shop.utils.RetailErrorMessage;

public class InitShopFailedMessage extends RetailErrorMessage {
}

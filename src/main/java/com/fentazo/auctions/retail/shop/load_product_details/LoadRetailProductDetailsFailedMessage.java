/*
 * Failure event for loading one retail product's details, carrying the inherited name and error
 * text.
 */
package com.fentazo.auctions.retail.shop.load_product_details;

import com.fentazo.auctions.retail.shop.utils.RetailErrorMessage;

public class LoadRetailProductDetailsFailedMessage extends RetailErrorMessage {
}

/*
 * Success event that carries the loaded details of a single retail product to whichever subscriber
 * asked for them.
 */
package com.fentazo.auctions.retail.shop.load_product_details;

import com.fentazo.auctions.retail.entities.RetailProductDetails;

public class LoadRetailProductDetailsSuccessfulMessage {
    public RetailProductDetails details;

    public RetailProductDetails getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "LoadProductDetailsSuccessfulMessage{" +
               "details=" + details +
               '}';
    }
}

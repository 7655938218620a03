/*
 * Success event carrying the created checkout's id and its web address. RetailActivity opens that
 * address in a web view pushed onto the back stack.
 */
package com.fentazo.auctions.retail.shop.cart.load_checkout_url;

public class LoadCheckoutSuccessfulMessage {
    public String checkoutId;
    public String checkoutWebUrl;

    public String getCheckoutWebUrl() {
        return checkoutWebUrl;
    }

    @Override
    public String toString() {
        return "AddToCartSuccessfulMessage{" +
               "checkoutId='" + checkoutId + '\'' +
               ", checkoutWebUrl='" + checkoutWebUrl + '\'' +
               '}';
    }

}

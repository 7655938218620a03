package com.fentazo.auctions.retail.shop;

/**
 * Posted once the shop of the tenant's shop entry has answered; RetailActivity then shows the
 * product list.
 */
public class InitShopSuccessfulMessage {
    public String shopName;

    @Override
    public String toString() {
        return "InitShopSuccessfulMessage{" +
               "shopName='" + shopName + '\'' +
               '}';
    }
}

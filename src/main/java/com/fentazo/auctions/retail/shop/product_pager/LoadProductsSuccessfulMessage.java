/*
 * Success event carrying the loaded products as a raw, untyped List, so each reader must cast its
 * elements.
 */
package com.fentazo.auctions.retail.shop.product_pager;

import java.util.List;

public class LoadProductsSuccessfulMessage {
    public List items;

    public List getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "LoadProductsSuccesfullMessage{" +
               "items=" + items +
               '}';
    }
}

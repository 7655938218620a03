package com.fentazo.auctions.retail.shop.product_filter;

/**
 * Posted sticky by the filters screen once a sort is chosen; the product list removes it and loads
 * its first page again in that order.
 */
public class FiltersAppliedMessage {
    public SortField sortField;
    public SortOrder sortOrder;

    @Override
    public String toString() {
        return "FiltersAppliedMessage{" +
               "sortField=" + sortField +
               ", sortOrder=" + sortOrder +
               '}';
    }
}

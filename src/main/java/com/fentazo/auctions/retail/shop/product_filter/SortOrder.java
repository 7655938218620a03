/*
 * Direction of a retail product sort: ascending or descending.
 */
package com.fentazo.auctions.retail.shop.product_filter;

public enum SortOrder {
    ASC,
    DESC
}

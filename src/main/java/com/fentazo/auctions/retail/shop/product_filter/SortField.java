/*
 * Fields a retail product listing can be sorted by: title or price.
 */
package com.fentazo.auctions.retail.shop.product_filter;

public enum SortField {
    TITLE,
    PRICE
}

/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.fentazo.auctions.adapter;

public abstract class BidAmountBase {
}

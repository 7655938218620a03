/*
 * Declares an empty abstract class with no members to inherit.
 */
package com.fentazo.auctions;

public abstract class SellProcessAbstractBase {
}

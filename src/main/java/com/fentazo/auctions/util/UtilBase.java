/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.fentazo.auctions.util;

public abstract class UtilBase {
}

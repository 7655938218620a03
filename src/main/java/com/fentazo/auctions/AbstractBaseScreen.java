/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.fentazo.auctions;

public abstract class AbstractBaseScreen {
}

/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package com.fentazo.auctions.adapter;

public abstract class AdapterBase {
}

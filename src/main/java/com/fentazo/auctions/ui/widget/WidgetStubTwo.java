/*
 * Declares an abstract class that holds no state and no methods.
 */
package com.fentazo.auctions.ui.widget;

public abstract class WidgetStubTwo {
}

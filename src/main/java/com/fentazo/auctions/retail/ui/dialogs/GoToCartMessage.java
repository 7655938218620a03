package com.fentazo.auctions.retail.ui.dialogs;

/**
 * Posted by a cart dialog to ask RetailActivity for the cart screen.
 */
public class GoToCartMessage {
}

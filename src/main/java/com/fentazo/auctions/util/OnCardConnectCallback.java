package com.fentazo.auctions.util;

/**
 * The answer of the card-connect tokenizer: a token, or with isError an error message.
 */
public interface OnCardConnectCallback {
    void onCardConnectTokenReceived(String tokenOrMessage, boolean isError);
}

/*
 * Declares the OAuth client id and secret as public string constants.
 */
package com.fentazo.auctions.util;

public class AuctionConsts {

    public static final String OAUTH_CLIENT_USER = "YOUR_OAUTH_CLIENT_ID";
    public static final String OAUTH_CLIENT_PASS = "YOUR_OAUTH_CLIENT_SECRET";
}

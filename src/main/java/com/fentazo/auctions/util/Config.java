/*
 * Process-wide mutable switches; defaults are non-debug, non-developer and the PROD environment.
 */
package com.fentazo.auctions.util;

public class Config {

    public static boolean DEBUG = false;

    public static boolean DEVELOPER_MODE = false;

    public static String ENV = "PROD";
}

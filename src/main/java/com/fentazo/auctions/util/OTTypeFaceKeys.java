/*
 * Constants for starting the consent SDK: the CDN host, the production and test domain IDs, the
 * banner language, and font keys for its UI configuration.
 */
package com.fentazo.auctions.util;

public class OTTypeFaceKeys {
  public static final String DOMAIN_URL = "cdn.cookielaw.org";
  public static final String PROD_DOMAIN_ID = "<ONETRUST_DOMAIN_ID>";
  public static final String DOMAIN_ID = "<ONETRUST_DOMAIN_ID>-test";
  public static final String LANGUAGE = "en";
  public static final String OT_BANNER_FONT = "ot-banner-font";
  public static final String OT_SDK_LIST_FONT = "ot-sdk-list-font";
  public static final String OT_PC_FONT = "ot-pc-font";
  public static final String OT_VENDOR_LIST_FONT = "ot-vendor-list-font";
  public static final String OT_GENERIC_FONT = "ot-font";

}

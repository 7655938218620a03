package com.fentazo.auctions.util;

/**
 * The build rules of the tenant: its brand configuration, where it has one, laid over the plain
 * defaults of DefaultBuildRules.
 */
public class TenantBuildRules extends DefaultBuildRules {

    TenantBuildRules() {
    }
}

/*
 * Exposes the branding variables and builds relative page paths from the client base URL. With
 * base "shop", getAboutUsUrl returns "/shop/about-us". Without variables (single-argument
 * constructor) the base is "", so the path becomes "//about-us".
 */
package com.fentazo.auctions.automation;

import android.content.Context;

public class VariableManager
        extends Manager {
    private Variables mVariables;

    public VariableManager(Context context) {
        super(context, null);
    }

    public VariableManager(Context context, BrandingResponse brandingResponse) {
        super(context, brandingResponse);
        this.mVariables = brandingResponse.getVariables();
    }

    public String getAboutUsUrl() {
        return String.format("/%1$s/about-us", getClientBaseUrl());
    }

	/**
	 * Falls back to an empty string when no branding variables were supplied.
	 */
	public String getClientBaseUrl () {
		if (mVariables != null) {
			return mVariables.client_base_url_string;
		}
		return "";
	}

    public String getHowBiddingWorksUrl() {
        return String.format("/%1$s/how-bidding-works", getClientBaseUrl());
    }

    public String getTermsAndConditionsUrl() {
        return String.format("/%1$s/terms-and-conditions-root", getClientBaseUrl());
    }

    public Variables getVariables() {
        return this.mVariables;
    }
}

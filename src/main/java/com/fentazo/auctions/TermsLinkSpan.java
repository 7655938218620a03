/*
 * Grey underlined link span that opens the terms and conditions page in WebViewActivity. The page
 * is marked as not top level and tagged with the LOGIN menu drawer option; the registering
 * fragment starts the activity.
 */
package com.fentazo.auctions;

import android.content.Intent;
import android.view.View;

import com.fentazo.auctions.ui.WebViewActivity;
import com.fentazo.auctions.util.MenuDrawerActivity;

public class TermsLinkSpan extends RegisterFragmentDefaultImpl.UnderlinedLinkSpan {
    public final RegisterFragmentDefaultImpl fragment;

    public TermsLinkSpan(RegisterFragmentDefaultImpl fragment) {
        // UnderlinedLinkSpan is an inner class of the fragment, so this span must be bound to that
        // instance; its drawing code gets the colour through that fragment's context.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.ARG_PAGE, "terms-and-conditions-root");
        intent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);

        // Sends the same page and LOGIN drawer option as the terms link built in getTermsMessage,
        // so both paths open the same screen.
        intent.putExtra(WebViewActivity.ARG_MENU_DRAWER_OPTION, MenuDrawerActivity.MenuDrawerOption.LOGIN.getValue());
        fragment.startActivity(intent);
    }
}

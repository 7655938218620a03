/*
 * Clickable span that opens the privacy policy page in WebViewActivity, marked as not top level.
 * It uses the registering fragment both as the outer instance its inner-class base requires and as
 * the context that starts the activity.
 */
package com.fentazo.auctions;

import android.content.Intent;
import android.view.View;

import com.fentazo.auctions.ui.WebViewActivity;

public class PrivacyLinkSpan extends RegisterFragmentDefaultImpl.UnderlinedLinkSpan {
    public final RegisterFragmentDefaultImpl fragment;

    public PrivacyLinkSpan(RegisterFragmentDefaultImpl fragment) {
        // UnderlinedLinkSpan is an inner class, so it must be bound to this fragment; its
        // updateDrawState resolves the link colour through that fragment.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {

        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.ARG_PAGE, "privacy_policy");
        intent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);

        fragment.startActivity(intent);

    }
}

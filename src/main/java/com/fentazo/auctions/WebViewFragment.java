/*
 * Shows one url in a WebView built in onCreateView and rebuilt each time the view is created, with
 * the url and zoom flag read from the argument bundle. The host receives page start and finish
 * events through the client installed there, but only while it is attached, since onAttach sets
 * the listener and onDetach clears it. Back presses go through handleBackButton, which uses
 * canGoBack and so works only between onCreateView and onDestroyView, when webView is set.
 */
package com.fentazo.auctions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentazo.auctions.util.BaseFragment;

/**
 * Shows one page in a web view. The url comes in the arguments; a url without a scheme, such as
 * "departments.html", is read from the app's assets. The host hears of each page load through
 * WebViewListener when it implements it.
 */
public class WebViewFragment extends BaseFragment {

    /**
     * The key is the class's simple name plus a suffix, for example "WebViewFragment.url".
     */
    public static final String ARG_URL = WebViewFragment.class.getSimpleName() + ".url";
    public static final String ARG_ZOOM_ENABLED = WebViewFragment.class.getSimpleName() + ".zoomEnabled";

    /**
     * Null until onCreateView and again after onDestroyView; canGoBack checks for that.
     */
    public WebView webView;
    /**
     * Null when the host context does not implement the interface, so the client callbacks skip
     * it.
     */
    public WebViewListener listener;

    public interface WebViewListener {
        void onWebViewPageStarted(String url);

        void onWebViewPageFinished(String url);
    }

    /**
     * The zoom flag turns on pinch zoom only; the on-screen zoom buttons stay hidden in
     * onCreateView.
     */
    public static WebViewFragment createInstance(String url, boolean zoomEnabled) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_ZOOM_ENABLED, zoomEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the url to show; the page loads when the view is next created.
     */
    public void updateArgumentsForUrl(String url) {
        // The bundle is changed in place, so a view that already exists keeps its current page.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putString(ARG_URL, url);
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    /**
     * Steps back in the page history. Returns false when there is nothing to go back to, so the
     * host handles the press.
     */
    public boolean handleBackButton() {
        if (canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface gets no page events.
        listener = (context instanceof WebViewListener) ? (WebViewListener) context : null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new WebView is made per view creation, so back history does not outlive the view.
        webView = new WebView(inflater.getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Bundle args = getArguments();
        // Missing arguments or a missing flag leave zoom off.
        boolean zoomEnabled = args != null && args.getBoolean(ARG_ZOOM_ENABLED, false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(zoomEnabled);
        settings.setDisplayZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Checked on each callback because onDetach may clear the listener while a page is
                // still loading.
                if (listener != null) {
                    listener.onWebViewPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onWebViewPageFinished(url);
                }
            }
        });

        String url = (args != null) ? args.getString(ARG_URL) : null;
        if (url != null) {
            webView.loadUrl(Uri.parse(url).getScheme() == null ? "file:///android_asset/" + url : url);
        }
        return webView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        webView = null;
        super.onDestroyView();
    }
}

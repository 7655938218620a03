/*
 * Shows a checkout page in a WebView. The URL comes in through fragment arguments set by
 * newInstance and is loaded once the view exists. A chrome client drives a progress bar from the
 * page's load progress, and a view client inspects each page start. When a URL ends with
 * thank_you, the cart is cleared and the whole back stack is popped.
 */
package com.fentazo.auctions.retail.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.fentazo.auctions.databinding.FragmentRetailWebviewBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.retail.shop.RetailShop;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

public class RetailWebviewFragment extends BaseFragment {

    public static final String TAG = "b";
    public ProgressBar progressBar;
    public WebView webView;
    private static final String ARG_URL = "key_url";

    /**
     * Attached to the web view in setupWebView; it logs each URL as its page begins loading and
     * passes it on for the order-complete check.
     */
    public final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.LOGD(TAG, "Loading url: " + url);
            onUrlLoaded(url);
        }
    };

    /**
     * Forwards load progress, reported from 0 to 100, to the progress bar.
     */
    public final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            updateProgress(newProgress);
        }
    };

    public final void onUrlLoaded(String url) {
        // Matches only when thank_you is the very end of the URL, e.g. ".../thank_you" matches but
        // ".../thank_you?x=1" or ".../thank_you/" does not.
        if (url.endsWith("thank_you")) {
            // The order is placed: the cart is emptied and the shop's screens close back to the
            // product list.
            RetailShop.getInstance().getCart().clear();
            // A page event can arrive after the fragment is detached, when
            // getParentFragmentManager would throw.
            if (isAdded()) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, not just this page,
                // so the cart and filter screens beneath it close too.
                getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    public final void updateProgress(int progress) {
        // At 100 the load is complete, so the bar is hidden rather than left full; any lower value
        // shows it again, e.g. 40 fills it to 40 of 100.
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setProgress(progress);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void setupWebView(FragmentRetailWebviewBinding b) {
        // Runs from onCreateView, so onViewCreated later replaces this title with the checkout
        // title.
        getSupportActionBar().setTitle(R.string.item_details);
        webView = b.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        progressBar = b.loader;
        // A maximum of 100 matches the 0 to 100 range that onProgressChanged reports, so values
        // are passed through unscaled.
        progressBar.setMax(100);
    }

    /**
     * The URL is stored in the arguments bundle, which the fragment manager keeps when it
     * recreates the fragment.
     */
    public static RetailWebviewFragment newInstance(String url) {
        final Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        final RetailWebviewFragment fragment = new RetailWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentRetailWebviewBinding b = DataBindingUtil.inflate(inflater, R.layout.fragment_retail_webview, container, false);

        setupWebView(b);

        return b.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getSupportActionBar().setTitle(R.string.checkout);

        // webView has been set by setupWebView in onCreateView, and the arguments are present when
        // the fragment was built through newInstance.
        loadUrl(getArguments().getString(ARG_URL));
    }

    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }
}

/*
 * Shows a 360-degree view page in a WebViewFragment. onCreate reads "spincar_url" from the intent,
 * asks the UserController to fetch the viewer data, and shows a card that leads back. The
 * GetSpicarURLSuccessEvent handler then adds the fragment with the returned URL, while the error
 * event only prints the stack trace. After each page loads, the title is set again and the menu
 * drawer is turned on or off depending on the web view's back history.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.WebViewFragment;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.event.GetSpicarURLErrorEvent;
import com.fentazo.auctions.event.GetSpicarURLSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.SpincarResponse;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.MenuDrawerActivity;

public class SpincarWebViewActivity extends MenuDrawerActivity implements WebViewFragment.WebViewListener {


    @Override
    public int getContentView() {
        return R.layout.activity_spincar_webview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.title_360_view));
        // With the drawer indicator off, the home button in onOptionsItemSelected takes the back
        // path.
        setActionBarDrawerIndicatorEnabled(false);

        String spincarUrl = getIntent().getStringExtra("spincar_url");

        // With a null or empty URL nothing is fetched and the return card keeps its layout
        // visibility, so the screen stays empty.
        if (!TextUtils.isEmpty(spincarUrl)) {
            UserController controller = BaseApplication.getAppInstance().getUserController();
            controller.fetchSpicar(spincarUrl);

            CardView cardView = findViewById(R.id.cv_return_to_bidding_room);
            if (cardView != null) {
                cardView.setVisibility(View.VISIBLE);
                // The card acts as a back button, the same as the toolbar up arrow.
                cardView.setOnClickListener(v -> onReturnToBiddingRoomClicked(v));
            }
        }
    }

    public final void onReturnToBiddingRoomClicked(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        colorizeToolbar();
        // Returns true without inflating a menu, so the toolbar shows no menu items, only the
        // colours from colorizeToolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When the drawer indicator is on, the parent class handles the home click;
                // otherwise it acts as back. Both paths report it as handled.
                if (isActionBarDrawerIndicatorEnabled()) {
                    super.onOptionsItemSelected(item);
                } else {
                    getOnBackPressedDispatcher().onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onEventMainThread(GetSpicarURLSuccessEvent event) {

        SpincarResponse response = event.getSpincarResponse();

        // A null response or an empty URL is ignored and no fragment is shown.
        if (response != null && !TextUtils.isEmpty(response.url)) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.fragment);
            FragmentTransaction ft = fm.beginTransaction();

            // Adds the web view only when the container is empty, so a second success event does
            // not stack another fragment.
            if (fragment == null) {
                fragment = WebViewFragment.createInstance(response.url, false);
                ft.add(R.id.fragment, fragment);
                ft.commit();
            }
        }
    }

    public void onEventMainThread(GetSpicarURLErrorEvent event) {
        if (event.getError() != null) {
            // Errors only go to the log; the user gets no message.
            event.getError().printStackTrace();
        }
    }

    @Override
    public void onWebViewPageStarted(String url) {

    }

    @Override
    public void onWebViewPageFinished(String url) {

        setTitle(getString(R.string.title_360_view));
        setActionBarDrawerIndicatorEnabled(false);

        FragmentManager fm = getSupportFragmentManager();
        WebViewFragment webFragment = (WebViewFragment) fm.findFragmentById(R.id.fragment);
        // The drawer stays off when there is no web fragment, when the page has back history, or
        // when no drawer option is selected; it is enabled only when all three checks pass.
        if(webFragment == null || webFragment.canGoBack() || getSelectedMenuDrawerOption() == null) {
            setMenuDrawerEnabled(false);
        } else {
            setMenuDrawerEnabled(true);
        }
    }

}

/*
 * Lists the artists the user watches in a drawer activity, using an ArtistQueryFragment that is
 * added once and then restored by the fragment manager after recreation. Picking an artist starts
 * the watched-artist lots screen, or its branded replacement, with the artist's id and name.
 * Tapping the empty view closes this screen.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.ArtistQueryFragment;
import com.fentazo.auctions.automation.BrandedString;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.BooleanQueryValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.ArtistSummaryEntry;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.Utils;

public class WatchedArtistsActivity extends MenuDrawerActivity implements ArtistQueryFragment.Callbacks {

    /**
     * Looks up a branded subclass by name at run time and falls back to this class when it is not
     * on the classpath.
     */
    public static Class getBrandedClass() {
        try {
            return Class.forName("com.fentazo.auctions.ui.branding.WatchedArtistsActivityBrandImpl");
        } catch (ClassNotFoundException e) {
            return WatchedArtistsActivity.class;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_watched_artists;
    }

    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerOption.WATCHED_ARTISTS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String baseTitle = getString(R.string.activity_title_watched_artists);
        BrandedString artistTitle =
                BaseApplication.getAppInstance().
                        getBrandingController().
                        getConfigurationManager().getTitleForArtist();
        // A brand-specific artist label, when configured, rewrites the base title. Without one,
        // the plain string is used.
        if (artistTitle != null) {
            setTitle(BrandingController.transformArtistText(baseTitle, artistTitle));
        } else {
            setTitle(baseTitle);
        }

        Utils.setToolbarTitleTextSize(getToolbar());
        FragmentManager fragmentManager = getSupportFragmentManager();
        ArtistQueryFragment fragment = (ArtistQueryFragment) fragmentManager.findFragmentById(R.id.fragmentArtistQuery);
        // Null only on first creation. After recreation the fragment manager restores the fragment
        // by container id, and adding it again would stack a second copy.
        if (fragment == null) {
            String uri = AuctionsApiURLs.INSTANCE.getArtistsURL();
            AuctionsApiUrlParamBuilder auctionsApiUrlParamBuilder = new AuctionsApiUrlParamBuilder(
                    uri)
                    .setWatchedArtist(BooleanQueryValue.ALWAYS_TRUE);

            fragment = ArtistQueryFragment.createInstance(auctionsApiUrlParamBuilder.build());
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragmentArtistQuery , fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsUtils.getInstance().trackView("WatchedArtistsScreen");
    }

    @Override
    public void onArtistSelected(int position, ArtistSummaryEntry artist) {
        // The branded lots class is resolved here so a brand replacement also receives the artist
        // id and name extras.
        Intent intent = new Intent(this, WatchedArtistLotsActivity.getBrandedClass());
        intent.putExtra(WatchedArtistLotsActivity.EXTRA_ARTIST_ID, artist.row_id);
        intent.putExtra(WatchedArtistLotsActivity.EXTRA_ARTIST_NAME, artist.name);
        startActivity(intent);
    }

    @Override
    public void onEmptyViewClick() {
        finish();
    }

    @Override
    public boolean shouldOverlayMenuDrawer() {
        // When the layout pins the drawer as a static sidebar, the drawer does not overlay the
        // content.
        return !getResources().getBoolean(R.bool.watched_artists_menu_static_sidebar);
    }
}

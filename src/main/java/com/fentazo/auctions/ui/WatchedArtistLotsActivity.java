/*
 * Shows one artist's lots in two swipeable tabs, upcoming and past. Each tab is a LotQueryFragment
 * filtered by the artist id from the launching intent. The page-change callback records which
 * fragment is current, and taps and watch toggles act on that fragment's list. A tap stores the
 * lot and its position and opens the single-pane review screen. On an OK result, the returned lot
 * gets the user's latest bid for it and is written back into the current list at the stored
 * position.
 */
package com.fentazo.auctions.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.databinding.ActivityWatchLotListBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.widget.EmptyResultsInfo;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayoutHelper;
import com.fentazo.auctions.ui.widget.SlidingTabLayout;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuctionLotSummaryEntryListDataHolder;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

public class WatchedArtistLotsActivity extends ToolbarActivity implements LotQueryFragment.LotItemClickListener, LotQueryFragment.WatchLotCallback {
    /**
     * Both extra keys are prefixed with the simple class name. WatchedArtistsActivity fills them
     * from the chosen artist.
     */
    public static final String EXTRA_ARTIST_ID = WatchedArtistLotsActivity.class.getSimpleName() + ".artistId";
    public static final String EXTRA_ARTIST_NAME = WatchedArtistLotsActivity.class.getSimpleName() + ".artistName";

    /**
     * Lot from the last tap or watch toggle. It is replaced by the lot returned from the review
     * screen before the row is refreshed.
     */
    public AuctionLotSummaryEntry selectedLot;
    /**
     * List position of that lot; -1 means none yet, and refreshSelectedLot does nothing until a
     * position has been stored.
     */
    public int selectedIndex = -1;
    public ArtistLotsPagerAdapter pagerAdapter;

    public ViewPager2 viewPager;
    public FixedSlidingTabLayout slidingTabs;
    /**
     * Review results come back under request code 1222, the only code handleActivityIntentResult
     * acts on.
     */
    public final ActivityResultLauncher lotReviewLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleActivityIntentResult(1222, result.getResultCode(), result.getData()));

    /**
     * Looks up a branded subclass by name at run time and falls back to this class when it is
     * absent. Callers start the returned class rather than this one directly.
     */
    public static Class getBrandedClass() {
        try {
            return Class.forName("com.fentazo.auctions.ui.branding.WatchedArtistLotsActivityBrandImpl");
        } catch (ClassNotFoundException e) {
            return WatchedArtistLotsActivity.class;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_watch_lot_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The title is set only when extras exist. Without extras, artistId below is null as
            // well.
            setTitle(extras.getString(EXTRA_ARTIST_NAME));
            Utils.setToolbarTitleTextSize(getToolbar());
        }
        colorizeToolbar();
        String artistId = extras != null ? extras.getString(EXTRA_ARTIST_ID) : null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        pagerAdapter = new ArtistLotsPagerAdapter(getSupportFragmentManager(), artistId, getLifecycle());
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // On each page change the menu is rebuilt and the adapter's current fragment is
                // updated. This way, later taps and refreshes act on the visible tab's list.
                supportInvalidateOptionsMenu();
                pagerAdapter.selectCurrentFragment(position);
            }
        });
        slidingTabs = (FixedSlidingTabLayout) findViewById(R.id.slidingTabs);

        // Custom branding colors take priority. Otherwise the default toolbar tab colors apply, as
        // long as the tab layout exists in this layout.
        if (DefaultBuildRules.getInstance().isUsingCustomViewPagerBackground()) {
            applyCustomTabColors();
        } else if (slidingTabs != null) {
            final int indicatorColor = ContextCompat.getColor(this, R.color.toolbar_sliding_tab_text_color);
            final int textColor = ContextCompat.getColor(this, R.color.toolbar_sliding_tab_selection_color);
            FixedSlidingTabLayoutHelper.setSlidingLayoutColors(slidingTabs, indicatorColor, textColor);

        }

        if (slidingTabs != null) {
            // Tab titles come from the adapter, so a page index outside 0 and 1 gets an empty
            // title.
            slidingTabs.setViewPager(viewPager, position -> WatchedArtistLotsActivity.this.getTabTitle(position));
        }

    }

    /**
     * Uses the footer background color for both the selected tab and the indicator, with the
     * indicator thickness read from resources. The colorizer returns 0 for dividers, which is a
     * fully transparent color.
     */
    private void applyCustomTabColors() {
        final int selectedColor = ContextCompat.getColor(this, R.color.footer_background_color);
        final int indicatorColor = selectedColor;
        final int height = getResources().getInteger(R.integer.viewpager_selected_tab_indicator_view_height);

        if (slidingTabs != null) {
            FixedSlidingTabLayoutHelper.setSlidingLayoutColors(slidingTabs, selectedColor, indicatorColor);
            slidingTabs.setIndicatorThickness(height);
            slidingTabs.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_background_grey));
            slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return selectedColor;
                }

                @Override
                public int getDividerColor(int position) {
                    return 0;
                }
            });
        }
    }


    public final String getTabTitle(int position) {
        return pagerAdapter.getPageTitle(position);
    }

   @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts like the back button instead of going to a parent
                // screen.
                getOnBackPressedDispatcher().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsUtils.getInstance().trackView("WatchedArtistLotsScreen");
    }

    @Override
    public void onLotItemClick(int position, AuctionLotSummaryEntry lot) {
        selectedLot = lot;
        selectedIndex = position;
        boolean isLotDetailsSwipeable = DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable();
        // Null until selectCurrentFragment has stored a fragment for the visible page; in that
        // case the lot list is not shared.
        LotQueryFragment currentFragment = pagerAdapter.getLotQueryFragment();
        Intent reviewIntent = new Intent(this, ItemReviewSinglePaneActivity.class);
        reviewIntent.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT);
        reviewIntent.putExtra(LotItemReviewFragment.EXTRA_LOT_ITEM, lot);
        // With swipeable lot details, the current tab's whole lot list goes to a static holder so
        // the review screen can page through it. Otherwise only the tapped lot is sent, as an
        // extra.
        if (isLotDetailsSwipeable && currentFragment != null) {
            AuctionLotSummaryEntryListDataHolder.setData(currentFragment.getLots());
        }
        lotReviewLauncher.launch(reviewIntent);
    }

    @Override
    public void onWatchLotItemClick(int position, AuctionLotSummaryEntry lot) {
        selectedIndex = position;
        selectedLot = lot;
        LotController lotController = ((BaseApplication) getApplication()).getLotController();

        // Toggles the watch state based on the lot's current flag. The position is passed along
        // with the lot to the controller.
        if (!selectedLot.is_watched()) {
            lotController.watchLotAt(lot, position);
        } else {
            lotController.unwatchLotAt(lot, position);
        }
    }
    public void handleActivityIntentResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1222 && resultCode == Activity.RESULT_OK) {

            // On an OK result, the lot returned by the review screen replaces the stored
            // selection, and its row is refreshed at the stored index.
            AuctionLotSummaryEntry lotSummaryEntry = data.getParcelableExtra(LotItemReviewFragment.EXTRA_AUCTION_LOT_SUMMARY_ENTRY);
            if (lotSummaryEntry != null) {
                selectedLot = lotSummaryEntry;
                refreshSelectedLot();
            }
        }
    }
    /**
     * Acts only once a lot has been picked and a customer is signed in. It finds the registration
     * for the lot's auction and copies in the bid whose lot id matches; if several match, the last
     * one in the list wins. The lot is written back at its stored index even when no registration
     * or bid is found.
     */
    public final void refreshSelectedLot() {

        if (selectedIndex > -1 && selectedLot != null) {
            UserController userController = BaseApplication.getAppInstance().getUserController();
            RegistrationEntry registration = null;

            if (userController.getCustomer() != null) {
                String auctionId = selectedLot.getAuction().row_id;

                registration = userController.findRegistration(auctionId);

                if (registration != null) {
                    // update selected lot with the latest bid entry.
                    for (BidEntry bid : registration.bids) {
                        // Bids are matched by lot id against the selected lot's row id.
                        if (bid.getLotId().equals(selectedLot.row_id)) {
                            selectedLot._bidEntry = bid;
                        }
                    }
                }
                refreshLotItem(selectedIndex, selectedLot);
            }
        }

    }

    public final void refreshLotItem(int position, AuctionLotSummaryEntry lot) {
        // The update goes to whichever tab is current at this moment, at the given index. If no
        // fragment has been stored yet, nothing happens.
        LotQueryFragment currentFragment = pagerAdapter.getLotQueryFragment();
        if (currentFragment != null) {
            currentFragment.updateItem(position, lot);
        }
    }
    @Override
    public boolean useDataBinding(ViewGroup viewGroup) {
        // Inflates the layout through data binding directly into the given parent and binds the
        // brand color manager. It returns true once the binding is attached.
        ActivityWatchLotListBinding binding =
                DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_watch_lot_list, viewGroup, true);
        binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());
        return true;
    }

    /**
     * Adapter for the two tabs. ViewPager2 asks it to create the fragments on demand, and it keeps
     * each one in its own array, indexed by page, so the activity can reach the visible one.
     */
    public class ArtistLotsPagerAdapter extends FragmentStateAdapter {

        public String artistId;
        public Fragment[] fragments;

        public LotQueryFragment currentFragment;

        public ArtistLotsPagerAdapter(FragmentManager fm, String artistId, Lifecycle lifecycle) {
            super(fm, lifecycle);
            this.artistId = artistId;
            // getItemCount is fixed at 2, so the array holds one slot per tab.
            fragments = new Fragment[getItemCount()];
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        public String getPageTitle(int i) {
            switch (i) {
                case 0:
                    return getString(R.string.watched_lots_upcoming);
                case 1:
                    return getString(R.string.watched_lots_past);
                default:
                    // Any index other than 0 or 1 gets an empty title.
                    return "";
            }
        }

        @Override
        public Fragment createFragment(int i) {
            LotQueryFragment lotQueryFragment;
            int publicId;
            EmptyResultsInfo resultsInfo = new EmptyResultsInfo(R.string.empty_zero_lots, R.string.empty_zero_lots_more, R.drawable.icon_lots_large);
            if (i == 0) {
                publicId = 100;
                String uri = AuctionsApiURLs.INSTANCE.getUpcomingLotsURL();
                AuctionsApiUrlParamBuilder auctionsApiUrlParamBuilder = new AuctionsApiUrlParamBuilder(
                        uri)
                        .setArtist(artistId)
                        .orderBy(OrderByField.AUCTION_DATE, OrderValue.ASC)
                        .orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);
                lotQueryFragment = LotQueryFragment.createInstance(auctionsApiUrlParamBuilder.build(), publicId);

                lotQueryFragment.setEmptyResultsInfo(resultsInfo);
            } else {
                publicId = 200;
                String uri = AuctionsApiURLs.INSTANCE.getPastLotsURL();
                AuctionsApiUrlParamBuilder auctionsApiUrlParamBuilder = new AuctionsApiUrlParamBuilder(
                        uri)
                        .setArtist(artistId)
                        .orderBy(OrderByField.AUCTION_DATE, OrderValue.DESC)
                        .orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);
                lotQueryFragment = LotQueryFragment.createInstance(auctionsApiUrlParamBuilder.build(), publicId);
                lotQueryFragment.setEmptyResultsInfo(resultsInfo);
            }
            // Stored by page index so selectCurrentFragment can find it.
            fragments[i] = lotQueryFragment;
            return fragments[i];
        }

        public LotQueryFragment getLotQueryFragment() {
            return currentFragment;
        }

        public void selectCurrentFragment(int selectedPosition) {
            if (fragments.length == 0) {
                return;
            }
            // Reads whatever createFragment stored for the page. For a page not yet created,
            // currentFragment becomes null.
            currentFragment = (LotQueryFragment) fragments[selectedPosition];
        }
    }
}

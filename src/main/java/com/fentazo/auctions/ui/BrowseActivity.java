/*
 * Browse screen inside the menu drawer that hosts a category list and turns picks into navigation.
 * onCreate adds a CategorySelectionFragment only when the container is empty. Choosing a category
 * opens CatalogTwoPaneActivity with an upcoming-lots URL filtered to that category, while auction
 * and lot callbacks open their own detail screens. The remaining callbacks, such as empty lists,
 * load errors, past sales and about us, do nothing here.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.CategorySelectionFragment;
import com.fentazo.auctions.ClassicAuctionQueryFragment;
import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CategorySummaryEntry;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.MenuDrawerActivity;

import java.util.ArrayList;
import java.util.Collection;

public class BrowseActivity extends MenuDrawerActivity implements ClassicAuctionQueryFragment.ClassicAuctionQueryCallbacks,
        CategorySelectionFragment.CategorySelectionCallbacks, LotQueryFragment.LotItemClickListener {

    @Override
    public int getContentView() {
        return R.layout.activity_browse;
    }

    @Override
    public boolean shouldOverlayMenuDrawer() {
        // Overlays the drawer unless the static-sidebar resource is true; being a resource, the
        // value can differ per device configuration.
        return !getResources().getBoolean(R.bool.home_menu_static_sidebar);
    }
    
    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerOption.BROWSE;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setTitle(R.string.activity_title_browse);
        
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = null;
        
        /*
         * Add selection fragment if needed
         */
        Fragment f = fm.findFragmentById(R.id.fragment);
        
        // After recreation the fragment manager restores the fragment into the container, so
        // adding only when none is found avoids stacking a second copy.
        if (f == null) {
            ft = fm.beginTransaction();
            f = CategorySelectionFragment.newInstance();
            ft.add(R.id.fragment, f);
            ft.commit();
        }
    }

    /**
     * Opens the upcoming lots of the picked category
     */
    @Override
    public void onCategorySelected(int position, CategorySummaryEntry data,
            SparseBooleanArray checked) {
        // Only the single picked category goes into the filter and the checked array is ignored.
        // For a category named Paintings, the catalog opens titled Paintings with the
        // upcoming-lots URL restricted to that one category.
        AuctionsApiUrlParamBuilder params = new AuctionsApiUrlParamBuilder(AuctionsApiURLs.INSTANCE.getUpcomingLotsURL(), true);
        ArrayList<CategorySummaryEntry> categories = new ArrayList<CategorySummaryEntry>();

        categories.add(data);
        params.setCategories(categories);

        Intent intent = new Intent(this, CatalogTwoPaneActivity.class);
        intent.putExtra(CatalogTwoPaneActivity.EXTRA_TITLE, data.name);
        // The lots mode value is chosen by the build rule for showing headers on past-auction
        // lots.
        intent.putExtra(CatalogTwoPaneActivity.EXTRA_LOTS_MODE, DefaultBuildRules.getInstance().showsHeaderForPastAuctionLots() ?
                                                                200 :
                                                                1);
        intent.putExtra(CatalogTwoPaneActivity.EXTRA_LOTS_TYPE, CatalogTwoPaneActivity.LotsType.BROWSE 
                .getCode()); 
        intent.putExtra(CatalogTwoPaneActivity.EXTRA_LOTS_URL, params.build()); 
        startActivity(intent);
    }

    @Override
    public void onCategoriesEmpty() {
        // Nothing to do here
    }

    /**
     * Load errors are not reported from this activity.
     */
    @Override
    public void onCategoryLoadError(Exception e) {
    }

    @Override
    public void onAuctionClick(AuctionSummaryEntry data){
        Intent intent = new Intent(this, AuctionLotsActivity.class);
        intent.putExtra(CatalogBaseActivity.ARG_AUCTION, data);
        startActivity(intent);
    }
    
    @Override
    public void onOpenAuctionBids(AuctionSummaryEntry data) {
        
        // The target class comes from UserAuctionBidsActivity.getActivityClass(), and the auction
        // travels under the key_auction extra.
        Intent intent = new Intent(this, UserAuctionBidsActivity.getActivityClass());
        intent.putExtra("key_auction", data);
        startActivity(intent);
    }

    @Override
    public void onJoinLiveAuction(AuctionSummaryEntry data) {
        // Nothing, not used here
    }

    @Override
    public void onAuctionsEmpty() {
    }

    @Override
    public void onAuctionsLoaded(Collection auctions) {
        // Nothing here
    }

    @Override
    public void onShowPastSales() {
    }

    @Override
    public void onShowAboutUs() {
        // Nothing here
    }

    @Override
    public void onLotItemClick(int position, AuctionLotSummaryEntry data) {
        // Null entries are ignored; otherwise the lot opens in the single-pane review screen,
        // tagged with the lot item type.
        if(data != null){
            Intent intent = new Intent(this, ItemReviewSinglePaneActivity.class);
            intent.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT);
            intent.putExtra(LotItemReviewFragment.EXTRA_LOT_ITEM, data);
            startActivity(intent);
        }
    }
}

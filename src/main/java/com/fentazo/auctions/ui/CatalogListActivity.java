package com.fentazo.auctions.ui;

import com.fentazo.auctions.ClassicAuctionQueryFragment;
import com.fentazo.auctions.MockupItemListFragment;

/**
 * a common base for catalog activities hosting
 * the auction query fragment and the item list fragment
 */
public abstract class CatalogListActivity extends CatalogBaseActivity implements ClassicAuctionQueryFragment.ClassicAuctionQueryCallbacks, MockupItemListFragment.Callbacks {
}

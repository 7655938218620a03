/*
 * Premium presenter that replaces the single fragment container with a ViewPager2 and sliding tab
 * strip. init runs the parent with reloadLots true, so the parent attaches no fragment. It then
 * installs a ClassicAuctionPagerAdapter whose callback stores each created LotQueryFragment in
 * lotQueryFragment, the field the inherited menu code reads. Page changes invalidate the options
 * menu so the inherited tab-dependent visibility is recomputed. The presenter also requests the
 * lot summary as its own callback; success stores the entry and rebuilds the tab strip.
 */
package com.fentazo.auctions.util;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.LotsSummaryEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayoutHelper;

public class AuctionLotsActivityPhonePresenterPremiumImpl extends AuctionLotsActivityPhonePresenterDefaultImpl
        implements AuctionLotsActivityPhonePresenter.UpdateLotSummaryInterface
{
    public AuctionLotsActivityPhonePresenterPremiumImpl(AuctionLotsActivity activity, AuctionSummaryEntry auction)
    {
        super(activity, auction);
    }

    @Override
    public void init(boolean reloadLots)
    {
        // Passing true makes the parent skip fragment creation and initLiveSales; initLiveSales is
        // called at the end of this method instead.
        super.init(true);

        // keep track of the lot query fragment that the pager adapter creates
        adapter = new ClassicAuctionPagerAdapter(mActivity.getSupportFragmentManager(), auction, (fragment) -> {
            lotQueryFragment = fragment;
        }, mActivity.getLifecycle());
        viewPager = (ViewPager2) mActivity.findViewById(R.id.viewPager);
        viewPager.setVisibility(View.VISIBLE);
        // The unused container is hidden so only the pager is visible.
        mActivity.findViewById(R.id.fragmentLotQuery).setVisibility(View.GONE);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                // Invalidating recreates the options menu, so the inherited menu code can apply
                // the new tab's search, filter and jump-to visibility.
                mActivity.supportInvalidateOptionsMenu();
                // preventing search view and popup to be shown on both tabs
                mActivity.trackCurrentScreen();
                // Page 0 (upcoming) hides the jump-to-lot popup; any other page shows the lots
                // overlay.
                if(position == 0)
                {
                    mActivity.hideJumpToLopPopup();
                }
                else
                {
                    mActivity.showLotsOverlay();
                }
            }
        });

        //setups fixed sliding tab layout
        mSlidingTabs = (FixedSlidingTabLayout) mActivity.findViewById(R.id.slidingTabs);
        // Layouts without the tab strip skip colouring and titles; a later summary success then
        // only stores the entry.
        if (mSlidingTabs != null)
        {
            int backgroundcolor = ContextCompat.getColor(mActivity, R.color.toolbar_sliding_tab_text_color);
            int selectionColor = ContextCompat.getColor(mActivity, R.color.toolbar_sliding_tab_selection_color);
            FixedSlidingTabLayoutHelper.setSlidingLayoutColors(mSlidingTabs, backgroundcolor, selectionColor);
            // Tab titles come from the adapter's getPageTitle for each position.
            mSlidingTabs.setViewPager(viewPager, position -> adapter.getPageTitle(position));
        }

        // the tab labels show the auction's lot count once the summary arrives
        if (auction != null) {
            // This presenter is the callback, so the result arrives in onLotSummaryApiSuccess or
            // onLotSummaryApiFailed.
            mActivity.getAuctionController().getLotsSummary(auction.row_id, this);
        }

        //live sales
        initLiveSales();
    }

    @Override
    public void onLotSummaryApiSuccess(LotsSummaryEntry entry)
    {
        // Stored on the presenter before the strip is rebuilt.
        lotsSummaryEntry = entry;
        if (mSlidingTabs != null)
        {
            mSlidingTabs.populateTabStrip();
        }
    }

    @Override
    public void onLotSummaryApiFailed(Throwable throwable)
    {
        // A failure is only logged; the tabs keep their current titles.
        LogUtil.LOGE(TAG, "Lots summary failed: " + throwable.getMessage());
    }

    @Override
    public void updateItem(int position, AuctionLotSummaryEntry item)
    {
        // Read once into a local; before init sets the adapter, updates are dropped.
        ClassicAuctionPagerAdapter adapter = this.adapter;
        if(adapter != null)
        {
            LotQueryFragment itemFragment = adapter.getLotQueryFragment();
            if(itemFragment != null)
            {
                itemFragment.updateItem(position, item);
            }
        }
    }

}

/*
 * Supplies a ViewPager2 with the pages of one auction lot's detail screen, keeping the lot, its
 * auction summary and its video metadata so each page fragment can be built from them. The
 * constructor fills the fragments list by calling createPageFragment for every position below
 * getItemCount. createFragment later overwrites the entry at the requested position, so the list
 * holds the most recently built instance of each page. Building position 0 also stores the new
 * fragment in videoReviewFragment, which getVideoReviewFragment returns.
 */
package com.fentazo.auctions.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fentazo.auctions.AuctionBidHistoryFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.VideoItemReviewContainerFragment;
import com.fentazo.auctions.svc.BooleanQueryValue;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.VideoMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * Two pages, video review at position 0 and bid history at position 1. All fragments are created
 * in the constructor, and createFragment builds a fresh instance each time a page is requested.
 */
public class AuctionLotDetailPagerAdapter extends FragmentStateAdapter {
    /**
     * Titles read by getPageTitle; nothing in this class adds to the list, so any position at or
     * past its size falls back to "no title".
     */
    public List pageTitles = new ArrayList();
    /**
     * Indexed by page position; createFragment calls set on it, which needs an entry to exist
     * already at that index, so createFragments must have run first.
     */
    public List fragments = new ArrayList();
    public AuctionSummaryEntry auctionSummary;
    public AuctionLotDetailEntry lotDetail;
    public VideoItemReviewContainerFragment videoReviewFragment;
    public VideoMetaData videoMetaData;

    public AuctionLotDetailPagerAdapter(FragmentManager fm, AuctionLotDetailEntry lotDetail, AuctionSummaryEntry auctionSummary, VideoMetaData videoMetaData, Lifecycle lifecycle) {
        super(fm, lifecycle);
        this.lotDetail = lotDetail;
        this.auctionSummary = auctionSummary;
        this.videoMetaData = videoMetaData;

        // Must follow the field assignments above, because createPageFragment reads videoMetaData,
        // lotDetail and auctionSummary.
        createFragments();
    }

    private void createFragments() {
        for (int i = 0; i < getItemCount(); i++) {
            Fragment frag = createPageFragment(i);
            fragments.add(frag);
        }
    }

    @Override
    public Fragment createFragment(int i) {
        Fragment frag = createPageFragment(i);
        fragments.set(i, frag);
        return frag;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    public String getPageTitle(int position) {
        String url = "no title";

        if (position < pageTitles.size()) {
            url = (String)pageTitles.get(position);
        }

        return url;
    }

    public VideoItemReviewContainerFragment getVideoReviewFragment() {
        return videoReviewFragment;
    }

    public Fragment createPageFragment(int position) {

        if (position == 0) {
            {
                // Kept in a field so getVideoReviewFragment returns the latest video page; each
                // rebuild of position 0 replaces the stored reference.
                videoReviewFragment = VideoItemReviewContainerFragment.newInstance(videoMetaData, lotDetail);
                return videoReviewFragment;
            }
        } else if (position == 1) {
            return new AuctionBidHistoryFragment();
        } else if (position == 2) {
            // Builds a query on the summary's lot_url with the watched flag set to ALWAYS_TRUE,
            // sorted by auction date and then lot number, both ascending, and passes 10 to
            // createInstance.
            AuctionsApiUrlParamBuilder urlBuilder
                    = new AuctionsApiUrlParamBuilder(auctionSummary.lot_url);
            urlBuilder.setWatched(BooleanQueryValue.ALWAYS_TRUE);
            urlBuilder.orderBy(OrderByField.AUCTION_DATE, OrderValue.ASC)
                    .orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);

            return LotQueryFragment.createInstance(urlBuilder.build(), 10);
        }

        // Any position other than 0, 1 or 2 yields null.
        return null;
    }

    public List getTitleList() {
        return pageTitles;
    }
}

/*
 * Shows one lot that belongs to a lot group. newInstance stores the lot in the arguments, and
 * onCreateView binds the price views. onViewCreated then reads the lot back, sets the action bar
 * title, fills in the group's total price and nests a LotQueryFragment. That child fragment is
 * given a URL that asks for the group's other lots. Both showTotalPrice and addLotQueryFragment
 * read lotDetailEntry and the bound views, so they only work after onCreateView and the argument
 * read in onViewCreated.
 */
package com.fentazo.auctions.lot_group.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.databinding.FragmentAuctionLotGroupDetailsBinding;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.CurrencyUtils;
import com.mirivo.consumersdk.R;

import java.math.BigDecimal;

/**
 * Fragment for displaying a lot that is a part of a lot group.
 */
public class LotGroupDetailsFragment extends BaseFragment {
    public View totalPriceContainer;
    public TextView totalPriceText;

    public AuctionLotDetailEntry lotDetailEntry;

    public LotGroupDetailsFragment() {}

    /**
     * @param lot The lot to display in the details fragment.
     * @return A new instance of the fragment.
     */
    public static LotGroupDetailsFragment newInstance(AuctionLotDetailEntry lot) {
        Bundle args = new Bundle();
        // This key must match the one read back in onViewCreated, or lotDetailEntry comes back
        // null.
        args.putParcelable("key_auction_lot_detail", lot);
        LotGroupDetailsFragment fragment = new LotGroupDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the LotQueryFragment to query and display the other lots in the lot group.
     */
    public final void addLotQueryFragment() {
        FragmentManager fm = getChildFragmentManager();

        // Only add the fragment if it doesn't already exist.
        Fragment lotQueryFragment = fm.findFragmentById(R.id.container);
        // The child fragment manager keeps child fragments when the view is recreated, so without
        // this check each new onViewCreated would stack another query fragment into the same
        // container.
        if (lotQueryFragment != null) return;

        // The group query is the auction's lot URL plus a lot_group_id parameter taken from the
        // group's row id.
        String lotUrl = lotDetailEntry.auction.lot_url;
        AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(lotUrl);
        builder.addParameter("lot_group_id",
                lotDetailEntry.auction_lot_group.row_id);
        String lotGroupUrl = builder.build();

        fm.beginTransaction()
                .add(R.id.container,
                        LotQueryFragment.createInstance(lotGroupUrl, 6))
                .commit();
    }

    /**
     * Populates the view w/ the total price for all of the lots in the lot group.
     */
    public final void showTotalPrice() {
        BigDecimal totalPrice = lotDetailEntry.auction_lot_group.getSold_price();

        // The total is hidden when the group has no sold price or when the group's times-the-money
        // flag is set; otherwise it is shown as formatted currency.
        if (totalPrice == null || lotDetailEntry.auction_lot_group.getTimes_the_money()) {
            totalPriceContainer.setVisibility(View.GONE);
            return;
        }

        String amount = CurrencyUtils.getSimpleCurrencyString(totalPrice, lotDetailEntry.auction);
        // The text color comes from the branding color manager, so it follows the app's theme and
        // not a fixed resource.
        int color = BaseApplication.getAppInstance().getBrandingController().getColorManager().getOverlayWon();
        totalPriceText.setTextColor(color);
        totalPriceText.setText(getString(com.fentazo.auctions.n5museatlas.R.string.total_number, amount));
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentAuctionLotGroupDetailsBinding binding = DataBindingUtil.inflate(inflater,
                com.fentazo.auctions.n5museatlas.R.layout.fragment_auction_lot_group_details, container, false);

        // These must be assigned here, because showTotalPrice uses them during onViewCreated.
        totalPriceContainer = binding.totalPriceContainer;
        totalPriceText = binding.totalPrice;

        return binding.getRoot();
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        // Hide all the menu items
        for (int i = 0; i < menu.size(); i++) {
            // Runs each time the menu is prepared, so any item the host adds is hidden again on
            // this screen.
            menu.getItem(i).setVisible(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments exist only when the fragment was built by newInstance; a fragment made with
        // the bare constructor has none here.
        lotDetailEntry = getArguments().getParcelable("key_auction_lot_detail");
        getSupportActionBar().setTitle(com.fentazo.auctions.n5museatlas.R.string.group);

        // The total is filled in before the child query fragment is added; both steps rely on
        // lotDetailEntry set just above.
        showTotalPrice();
        addLotQueryFragment();
    }
}

/*
 * Review screen for a lot group. It reads a LotWrapper from its arguments and fills a title, a
 * times-the-money label, a description and a lot count from it. It also lists the wrapper's lots
 * in a RecyclerView through LotReviewAdapter. All of this happens in onCreateView, in order: read
 * the arguments, find the views, populate the text, then set up the list. The adapter reports row
 * clicks as LotClickedMessage on the application event bus, not through this fragment's inherited
 * onClick.
 */
package com.fentazo.auctions.lot_group.review;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.lot_group.BaseLotGroupFragment;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.n5museatlas.R;

public class LotGroupReviewFragment extends BaseLotGroupFragment {
    /**
     * Filled from the arguments in onCreateView; when there are no arguments it stays unset, yet
     * populateViews and prepareRecyclerView both read it.
     */
    public LotWrapper lotWrapper;

    public TextView titleText;
    public TextView timesTheMoneyText;
    public TextView messageText;
    public TextView lotCountText;

    public RecyclerView lotList;

    /**
     * @param lotWrapper The lot wrapper to display in the fragment.
     * @return A new instance of the fragment.
     */
    public static LotGroupReviewFragment newInstance(LotWrapper lotWrapper) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_LOT_WRAPPER, lotWrapper);
        LotGroupReviewFragment fragment = new LotGroupReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Populates the views w/ the supplied data.
     */
    private void populateViews() {
        Resources res = getResources();
        
        // The title and description come from the wrapper, which is given Resources so it can pick
        // strings for its mode.
        titleText.setText(lotWrapper.getModeTitle(res));
        timesTheMoneyText.setVisibility(lotWrapper.getTimesTheMoneyVisibility());
        messageText.setText(lotWrapper.getModeDescription(res));
        
        // The count is put into the number_lots format string before the hybrid-text transform is
        // applied.
        String lotCountString = res.getString(R.string.number_lots, lotWrapper.getLotCount());
        lotCountText.setText(BrandingController.transformToHybridText(lotCountString));
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lot_group_review, container, false);

        Bundle args = getArguments();
        if (args != null) {
            lotWrapper = args.getParcelable(ARG_LOT_WRAPPER);
        }

        titleText = (TextView) view.findViewById(R.id.textTitle);
        timesTheMoneyText = (TextView) view.findViewById(R.id.textTimesTheMoney);
        messageText = (TextView) view.findViewById(R.id.textMessage);
        lotCountText = (TextView) view.findViewById(R.id.textLotCount);
        lotList = (RecyclerView) view.findViewById(R.id.listLots);

        // Must come after the findViewById calls above, since both methods write to those view
        // fields.
        populateViews();
        prepareRecyclerView();

        return view;
    }

    /**
     * Prepares the recycler view with the necessary layout manager and adapters.
     */
    public final void prepareRecyclerView() {
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent layout.
        lotList.setNestedScrollingEnabled(false);

        // Each call makes a new adapter over the wrapper's current lots.
        LotReviewAdapter adapter = new LotReviewAdapter(lotWrapper);

        lotList.setLayoutManager(new LinearLayoutManager(getContext()));
        lotList.setAdapter(adapter);
    }
}

/*
 * Shared base for lot-group fragments. It turns lot detail entries into SelectableLot wrappers
 * that all start with the same selected flag. It also defines argument key names for subclasses
 * and a click handler that does nothing.
 */
package com.fentazo.auctions.lot_group;

import android.view.View;

import com.fentazo.auctions.lot_group.selection.SelectableLot;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.util.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLotGroupFragment extends BaseFragment implements View.OnClickListener {
    protected static final String ARG_LOT_WRAPPER = "arg_lot_wrapper";
    protected static final String ARG_START_SELECTING_LOTS_MESSAGE = "arg_start_selecting_lots_message";

    public List<SelectableLot> createSelectables(List<AuctionLotDetailEntry> lots) {
        return createSelectables(lots, false);
    }

    /**
     * Keeps the input order, and every wrapper gets originalSelected. An empty list gives an empty
     * result; a null list throws at lots.size().
     */
    public List<SelectableLot> createSelectables(List<AuctionLotDetailEntry> lots, boolean originalSelected) {
        List<SelectableLot> selectables = new ArrayList<>(lots.size());
        for (AuctionLotDetailEntry lot : lots) {
            selectables.add(new SelectableLot(lot, originalSelected));
        }
        return selectables;
    }

    @Override
    public void onClick(View v) {

    }
}

package com.fentazo.auctions.ui.widget.smartrecyclerview;

/**
 * Lot adapter of the live sale room's timeline. The row at selectedPosition is the selected lot.
 */
public abstract class SmartRecyclerAdapter extends LotListAdapter {

    public int selectedPosition = -1;
}

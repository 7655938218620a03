/*
 * Pairs a lot entry with a mutable selected flag. The adapter rows and SelectLotsHelper change and
 * read the same instances.
 */
package com.fentazo.auctions.lot_group.selection;

import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;

/**
 * A lot that may be selected.
 *
 */
public final class SelectableLot {
  /**
   * Written by checkbox changes, select-all and the forced absentee selection.
   */
  public boolean selected;
  public AuctionLotDetailEntry lot;

  public SelectableLot(AuctionLotDetailEntry lot, boolean selected) {
    this.lot = lot;
    this.selected = selected;
  }

  public final AuctionLotDetailEntry getLot() {
    return lot;
  }

  public final boolean isSelected() {
    return selected;
  }

  public final void setSelected(boolean selected) {
    this.selected = selected;
  }

  @Override
  public String toString() {
    return
        "SelectableLot{"
            + "selected=" + selected
            + ", lot=" + lot
            + '}';
  }
}

/*
 * Decides, from the group's mode, how many of a shared list of SelectableLots may be selected and
 * whether the current selection may be confirmed. All counts are recomputed by scanning the list,
 * so they always reflect the flags the adapter rows have written.
 */
package com.fentazo.auctions.lot_group.selection;

import com.fentazo.auctions.lot_group.entities.LotWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A helper to manage a selection operation.
 *
 */
public final class SelectLotsHelper {
  public final LotWrapper lotWrapper;
  public final List<SelectableLot> lots;
  /**
   * -1 means no upper limit. It stays -1 for any-quantity, one-bid-take-all and unknown modes.
   */
  public int maxSelectable = -1;

  public SelectLotsHelper(LotWrapper lotWrapper, List<SelectableLot> lots) {
    this.lotWrapper = lotWrapper;
    this.lots = lots;
    initMaxSelectable();
  }

  public final boolean canConfirm() {
    int selCount = countSelected();
    if (selCount == 0) {
      return false;
    }

    // For example, with take_between 2..4, three selected confirms and one does not. With
    // one_bid_take_all over 5 lots, 4 selected does not confirm.
    switch (lotWrapper.getMode()) {
      case "take_only_one":
      case "take_any_quantity":
        return true;
      case "one_bid_take_all":
        return selCount == lots.size();
      case "take_between_x_and_y":
        int min = lotWrapper.getTakeBetween().min;
        return selCount >= min && selCount <= maxSelectable;
      default:
        return false;
    }
  }

  /**
   * For example, take_only_one with one lot checked returns false, so the adapter blocks further
   * checks.
   */
  public final boolean canSelectMore() {
    if (maxSelectable == -1) {
      return true;
    } else {
      return countSelected() < maxSelectable;
    }
  }

  public int countSelected() {
    int selCount = 0;
    for (SelectableLot lot :lots) {
      if (lot.isSelected()) {
        selCount++;
      }
    }
    return selCount;
  }

  public List<String> getSelectedLotIds() {
    List<String> selectedLotIds = new ArrayList<>();
    for (SelectableLot lot : lots) {
      if (lot.isSelected()) {
        selectedLotIds.add(lot.getLot().getRowId());
      }
    }
    return selectedLotIds;
  }

  public final void initMaxSelectable() {
    switch (lotWrapper.getMode()) {
      case "take_only_one":
        maxSelectable = 1;
        break;
      case "take_between_x_and_y":
        maxSelectable = lotWrapper.getTakeBetween().max;
        break;
      default:
        break;
    }
  }

  public void selectAll(boolean select) {
    // Sets every lot regardless of maxSelectable. The fragment wires this only for modes without a
    // limit.
    for (SelectableLot lot : lots) {
      lot.setSelected(select);
    }
  }
}

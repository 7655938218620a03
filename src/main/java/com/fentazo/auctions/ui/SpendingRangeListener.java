/*
 * Receives the spending range a user picks.
 */
package com.fentazo.auctions.ui;

import com.fentazo.auctions.svc.SpendingRange;

public interface SpendingRangeListener {

    void onSpendingRangeSelected(SpendingRange range);

}

/*
 * Callbacks that a consignment list's host implements to learn about selection changes, removed
 * items and updated bid figures.
 */
package com.fentazo.auctions;

import com.fentazo.auctions.svc.node.ConsignmentRecord;

public interface ConsignmentActionListener {
    void onSelectionCleared();
    void onConsignmentSelected(ConsignmentRecord record);
    void onItemRemoved(int previousIndex);
    void onBidsUpdated(int indexToUpdate, int buyerNumber, int bids, int highBid, int consignmentEstimateLow);
}

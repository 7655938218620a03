/*
 * Callback for reporting how many lots are currently selected.
 */
package com.fentazo.auctions.util

interface SelectedLotCount {

    fun setSelectedLotCount(count: Int)
}

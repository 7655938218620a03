/*
 * Fills the totals area of the selection screens with the count of selected lots, their total
 * price and a disclaimer. It keeps the three text views from the binding together with the
 * resources, lot wrapper and bid it needs to build those texts. Callers switch between the
 * nothing-selected state and the count-and-total state.
 */
package com.fentazo.auctions.lot_group.selection;

import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.databinding.ViewChoiceModeSelectionTotalPriceContainerBinding;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.RTBid;
import com.fentazo.auctions.util.CurrencyUtils;

import java.math.BigDecimal;

public class SelectionTotalsView {
    public final TextView selectedCountView;
    public final TextView totalSumView;
    public final TextView disclaimerView;
    public final Resources resources;
    public final LotWrapper lotWrapper;
    public final RTBid bid;

    public SelectionTotalsView(ViewChoiceModeSelectionTotalPriceContainerBinding binding, Resources resourses,
                               LotWrapper lotWrapper, RTBid bid) {
        this.resources = resourses;
        this.lotWrapper = lotWrapper;
        this.bid = bid;

        this.selectedCountView = binding.textSelectedLotsCount;
        this.totalSumView = binding.textTotalSum;
        this.disclaimerView = binding.textDisclaimer;
    }


    /**
     * Hides the total entirely instead of showing a zero price, and replaces both texts with the
     * nothing-selected messages.
     */
    public void showNothingSelected() {
        selectedCountView.setText(BrandingController.transformToHybridText(resources.getString(R.string.didnt_select_lots)));
        totalSumView.setVisibility(View.GONE);
        disclaimerView.setText(BrandingController.transformToHybridText(resources.getString(R.string.clerk_will_select_lots)));

    }

    public final String formatTotal(int selected) {
        BigDecimal amount;
        if (selected == 0) {
            amount = BigDecimal.valueOf(0);
        } else {
            amount = bid.getAmount(false);
        }
        // In times-the-money mode the bid amount is multiplied by the selected count, so a bid of
        // 100 with 3 lots selected gives 300; otherwise 3 lots still total 100, and 0 lots give 0
        // in either mode.
        if (lotWrapper.isTimesTheMoney()) {
            amount = amount.multiply(BigDecimal.valueOf(selected));
        }
        return CurrencyUtils.getSimpleCurrencyString(amount, lotWrapper.getAuction());
    }

    public final void showTotal(int selected) {
        totalSumView.setText(formatTotal(selected));
    }

    public void showSelectedCount(int selected) {
        // The count is passed twice: once to pick the plural form and once as the format argument.
        selectedCountView.setText(
                BrandingController.transformToHybridText(resources.getQuantityString(
                    R.plurals.lot_count_selected,
                    selected,
                    selected
                )));
        totalSumView.setVisibility(View.VISIBLE);
        // The total is set on a later pass of the calling thread's message loop, so right after
        // this returns the total view still holds its earlier text; new Handler() needs that
        // thread to have a Looper, such as the main thread.
        new Handler().post(() -> showTotal(selected));
    }
}

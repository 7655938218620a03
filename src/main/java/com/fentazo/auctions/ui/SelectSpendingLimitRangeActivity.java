/*
 * Shows a list of spending ranges and hands the one the user picks back to the caller as the
 * activity result. onCreate stores the auction from the launch intent in a static field, then
 * fills a RecyclerView with the user controller's pending ranges. SpendingRangeAdapter gets this
 * activity as its SpendingRangeListener. onSpendingRangeSelected then puts the chosen range on the
 * intent, sets RESULT_OK and finishes. The static buildSpendingRangeText formats one range as
 * styled text, and it relies on that same static auction for currency formatting.
 */
package com.fentazo.auctions.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.adapter.SpendingRangeAdapter;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.SpendingRange;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CurrencyUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectSpendingLimitRangeActivity extends ToolbarActivity implements SpendingRangeListener {

    /**
     * Static and shared by every instance: onCreate overwrites it only when the intent has extras,
     * so otherwise it keeps the value from an earlier launch.
     */
    public static AuctionSummaryEntry auctionEntry;

    /**
     * Builds "range" text in bold followed by a space and pre-authorisation text in grey. Amounts
     * are formatted through CurrencyUtils with the static auctionEntry, so onCreate should already
     * have set that field.
     */
    public static SpannableStringBuilder buildSpendingRangeText(SpendingRange range, Context context, boolean useDash) {
        String boldText;
        // A maximum that prints as "0" marks an open-ended range: for min 500 and max 0 the bold
        // part is combine_from_to_ filled with the formatted 500 and the and_up string, not a
        // second amount.
        if (String.valueOf(range.getMaxSpendable()).equals("0")) {
            boldText = context.getString(R.string.combine_from_to_,
                    CurrencyUtils.getSimpleCurrencyString(String.valueOf(range.getMinSpendable()), auctionEntry),
                    context.getString(R.string.and_up));
        } else {
            boldText = context.getString(R.string.combine_from_to,
                    CurrencyUtils.getSimpleCurrencyString(String.valueOf(range.getMinSpendable()), auctionEntry),
                    CurrencyUtils.getSimpleCurrencyString(String.valueOf(range.getMaxSpendable()), auctionEntry));
        }

        // useDash only chooses between the two pre-auth format strings; the pre-auth amount is
        // formatted the same way in both.
        String regularText = context.getString(useDash ? R.string.combine_pre_auth_dash : R.string.combine_pre_auth, CurrencyUtils.getSimpleCurrencyString(String.valueOf(range.getPreAuth()), auctionEntry));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString boldString = new SpannableString(boldText);
        // The span covers the whole bold string, from 0 to its length, so only the range part is
        // bold after it is appended.
        boldString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldString.length(), 0);
        spannableStringBuilder.append(boldString);
        // Separates the bold range from the grey pre-auth text; it carries no span of its own.
        spannableStringBuilder.append(" ");
        SpannableString lightString = new SpannableString(regularText);
        lightString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_88)),
                0, lightString.length(), 0);
        spannableStringBuilder.append(lightString);
        return spannableStringBuilder;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_spending_limit_range;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // Replaces the shared static entry whenever extras are present, even when
            // "auction_entry" itself is absent and the lookup yields null.
            auctionEntry = getIntent().getExtras().getParcelable("auction_entry");
        }
        // Runs after super.onCreate, because the ToolbarActivity base inflates getContentView's
        // layout there and the RecyclerView must already exist.
        setupRangeList();
    }

    public final void setupRangeList() {
        RecyclerView rv = this.findViewById(R.id.listSpendingRange);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Always a fresh list, so the adapter never holds the controller's own list, and a missing
        // app, controller or pending list just gives an empty screen.
        ArrayList<SpendingRange> itemList = new ArrayList<>();
        BaseApplication app = BaseApplication.getAppInstance();
        if (app != null) {
            UserController userController = app.getUserController();
            if (userController != null) {
                List<SpendingRange> list = userController.getPendingList();
                if (list != null && !list.isEmpty()) {
                    itemList.addAll(list);
                }
            }
        }
        // Passing this makes the activity the listener that receives the user's choice through
        // onSpendingRangeSelected.
        SpendingRangeAdapter adapter = new SpendingRangeAdapter(itemList, this);
        rv.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.pick_range));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routes the up arrow through the back dispatcher, so it behaves like the system
                // back button and returns no result.
                getOnBackPressedDispatcher().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-applies the toolbar colours each time the menu is prepared.
        colorizeToolbar();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSpendingRangeSelected(SpendingRange range) {
        final Intent intent = getIntent();
        // The range goes back on the same intent that launched this activity under
        // "spending_limit_code", so the caller's other extras return with it.
        intent.putExtra("spending_limit_code", range);
        setResult(RESULT_OK, intent);
        finish();
    }


}

/*
 * Shows bidding information for one auction: an optional metal spot-price grid and a description
 * whose terms-and-conditions phrase is a tappable link. create stores the auction in the fragment
 * arguments. onCreateDialog inflates the layout, updateView reads the auction back and fills the
 * views, and an AlertDialog with a single close button wraps the result.
 */
package com.fentazo.auctions.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.adapter.MetalSpotAdapter;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.WebViewActivity;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

public final class BiddingInfoDialog extends DialogFragment {
    /**
     * Arguments key; fragment arguments survive recreation, so the auction needs no extra saving.
     */
    private static final String KEY_AUCTION = "key_auction";

    public static BiddingInfoDialog create(@NonNull final AuctionSummaryEntry auction) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_AUCTION, auction);
        BiddingInfoDialog dialog = new BiddingInfoDialog();
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Styles the first occurrence of the title inside the formatted text. Example: a 20-character
     * title found at 35 gets the click span and color over 35 to 55. If the title is absent,
     * indexOf gives -1 and setSpan throws.
     */
    private SpannableString prepareDescriptionText(AuctionSummaryEntry auction) {
        String title = getString(R.string.terms_and_conditions);
        String text = getString(R.string.bidding_info_description, title, auction.title);
        int startIndex = text.indexOf(title);
        int endIndex = startIndex + title.length();
        SpannableString result = new SpannableString(text);
        result.setSpan(new Utils.CustomClickableSpan() {
            @Override public void onClick(View widget) {
                // Opens the web view activity on the terms page key.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.ARG_PAGE, "terms-and-conditions-root");

                startActivity(intent);
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(requireActivity(), R.color.blue_light)),
                startIndex, endIndex, 0);

        return result;
    }

    private void updateView(View rootView) {
        // Relies on create having set the arguments.
        AuctionSummaryEntry auction = getArguments().getParcelable(KEY_AUCTION);
        if(auction.hasSpotPrices()) {
            rootView.findViewById(R.id.metalHeader).setVisibility(View.VISIBLE);
            RecyclerView metalsList = rootView.findViewById(R.id.metalsList);
            metalsList.setVisibility(View.VISIBLE);
            // One column for the Stacks brand, two otherwise.
            int list_span = DefaultBuildRules.getInstance().isStacksBrand() ? 1 : 2;
            metalsList.setLayoutManager(new GridLayoutManager(rootView.getContext(), list_span));
            metalsList.setAdapter(new MetalSpotAdapter(auction));
        }

        TextView description = rootView.findViewById(R.id.infoDescription);
        // The link movement method is what delivers taps to the clickable span.
        description.setMovementMethod(LinkMovementMethod.getInstance());
        description.setText(prepareDescriptionText(auction));
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The theme wrapper styles both the inflated layout and the dialog built from it.
        Context dialogContext = new ContextThemeWrapper(getActivity(), R.style.AppTheme_AlertDialog);

        @SuppressLint("InflateParams")
        View mDialogView = LayoutInflater.from(dialogContext).inflate(R.layout.view_bidding_info_dialog, null);
        updateView(mDialogView);

        return new AlertDialog.Builder(dialogContext)
                .setView(mDialogView)
                .setNegativeButton(R.string.btnClose, null)
                .create();
    }
}

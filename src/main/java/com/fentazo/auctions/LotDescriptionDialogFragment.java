/*
 * Frameless dialog that shows a lot's description, with the lot and a top position passed as
 * arguments by newInstance. The text is rendered with HTML links when the build rules enable HTML
 * lot descriptions and as plain text otherwise. Any view that uses this fragment as its click
 * listener dismisses the dialog.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

public class LotDescriptionDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Built from the simple class name; the condition report fragments read their lot under this
     * same key.
     */
    public static final String LOT_DETAIL_KEY = LotDescriptionDialogFragment.class.getSimpleName() + ".lotDetail";
    private static final String TOP_POS_KEY = "com.fentazo.auctions.topPos";

    public AuctionLotSummaryEntry lot;
    public int topPosition;

    public static LotDescriptionDialogFragment newInstance(AuctionLotSummaryEntry lot, int topPos) {
        LotDescriptionDialogFragment fragment = new LotDescriptionDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable(LOT_DETAIL_KEY, lot);
        args.putInt(TOP_POS_KEY, topPos);
        fragment.setArguments(args);
        return fragment;
    }

    public LotDescriptionDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            lot = extras.getParcelable(LOT_DETAIL_KEY);
            // Falls back to -1 when no top position was given; the value is stored here and not
            // used elsewhere in this class.
            topPosition = extras.getInt(TOP_POS_KEY, -1);
        }
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_description, container, false);
        TextView lblDescription = v.findViewById(R.id.lblDescription);

        // Without arguments lot stays null and the description label keeps its layout default.
        if (lot != null) {
            String lotDescription = lot.getDescription();
            if (DefaultBuildRules.getInstance().hasHtmlLotDescriptions()) {
                Utils.setTextViewHTMLLinks(requireActivity(), lblDescription, lotDescription);
            } else {
                lblDescription.setText(lotDescription);
            }
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}

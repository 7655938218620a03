package com.fentazo.auctions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.adapter.SellProcessImageAdapter;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.FragmentSellprocessResultsBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;

import java.io.File;
import java.util.ArrayList;

/**
 * This is a class that represents the "Sell Process Result" screen, a part of the "Sell Process" workflow. Shows the details of the submitted
 * consignment.
 */
public class ConsignmentResultsFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "r3";

    /**
     * Creates a new instance of the fragment.
     *
     * @param consignment
     *     - information about the consignment.
     *
     * @return a new instance of the fragment.
     */
    public static ConsignmentResultsFragment newInstance(final ConsignmentRecordWrapper consignment) {
        ConsignmentResultsFragment fragment = new ConsignmentResultsFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putParcelable("consignment_info", consignment);

        fragment.setArguments(args);

        return fragment;
    }

    public ConsignmentRecordWrapper consignment;

    /**
     * Computes the width of a grid column, taking the spacing between the columns into account.
     *
     * @return the width of a grid column.
     */
    public final int computeColumnWidth(int gridWidth, int numColumns) {
        // Total gap between columns: spacing times (columns - 1), shared out before dividing. With
        // width 1000, 3 columns and spacing 20: (1000 - 40) / 3 = 320, truncated by integer
        // division. numColumns must be at least 1.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.element_spacing_normal) * (numColumns - 1);
        return (gridWidth - dimensionPixelSize)
            / numColumns;
    }

    /**
     * Creates the adapter showing the consignment images.
     *
     * @return the adapter showing the consignment images.
     */
    public final SellProcessImageAdapter createImageAdapter(int width) {
        // The image map's keys are the local paths; their order follows the map's key order.
        final ArrayList<File> localPaths = new ArrayList<>(consignment.getImages()
            .keySet());
        return new SellProcessImageAdapter(getActivity(), localPaths, width);
    }

    /**
     * Formats the dimensions text to be shown on the screen.
     *
     * @return the dimensions text to be shown on the screen.
     */
    public final String formatDimensions() {

        // Unit picks both formats. Width and height fill the base format; a non-empty depth wraps
        // that result in the depth format, e.g. base("10", "20") then depth(result, "5").
        String format = null;
        if (consignment.isUsingInches()) {
            format = getString(R.string.dimensions_without_depth_in);
        } else {
            format = getString(R.string.dimensions_without_depth_cm);
        }
        String formatWithDepth = null;
        if (consignment.isUsingInches()) {
            formatWithDepth = getString(R.string.dimensions_with_depth_in);
        } else {
            formatWithDepth = getString(R.string.dimensions_with_depth_cm);
        }

        String result = String.format(format, consignment.getDimensionWidth(), consignment.getDimensionHeight());

        return TextUtils.isEmpty(consignment.getDimensionDepth()) ? result : String.format(formatWithDepth, result,
            consignment.getDimensionDepth());
    }

    /**
     * Returns the dimensions text of the consignment.
     *
     * @return the dimensions text of the consignment.
     */
    public final String getDimensionsText() {
        return consignment.getDimensions();
    }

    /**
     * Sets up the image grid once its width is known.
     */
    public final void setupImageGrid() {
        final GridView grid = (GridView) findViewById(R.id.gridImages);
        // The grid has no width until laid out, so setup waits for the first global layout and
        // removes the listener to run only once.
        grid.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // getResources needs the fragment attached; when not added, nothing is done
                    // and the listener stays registered.
                    if (isAdded()) {
                        detachLayoutListener(grid, this);
                        final int columnsCount = getResources().getInteger(R.integer.sellprocess_images_column_count);
                        final int columnWidth = computeColumnWidth(grid.getWidth(), columnsCount);

                        grid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
                        grid.setNumColumns(columnsCount);
                        grid.setColumnWidth(columnWidth);
                        grid.setAdapter(createImageAdapter(columnWidth));
                    }
                }
            });
    }

    public final void detachLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    @Override
    public String getAnalyticsScreenName() {
        return "ConsignmentResultsScreen";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnFinish) {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            // If HomeActivity is already in the back stack, the activities above it are closed
            // rather than a new copy stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept if already set; otherwise read from the arguments set by newInstance, which must be
        // present.
        if (consignment == null) {
            consignment = getArguments().getParcelable("consignment_info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        FragmentSellprocessResultsBinding binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_sellprocess_results, container, false);
        binding.setColorManager(colorManager);
        View v = binding.getRoot();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViewById(R.id.btnFinish).setOnClickListener(this);

        TextView txtDimension = (TextView) findViewById(R.id.txtDimension);
        // Formatted dimensions are used only when width and height are both present.
        if (!TextUtils.isEmpty(consignment.getDimensionWidth()) & !TextUtils.isEmpty(consignment.getDimensionHeight())) {
            txtDimension.setText(formatDimensions());
        }

        // A non-null preformatted dimensions string always overrides the formatted one.
        if (consignment.getDimensions() != null) {
            txtDimension.setText(getDimensionsText());
        }
        ((TextView) findViewById(R.id.txtDescription)).setText(consignment.getDescription());
        setupImageGrid();
    }
}

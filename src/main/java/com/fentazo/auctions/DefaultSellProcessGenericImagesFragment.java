/*
 * Shows the consignment's photos in a grid, where tapping a cell reviews its image or, if the cell
 * is empty, starts a new photo. onCreateView inflates the branded layout and takes the image set
 * from the consignment record. onViewCreated builds the adapter and, once before the first draw,
 * sizes the columns to fill the grid's measured width. Clicks go to the base class's reviewPhoto
 * or takePhoto, and setPhotos swaps the image set, refreshing the adapter if it exists.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.adapter.ConsignmentImageAdapter;
import com.fentazo.auctions.databinding.FragmentSellprocessImagesGenericBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LocalConsignmentImagesDelegate;

public class DefaultSellProcessGenericImagesFragment extends SellProcessGenericImagesFragment {

    /**
     * imagesAdapter
     */
    public ConsignmentImageAdapter imagesAdapter;
    /**
     * gridView
     */
    public GridView gridView;

    /**
     * Factory used by onViewCreated, so subclasses can supply a different adapter.
     */
    public ConsignmentImageAdapter createAdapter(Context context, int columns, LocalConsignmentImagesDelegate images) {
        return new ConsignmentImageAdapter(context, columns, images);
    }

    public final void applyGridLayout(int columnCount, int columnWidth) {
        // STRETCH_SPACING_UNIFORM keeps each column at the given width and spreads the leftover
        // space evenly between and around the columns.
        this.gridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        this.gridView.setColumnWidth(columnWidth);
        this.gridView.setNumColumns(columnCount);
    }

    /**
     * onCreateView
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     *
     * @return the view created
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentSellprocessImagesGenericBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sellprocess_images_generic, container, false);
        binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());
        View displayedView = binding.getRoot();
        this.gridView = displayedView.findViewById(R.id.gridImages);
        this.gridView.setOnItemClickListener(this);
        // consignmentRecord must already be set from the arguments or setConsignmentRecord, since
        // it is read here without a null check.
        this.images = this.consignmentRecord.getImages();
        return displayedView;
    }

    /**
     * onViewCreated
     *
     * @param view               view
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final int columnCount = getResources().getInteger(R.integer.sellprocess_images_column_count);
        this.imagesAdapter = createAdapter(getActivity(), columnCount, this.images);
        this.gridView.setAdapter(this.imagesAdapter);
        // The grid has no width before layout, so sizing waits for the first pre-draw pass.
        this.gridView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //safe to remove as we only want to apply this change once after the
                // views have been drawn
                DefaultSellProcessGenericImagesFragment.this.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Gaps sit only between columns. For example, a 1000 px grid with 3 columns and 16
                // px spacing gives 1000 - 2*16 = 968, and 968 / 3 = 322 px per column, with the 2
                // px remainder dropped by integer division.
                int width = DefaultSellProcessGenericImagesFragment.this.gridView.getWidth() - (columnCount - 1) * getResources().getDimensionPixelSize(R.dimen.element_spacing_normal);
                int columnWidth = width / (columnCount);

                updateGridColumns(DefaultSellProcessGenericImagesFragment.this, columnCount, columnWidth);
                // The adapter gets the new cell size and then rebinds its views to use it.
                getImagesAdapter(DefaultSellProcessGenericImagesFragment.this).setImageSize(columnWidth);
                getImagesAdapter(DefaultSellProcessGenericImagesFragment.this).notifyDataSetChanged();

                // Returning true lets this frame draw.
                return true;
            }
        });
    }

    /**
     * setPhotos
     *
     * @param newImages newImages
     */
    @Override
    public final void setPhotos(LocalConsignmentImagesDelegate newImages) {
        // Before onViewCreated there is no adapter, so the images are only stored and picked up
        // when the adapter is created.
        if (this.imagesAdapter != null) {
            this.imagesAdapter.setImagesDelegate(newImages);
            this.imagesAdapter.notifyDataSetChanged();
        }
        this.images = newImages;
    }

    /**
     * onItemClick
     * - reviews the photo at the position if there is one, else takes a new one
     *
     * @param parent   parent
     * @param view     view
     * @param position position
     * @param id       id
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, @NonNull View view, int position, long id) {
        // For an existing image, the cell's on-screen position and size become the starting
        // rectangle for the review animation.
        if (imagesAdapter.hasImageAt(position)) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            reviewPhoto(position, location[0], location[1], view.getWidth(), view.getHeight());
        } else {
            this.takePhoto(position);
        }
    }

    /**
     * Static accessors used from the pre-draw listener in onViewCreated.
     */
    public static ConsignmentImageAdapter getImagesAdapter(DefaultSellProcessGenericImagesFragment instance) {
        return instance.imagesAdapter;
    }

    public static void updateGridColumns(DefaultSellProcessGenericImagesFragment instance,
                                          int columnCount, int columnWidth) {
        instance.applyGridLayout(columnCount, columnWidth);
    }
}

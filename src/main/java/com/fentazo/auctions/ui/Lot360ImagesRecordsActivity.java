/*
 * Shows the frames of one selected Lot360ImagesRecord in a ScrollImageSwitcher, with a progress
 * bar until they are ready. onCreate takes the record at the selected position and gives its frame
 * URLs to the GlideImageProvider that the switcher reads from. onStart starts preparing the
 * images, and onImagesPrepared swaps the progress bar for the switcher at the first frame. The
 * activity stays the provider's listener until onDestroy clears it.
 */
package com.fentazo.auctions.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.Lot360ImagesRecord;
import com.fentazo.auctions.ui.widget.scrollimageswitcher.GlideImageProvider;
import com.fentazo.auctions.ui.widget.scrollimageswitcher.ScrollImageSwitcher;
import com.fentazo.auctions.util.Utils;

import java.util.ArrayList;

public class Lot360ImagesRecordsActivity extends Activity implements View.OnClickListener, GlideImageProvider.GlideImageProviderListener {

    public static final String PREFIX = ImageReviewActivity.class.getSimpleName();

    /**
     * Both extra keys are built from PREFIX, so a caller must use these constants rather than
     * spell the keys out.
     */
    public static final String EXTRA_360_IMAGE_RECORDS = PREFIX + ".360ImageRecords";

    public static final String EXTRA_SELECTED_POSITION = PREFIX + ".selected360ImageRecordsPosition";

    public ArrayList<Lot360ImagesRecord> imageRecords;

    public int selectedPosition;

    public GlideImageProvider imageProvider;

    public ProgressBar progressBar;

    public ScrollImageSwitcher imageSwitcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lot_360_images_records);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            selectedPosition = extras.getInt(EXTRA_SELECTED_POSITION, 0);
            imageRecords = extras.getParcelableArrayList(EXTRA_360_IMAGE_RECORDS);
        }

        // With no extras or no list this falls back to an empty list, so the code below needs no
        // null test.
        if (imageRecords == null) {
            imageRecords = new ArrayList<>();
        }

        FrameLayout imagePagerContainer = findViewById(R.id.flImageRecord);
        Utils.enableEdgeToEdge(this, imagePagerContainer, false, false, false);

        progressBar = findViewById(R.id.progressBar);


        imageSwitcher = (ScrollImageSwitcher) findViewById(R.id.imageSwitcher);
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                // Each frame view fills the switcher and keeps the frame's aspect ratio.
                ImageView myView = new ImageView(getApplicationContext());
                myView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                myView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return myView;
            }
        });
        imageSwitcher.setOnClickListener(this);

        imageProvider = GlideImageProvider.getInstance();

        // A negative or out-of-range position, such as 3 in a list of 3, gives the provider no
        // URLs instead of throwing.
        if (!imageRecords.isEmpty() && selectedPosition >= 0 && selectedPosition < imageRecords.size()) {
            final Lot360ImagesRecord record = imageRecords.get(selectedPosition);
            imageProvider.setImageUrls(record.getFrames());
        } else {
            imageProvider.setImageUrls(new String[0]);
        }

        imageSwitcher.setImageProvider(imageProvider);
        imageProvider.setListener(this);

        final View btnClose = findViewById(R.id.imgClose);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A preparation left running from an earlier start is cancelled first, so the new one does
        // not overlap it.
        if (imageProvider.isPreparingImages()) { // prev preparation wasn't done - cancel it
            imageProvider.cancelImagePreparation();
        }
        imageProvider.prepareImages(5);
    }

    @Override
    public void onDestroy() {
        // Clearing the listener stops the provider from calling onImagesPrepared on this activity
        // after it is destroyed.
        imageProvider.setListener(null);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.imgClose:
                finish();
                break;
        }
    }

    @Override
    public void onImagesPrepared() {
        // Hides the spinner, shows the switcher and moves it to frame 0.
        progressBar.setVisibility(View.GONE);
        imageSwitcher.setVisibility(View.VISIBLE);
        imageSwitcher.switchTo(0);
    }
}

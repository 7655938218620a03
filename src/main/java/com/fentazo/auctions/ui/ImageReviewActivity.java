/*
 * Shows a lot's images full screen in a swipeable pager, with a row of dot indicators and a close
 * button. onCreate reads the image records and start position from the intent and fills
 * ImagePagerAdapter. On a fresh launch it waits for the pager's first pre-draw, works out the
 * offset and scale from the thumbnail bounds passed in the extras, and then animateImageIn zooms
 * the first page out of that rectangle while the background fades in. Page changes drive
 * updateIndicatorSelection, and a LotDetailsResponseEvent replaces the whole image set and goes
 * back to the first page.
 */
package com.fentazo.auctions.ui;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.LotImageRecord;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.BaseActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Config;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageReviewActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "ImageReviewActivity";

    public static final String EXTRA_IMAGE_RECORDS = ImageReviewActivity.class.getSimpleName() + ".imageRecords";

    public static final String EXTRA_IMAGE_POSITION = ImageReviewActivity.class.getSimpleName() + ".imagePosition";

    public static final String EXTRA_AUCTION = ImageReviewActivity.class.getSimpleName() + ".auction";

    public ViewPager pager;

    public ImagePagerAdapter adapter;

    /**
     * Offset in pixels from the pager's screen position to the thumbnail's, set in onPreDraw and
     * used as the starting translation in animateImageIn.
     */
    public int startTranslationX;

    public int startTranslationY;

    /**
     * Ratio of thumbnail size to pager size; a 300-pixel-wide thumbnail in a 1080-pixel-wide pager
     * gives about 0.28.
     */
    public float startScaleX;

    public float startScaleY;

    /**
     * Kept as a field so animateImageIn can fade its alpha from 0 to 255 behind the zooming image.
     */
    public ColorDrawable background;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_viewer);

        pager = findViewById(R.id.viewPager);
        FrameLayout pagerContainer = findViewById(R.id.flImageView);
        Utils.enableEdgeToEdge(this, pagerContainer, false, false, false);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot row in step with swipes, so only the dot for the selected page is
                // at level 0.
                updateIndicatorSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The background is white or black, depending on the build's brand check.
        background = new ColorDrawable(DefaultBuildRules.getInstance().isPhillipsBrand() ? Color.WHITE : Color.BLACK);
        setPagerBackground(background);

        // get extras
        int imagePosition = 0;
        ArrayList<LotImageRecord> imageRecords = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imageRecords = extras.getParcelableArrayList(EXTRA_IMAGE_RECORDS);
            imagePosition = extras.getInt(EXTRA_IMAGE_POSITION, 0);

            BaseApplication app = (BaseApplication) getApplication();
            ImageLoaderWrapper loader = app.getImageLoader();
            adapter = new ImagePagerAdapter(loader);
            // With no record list the adapter is created but never attached, so the pager stays
            // empty.
            if (imageRecords != null) {
                adapter.setItems(imageRecords);
                pager.setAdapter(adapter);
                pager.setCurrentItem(imagePosition, false);
            }
        }

        // start animation
        if (savedInstanceState == null && extras != null) {
            // Thumbnail bounds in screen pixels. A missing key reads as 0, which makes the
            // starting scale 0.
            int left = extras.getInt("com.fentazo.auctions.leftPos");
            int top = extras.getInt("com.fentazo.auctions.topPos");
            int width = extras.getInt("com.fentazo.auctions.width");
            int height = extras.getInt("com.fentazo.auctions.height");

            // prepare animation
            pager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Removing the listener first means the zoom is set up only once. By this
                    // point the pager has been laid out, so getWidth and getHeight return real
                    // sizes.
                    pager.getViewTreeObserver().removeOnPreDrawListener(this);

                    int[] loc = new int[2];

                    // get current location of pager
                    pager.getLocationOnScreen(loc);

                    // get translation
                    startTranslationX = left - loc[0];
                    // Example: a thumbnail at (100, 400) with the pager at (0, 80) gives a start
                    // translation of (100, 320).
                    startTranslationY = top - loc[1];

                    startScaleX = (float) width / pager.getWidth();
                    startScaleY = (float) height / pager.getHeight();

                    animateImageIn();

                    // Returning true lets this frame draw. The image has already been moved and
                    // scaled onto the thumbnail, so no full-size frame shows first.
                    return true;
                }
            });
        }

        final View btnClose = findViewById(R.id.imgClose);
        btnClose.setOnClickListener(this);

        // Runs even without extras; with null records only the fade-in of the indicator row
        // happens.
        showImageIndicators(imagePosition, imageRecords);
    }

    /**
     * Replaces the current image set with the lot detail's images, attaches the adapter again,
     * jumps to the first page and rebuilds the indicators for the new count.
     */
    public void onEventMainThread(LotDetailsResponseEvent event) {
        ArrayList<LotImageRecord> imageRecords = new ArrayList<LotImageRecord>(Arrays.asList(event.getLotDetail().getImages()));
        adapter.setItems(imageRecords);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0, false);
        showImageIndicators(0, imageRecords);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsUtils.getInstance().trackView("AuctionLotImagesScreen");
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.imgClose:
                finish();
                break;
        }
    }

    /**
     * Sets level 0 on the dot at pos and level 1 on every other dot; the drawable's levels decide
     * how selected and unselected dots look. A pos past the child count leaves every dot at level
     * 1.
     */
    private void updateIndicatorSelection(int pos){
        ViewGroup containerIndicators = (ViewGroup) findViewById(R.id.containerImageIndicators);
        if (containerIndicators != null) {
            for (int i = 0; i < containerIndicators.getChildCount(); i++){
                ImageView view = (ImageView) containerIndicators.getChildAt(i);
                if (i == pos) {
                    view.setImageLevel(0);
                } else {
                    view.setImageLevel(1);
                }
            }
        }
    }

    public final void setPagerBackground(Drawable background) {
        pager.setBackground(background);
    }

    public void showImageIndicators(int pos, List<LotImageRecord> records) {
        ViewGroup containerIndicators = (ViewGroup) findViewById(R.id.containerImageIndicators);

        if (records != null) {
            // Reuses the existing dot views and only adds or removes the difference. For example,
            // 5 records over 3 dots adds 2, while 2 records over 3 dots removes 1 from the front.
            int diff = records.size() - containerIndicators.getChildCount();
            while (diff > 0) {
                ImageView indicator = new ImageView(this);
                indicator.setImageResource(R.drawable.icon_slider_dots);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int p = (int) getResources().getDimension(R.dimen.padding_1X);
                // The same padding dimension on all four sides spaces the dots evenly.
                lp.setMargins(p, p, p, p);
                indicator.setLayoutParams(lp);

                containerIndicators.addView(indicator);

                diff--;
            }
            while (diff < 0) {
                containerIndicators.removeViewAt(0);
                diff++;
            }

            updateIndicatorSelection(pos);
        }

        // Runs on every call, so the row fades in again from transparent even when the count has
        // not changed.
        ObjectAnimator anim = ObjectAnimator.ofFloat(containerIndicators, "alpha", 0f, 1f);
        int animFadeTime = 600;
        anim.setDuration(animFadeTime);
        anim.start();
    }

    public final void animateImageIn() {
        // Zooms the pager's first child view. It returns without animating when the pager has no
        // pages yet.
        final ImageView view = (ImageView) pager.getChildAt(0);
        if (view == null) return;

        int animTime = 600;
        // Pivot at the top-left corner, so scaling shrinks toward the same corner that the
        // translation moves onto the thumbnail's left and top.
        view.setPivotX(0);
        view.setPivotY(0);

        view.setScaleX(startScaleX);
        view.setScaleY(startScaleY);
        view.setTranslationX(startTranslationX);
        view.setTranslationY(startTranslationY);

        // A ViewPropertyAnimator starts by itself on the next frame, so no start call is needed
        // here.
        view.animate()
        .setDuration(animTime)
        .scaleX(1)
        .scaleY(1)
        .translationX(0)
        .translationY(0)
        .setInterpolator(new DecelerateInterpolator());

        // The background alpha goes from transparent to opaque over the same 600 ms as the zoom.
        ObjectAnimator anim = ObjectAnimator.ofInt(background, "alpha", 0, 255);
        anim.setDuration(animTime);
        anim.start();
    }

    /**
     * Pager adapter that turns each LotImageRecord into a full-size, pinch-zoomable
     * NetworkImageView, which loads its detail_url through the shared image loader.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        public ArrayList<LotImageRecord> items;

        public ImageLoaderWrapper imageLoader;

        public ImagePagerAdapter(ImageLoaderWrapper loader) {
            imageLoader = loader;
        }

        public void setItems(ArrayList<LotImageRecord> items) {
            this.items = items;
            // Tells the pager the count may have changed, so it reads getCount again and rebuilds
            // its pages.
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public int getCount() {
            // Before setItems, null items means zero pages.
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (Config.DEBUG) Log.d(TAG, "instantiateItem:" + position);

            NetworkImageView imageView = new NetworkImageView(ImageReviewActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageUrl(items.get(position).detail_url, imageLoader);
            // Every page view gets the same id.
            imageView.setId(R.id.imgThumbnail);
            imageView.setPinchToZoomEnabled(true);
            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (Config.DEBUG) Log.d(TAG, "destroyItem:" + position);
            // The key object is the view that instantiateItem added, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }
}

package com.fentazo.auctions.ui.widget.scrollimageswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;

import com.fentazo.auctions.util.Utils;

/**
 * Class to display images inside <code>ImageSwitcher</code> and handle scroll interaction problems
 */
public class ScrollImageSwitcher extends ImageSwitcher {

    private GestureDetector mGestureDetector;

    private ImageProvider mImageProvider;

    // current image position (number of the image fetched using mImageProvider)
    private int mCurrentPosition = 0;

    public ScrollImageSwitcher(Context context) {
        super(context);
        initGestureDetectors(context);
    }

    public ScrollImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetectors(context);

    }

    private void initGestureDetectors(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            int startPosition;
            long downTime;
            final float swipeDistance = Utils.convertDpToPx(20);

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // A new down time marks a new gesture. The start position is therefore taken once
                // per swipe, and later scroll events measure from it.
                if (e1.getDownTime() != downTime){
                    downTime = e1.getDownTime();
                    startPosition = mCurrentPosition;
                }

                // With a 40 px step, a 50 px swipe left from position 3 gives 50/40 + 0.5 = 1.75,
                // so position 4.
                float distanceMoved = e1.getX() - e2.getX() + (swipeDistance / 2) + 1000 * (swipeDistance);
                // half a step rounds the swipe to the nearest image; 1000 steps are added and subtracted
                // again so that the cast to int also rounds correctly when the final position is negative
                int finalPosition = (int) ((distanceMoved / swipeDistance) - 1000f  + startPosition);
                if (finalPosition != mCurrentPosition) {
                    int imageCount = mImageProvider.getImageCount();
                    // Adding count * 1000 makes negative positions wrap before the modulo: -1 with
                    // 5 images gives 4. This needs a provider with at least one image.
                    switchTo((finalPosition + imageCount*1000) % imageCount);
                }

                return super.onScroll(e1, e2, distanceX, distanceY);
            }

        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public void setImageProvider(ImageProvider provider) {
        this.mImageProvider = provider;
    }
    /*
     * Switch to the position defined by passed argument and start fetching images with defined image provider
     */
    public void switchTo(int position) {
        if (mImageProvider == null) {
            return;
        }

        // Forward means the difference is below half the count carrying the difference's own sign.
        // With 10 images, 3 to 4 (1 < 5) and 9 to 0 (-9 < -5) are forward, and 4 to 3 (-1 > -5) is
        // back. A zero difference counts as forward.
        boolean isForwardSwitching = false;
        int imagesCount = mImageProvider.getImageCount();
        // request to back or forward switching (how to catch positive or negative number when side between positive and negative is touched - easier to show image for forward switching)
        if ((position - mCurrentPosition) < Math.copySign((imagesCount / 2), position - mCurrentPosition)) {
            isForwardSwitching = true;
        }

        // Only one wrap is applied, so the position must lie within one image count of the valid
        // range.
        mCurrentPosition = position;
        if (position < 0) {
            mCurrentPosition = position + imagesCount;
        } else if (position >= imagesCount) {
            mCurrentPosition = position - imagesCount;
        }
        mImageProvider.provideImage(this, mCurrentPosition, isForwardSwitching);
    }

    public interface ImageProvider {
        void provideImage(ScrollImageSwitcher view, int position, boolean isWarmUpCacheForDirectionBack);
        int getImageCount();
    }
}

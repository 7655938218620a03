package com.fentazo.auctions.ui.widget.scrollimageswitcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fentazo.auctions.util.GlideUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/*
 * ImageProvider implementation for Glide library to display images through <code>ScrollImageSwitcher</code>
 */
public class GlideImageProvider implements ScrollImageSwitcher.ImageProvider {

    // number of images warmed up on the short and on the long side of the current position
    private static final int WARM_UP_ARNGE = 2;
    private static final int MAX_WARM_UP_ARNGE = 8;

    // allocate 50% of the maximum heap for Glide cache
    private static final float MEMORY_CACHE_FACTOR = 0.5f;

    // 44Mb
    private static final long MINIMAL_CACHE_SIZE_MB = 46137344L;
    // 88Mb
    private static final long OPTIMAL_CACHE_SIZE_MB = 92274688L;

    private boolean mIsCacheSufficient;
    private boolean mIsCacheAmple;

    private static GlideImageProvider glideInstance = null;
    private String[] mImageUrls;
    private RequestManager requestManager;
    private Context context;

    private boolean mIsPreparingImages = false;
    private int mPreparationGeneration = 0;
    private SwitcherImageTarget mSwitcherTarget;
    private GlideImageProviderListener glideImageProviderListener;

    public interface GlideImageProviderListener {
        void onImagesPrepared();
    }

    /**
     * Lazily created shared instance. init must run before any request, since it sets
     * requestManager and the context.
     */
    public synchronized static GlideImageProvider getInstance() {
        if (glideInstance == null) {
            glideInstance = new GlideImageProvider();
        }

        return glideInstance;
    }

    //Singleton #begin
    private GlideImageProvider() {

    }

    //Singleton #end

    @SuppressLint("VisibleForTests")
    public void init(Context context) {
        this.context = context;
        /*
         * Check if the application has enough memory for Glide cache.
         * If it has a large amount of memory, Glide gets a bigger memory cache.
         */
        float maxMemory = (int) Runtime.getRuntime().maxMemory() * MEMORY_CACHE_FACTOR;

        // Half the max heap decides the tier. A 256 MB heap gives 128 MB, above both limits, so
        // Glide gets a 128 MB memory cache. A 128 MB heap gives 64 MB, sufficient but not ample,
        // and Glide keeps its default cache.
        mIsCacheSufficient = maxMemory > MINIMAL_CACHE_SIZE_MB;
        mIsCacheAmple = maxMemory > OPTIMAL_CACHE_SIZE_MB;

        if (mIsCacheAmple) {
            //init glide memory cache size
            GlideBuilder builder = new GlideBuilder();
            builder.setMemoryCache(new LruResourceCache((long) maxMemory));
            Glide.init(context, builder);
        }

        requestManager = Glide.get(context).getRequestManagerRetriever().get(context);
    }

    public boolean isCacheSufficient() {
        return mIsCacheSufficient;
    }

    public void setListener(GlideImageProviderListener listener) {
        this.glideImageProviderListener = listener;
    }

    public void setImageUrls(String[] paths) {
        mImageUrls = paths;
    }

    // Prepares the first N_IMAGES_TO_PREPARE images (or all of them, if there are fewer).
    public void prepareImages(int N_IMAGES_TO_PREPARE) {
        // Only one preparation chain runs at a time; a call while one is active is ignored, not
        // queued.
        if (mIsPreparingImages || getImageCount() == 0) {
            return;
        }

        mIsPreparingImages = true;

        int imageCount = getImageCount();
        // endIndex is min(N, count) - 1, so 5 requested of 3 images gives 2. A request for zero or
        // fewer still loads image 0 before the listener fires.
        int endIndex =  N_IMAGES_TO_PREPARE > imageCount ? imageCount - 1 : N_IMAGES_TO_PREPARE - 1;

        prepareImage(0, endIndex);
    }

    public void cancelImagePreparation() {
        if (!mIsPreparingImages) {
            return;
        }

        // Clearing the flag makes the pending callback end the chain without notifying the
        // listener; onStop pauses the manager's requests.
        mIsPreparingImages = false;
        mPreparationGeneration++;
        requestManager.onStop();
    }

    public boolean isPreparingImages() {
        return mIsPreparingImages;
    }

    // Requests one image at a time for pre-fetching
    private void prepareImage(int startIndex, int endIndex) {
        if (getImageCount() <= 0) {
            return;
        }

        final int currentImageIndex = startIndex;
        // controls the number of images to prefetch
        final int lastImageIndex = endIndex;
        final int preparationGeneration = mPreparationGeneration;

        // Resumes requests that an earlier cancel paused.
        requestManager.onStart();
        requestManager
            .load(mImageUrls[startIndex])
            .listener(
                new RequestListener<Drawable>() {
                    // Each load, successful or failed, starts the next one. So only one prefetch
                    // is in flight, and a bad URL does not stop the chain.
                    public final void prepareNextImage() {
                        if (!mIsPreparingImages || preparationGeneration != mPreparationGeneration) {
                            return;
                        }

                        // index of the next image that needs to be prepared
                        int nextImageIndex = currentImageIndex + 1;

                        // rules out the condition when all images have been prepared and the recursion has ended
                        // also handles negative indices in case someone passed such a parameter; they should not exist anyway
                        if (nextImageIndex < 0 || nextImageIndex > lastImageIndex) {
                            if (glideImageProviderListener != null) {
                                glideImageProviderListener.onImagesPrepared();
                            }
                            mIsPreparingImages = false;
                        } else {
                            prepareImage(nextImageIndex, lastImageIndex);
                        }
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        prepareNextImage();
                        // Returning false lets Glide go on with its normal handling of the result.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        prepareNextImage();
                        return false;
                    }
                })
            .preload();
    }

    /*
     * put images in cache which are probably will be shown soon
     */
    private void warmUpImages(int position, int availableStepsBack, int availableStepsForward) {
        final int realImageCount = getImageCount();
        int warmUpStepBack = availableStepsBack;
        // Offsets run from -back to forward - 1. With back 2 and forward 8, offsets -2 to 7 are
        // requested, the current image included. Positions past either end wrap by the image
        // count until they fall inside the array.
        for (int index = (-1) * warmUpStepBack; index < availableStepsForward; index++) {
            int warmUpPosition = position + index;
            while (warmUpPosition < 0) {
                warmUpPosition = warmUpPosition + realImageCount;
            }
            while (warmUpPosition >= realImageCount) {
                warmUpPosition = warmUpPosition - realImageCount;
            }
            requestManager
                .load(mImageUrls[warmUpPosition])
                .preload()
            ;
        }
    }

    /*
     * Clears the Glide cache
     */
    public void flush() {
        // Uses the context stored by init.
        GlideUtil.clearCache(context);
    }

    @Override
    public int getImageCount() {
        return mImageUrls != null ? mImageUrls.length : 0;
    }

    @SuppressLint("CheckResult")
    @Override
    public void provideImage(ScrollImageSwitcher switcherView, int position, boolean isWarmUpCacheForDirectionBack) {
        // A forward switch from ScrollImageSwitcher arrives with the flag true, which warms 2
        // images behind and 8 ahead; false gives the reverse.
        RequestBuilder request = (RequestBuilder) requestManager
            .asBitmap()
            .load(mImageUrls[position])
            .dontAnimate();

        // The disk cache strategy is changed only when the larger memory cache was set up in init.
        if (mIsCacheAmple) {
            request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
        // warm up the cache for the images around the current one, mostly in the switching direction
        warmUpImages(position,
                     isWarmUpCacheForDirectionBack ? WARM_UP_ARNGE : MAX_WARM_UP_ARNGE,
                     isWarmUpCacheForDirectionBack ? MAX_WARM_UP_ARNGE: WARM_UP_ARNGE);

        if (mSwitcherTarget != null && mSwitcherTarget.switcher == switcherView) {
            requestManager.clear(mSwitcherTarget);
        }
        mSwitcherTarget = new SwitcherImageTarget(switcherView);
        request.into(mSwitcherTarget);
    }

    public class SwitcherImageTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {

        public final ScrollImageSwitcher switcher;
        public final Context context;

        public SwitcherImageTarget(ScrollImageSwitcher switcher) {
            this.switcher = switcher;
            this.context = switcher.getContext();
        }

        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            switcher.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }

        /**
         * Nothing is done on clear, so the switcher keeps showing its last image.
         */
        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }
}

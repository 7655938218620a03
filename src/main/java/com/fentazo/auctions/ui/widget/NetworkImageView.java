package com.fentazo.auctions.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Widget that wraps around ImageView to allow for requesting network images to be automatically added to the ImageView
 *
 */
public class NetworkImageView extends AppCompatImageView {

    /**
     * Both callbacks return false so Glide still applies the resource or the error drawable to the
     * target itself.
     */
    private final RequestListener requestListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            NetworkImageView.this.onRequestError();
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            NetworkImageView.this.onRequestSuccess();
            return false;
        }
    };

    /**
     * Interface that is used to define callbacks that can be used to listen for results in the request
     */
    public interface Listener {
        /**
         * This gets called when the request starts
         *
         * @param imageView imageview the request is assigned to
         */
        void onImageRequestStarted(NetworkImageView imageView);
        /**
         * This gets called when the request is sucessful
         *
         * @param imageView imageview the request drawable has been assigned to
         * @param drawable  the drawable currently shown by the image view
         */
        void onImageRequestSuccess(NetworkImageView imageView, Drawable drawable);

        /**
         * This gets called when the request fails
         *
         * @param imageView imageview the request is assigned to
         */
        void onImageRequestError(NetworkImageView imageView);
    }

    private String mUrl;
    // last resource id set through setLocalImageResource
    private int mLocalImageResourceId;
    // 2131231554 is the loading placeholder drawable
    private int mDefaultImageId = DefaultBuildRules.getInstance().isBonhamsBrand() ? 0 : 2131231554;
    /**
     * An id of 0 means no error drawable is requested; only positive ids are passed to the
     * request.
     */
    private int mErrorImageId;
    private Listener mListener;

    /**
     * The scale type the view returns to after a drawable change. It is taken from XML in
     * onFinishInflate and updated by every setScaleType call, and stays null until then.
     */
    private ImageView.ScaleType mImageScaleType;

    private PhotoViewAttacher mPhotoViewAttacher;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void onRequestError() {
        if (mListener != null) {
            mListener.onImageRequestError(this);
        }
    }

    private void onRequestStart() {
        if (mListener != null) {
            mListener.onImageRequestStarted(this);
        }

        // FIT_CENTER is applied at request start only when the default image is the value compared
        // here. A default of 0 or any other id skips it.
        if (mDefaultImageId == 2131231554) {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    private void onRequestSuccess() {
        if (mListener != null) {
            mListener.onImageRequestSuccess(this, getDrawable());
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws after every state change so the drawable's new state shows.
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // The listener is dropped on detach, so callbacks from a request that finishes later are
        // not delivered. It must be set again after reattaching.
        mListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mImageScaleType = getScaleType();
    }

    public void setDefaultImageResId(int defaultImageResId) {
        mDefaultImageId = defaultImageResId;
    }

    public void setErrorImageResId(int errorImageResId) {
        mErrorImageId = errorImageResId;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);

        // Every image setter calls update() on an active attacher once the new image is set.
        if (mPhotoViewAttacher != null) {
            mPhotoViewAttacher.update();
        }

        // Restores the last recorded scale type, which undoes the CENTER_INSIDE applied for the
        // default image.
        if (mImageScaleType != null) {
            setScaleType(mImageScaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        if (mPhotoViewAttacher != null) {
            mPhotoViewAttacher.update();
        }

        if (mImageScaleType != null) {
            setScaleType(mImageScaleType);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

        if (mPhotoViewAttacher != null) {
            mPhotoViewAttacher.update();
        }

        // super.setScaleType keeps mImageScaleType at the previous type, which the next bitmap,
        // drawable or URI then restores.
        if (resId == mDefaultImageId) {
            super.setScaleType(ScaleType.CENTER_INSIDE);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);

        if (mPhotoViewAttacher != null) {
            mPhotoViewAttacher.update();
        }

        if (mImageScaleType != null) {
            setScaleType(mImageScaleType);
        }
    }

    /**
     * Load the image at the given url with the default size of this image view
     *
     * @param url     the url of the image to load
     * @param wrapper the image loader used to load the image
     */
    public void setImageUrl(String url, ImageLoaderWrapper wrapper) {
        // Sizes of 0 mean no explicit size. The recorded scale type picks the transformation, and
        // none is added while it is null.
        setImageUrl(url, wrapper, 0, 0, mImageScaleType);
    }

    /**
     * Load the image at the given url, width and height
     *
     * @param url       the url of the image to load
     * @param wrapper   the image loader used to load the image
     * @param maxWidth  width the image should be loaded at in pixels, used when both sizes are > 0
     * @param maxHeight height the image should be loaded at in pixels, used when both sizes are > 0
     * @param scaleType {@link ImageView.ScaleType#CENTER_CROP}, {@link ImageView.ScaleType#CENTER_INSIDE} or
     *                  {@link ImageView.ScaleType#FIT_CENTER} select the matching transformation of the request
     */
    public void setImageUrl(String url, ImageLoaderWrapper wrapper, int maxWidth, int maxHeight, ScaleType scaleType) {
        mUrl = url;
        // A null url shows the default image instead of loading, and cancels the wrapper's request
        // for this view. A default of 0 leaves no image.
        if (mUrl == null) {
            setImageResource(mDefaultImageId);
            wrapper.cancelRequest(this);
        } else {
            onRequestStart();

            @SuppressLint("CheckResult") RequestBuilder<Drawable> request = (RequestBuilder<Drawable>) ((RequestBuilder) ((RequestBuilder) wrapper.load(mUrl)
                    .dontAnimate())
                    .fitCenter()).priority(Priority.IMMEDIATE);

            // Ids of 0 mean no placeholder and no error drawable.
            if (mDefaultImageId > 0) {
                ((RequestBuilder<Drawable>) request).placeholder(mDefaultImageId);
            }

            if (mErrorImageId > 0) {
                ((RequestBuilder<Drawable>) request).error(mErrorImageId);
            }

            // Layout params must already be set. Both sizes 0 with neither dimension WRAP_CONTENT
            // calls dontTransform(), except under the brand rule. Both sizes positive use override, and mixed
            // values such as 200 by 0 add neither.
            if ((maxWidth == 0 && maxHeight == 0) && getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT &&
                    getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                if (!DefaultBuildRules.getInstance().isBonhamsBrand()) {
                    ((RequestBuilder<Drawable>) request).dontTransform();
                }
            } else if (maxWidth > 0 && maxHeight > 0) {
                ((RequestBuilder<Drawable>) request).override(maxWidth, maxHeight);
            }

            // Other scale types, and null, add no transformation.
            if (ScaleType.CENTER_CROP.equals(scaleType)) {
                ((RequestBuilder<Drawable>) request).centerCrop();
            } else if (ScaleType.CENTER_INSIDE.equals(scaleType) || ScaleType.FIT_CENTER.equals(scaleType)) {
                ((RequestBuilder<Drawable>) request).centerInside();
            }

            ((RequestBuilder<Drawable>) request).listener(requestListener)
                    .into(NetworkImageView.this);
        }
    }

    /**
     * Set the listener to be used when the requests starts, success and fails
     *
     * @param listener the listener callbacks to use
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Stores the resource id and loads it into the current widget.
     *
     * @param resId drawable resource id
     */
    @Deprecated
    public void setLocalImageResource(int resId) {
        mLocalImageResourceId = resId;
        setImageResource(mLocalImageResourceId);
    }

    public void setPinchToZoomEnabled(boolean isEnabled) {
        if (isEnabled) {
            if (mPhotoViewAttacher == null) {
                // Enabling again reuses the existing attacher.
                mPhotoViewAttacher = new PhotoViewAttacher(NetworkImageView.this);
            }
        } else {
            if (mPhotoViewAttacher != null) {
                // Disabling calls cleanup() on the attacher and drops it, so image setters then skip the
                // update() call.
                mPhotoViewAttacher.cleanup();
            }
            mPhotoViewAttacher = null;
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
        // Recorded after super so that later image changes restore this type.
        mImageScaleType = scaleType;
    }
}

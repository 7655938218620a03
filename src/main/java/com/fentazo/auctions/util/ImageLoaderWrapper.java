package com.fentazo.auctions.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * The app's one image loader, a thin layer over Glide that BaseApplication sets up.
 */
public class ImageLoaderWrapper {

    private static ImageLoaderWrapper sInstance;

    private final Context context;

    private ImageLoaderWrapper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoaderWrapper(context);
        }
    }

    /**
     * Null until init has run.
     */
    public static ImageLoaderWrapper getImageLoader() {
        return sInstance;
    }

    public RequestManager getGlideInstance() {
        return Glide.with(context);
    }

    /**
     * model is a URL, a File, a Uri or a resource id.
     */
    public RequestBuilder<Drawable> load(Object model) {
        return getGlideInstance().load(model);
    }

    public void displayImage(File file, ImageView imageView) {
        displayImage(file, imageView, false);
    }

    /**
     * skipCache reads the file afresh, for files that are rewritten under the same name.
     */
    public void displayImage(File file, ImageView imageView, boolean skipCache) {
        RequestBuilder<Drawable> request = load(file);
        if (skipCache) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        request.into(imageView);
    }

    public void cancelRequest(View view) {
        getGlideInstance().clear(view);
    }
}

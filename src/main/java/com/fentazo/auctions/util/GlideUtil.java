package com.fentazo.auctions.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Glide helpers.
 */
public final class GlideUtil {

    private GlideUtil() {
    }

    /**
     * Empties Glide's memory cache on the main thread and its disk cache off it.
     */
    public static void clearCache(Context context) {
        final Context appContext = context.getApplicationContext();
        new Thread(() -> Glide.get(appContext).clearDiskCache()).start();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Glide.get(appContext).clearMemory());
        }
    }
}

/*
 * Produces a downscaled, processed copy of one of two bundled drawables and writes it as a PNG
 * into the app's cache directory. The same integer ID selects both the source resource in
 * getRawResourceId and the output file in getProcessedImageFile, so adding an image means adding a
 * case to both switches. processAppImage decodes the resource, writes the bitmap returned by
 * a.a.a, and logs instead of throwing on missing resources, I/O errors or running out of memory.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentazo.auctions.n5museatlas.R;
import com.google.android.vulkan.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Class responsible for getting pre-processed app images
 */
public class ProcessedAppImageCache {
    public static final String TAG = "ProcessedAppImageCache";
    public static final int IMAGE_BG_LOGIN = 1;
    public static final int IMAGE_BG_EMPTY = 2;

    /**
     * Returns the actual file to store the processed image. But make sure it is a cached directory.
     */
    public static File getProcessedImageFile(final Context context, final int imageID) {
        final File cacheDir = context.getCacheDir();

        // Any ID other than the two constants returns null.
        switch(imageID) {
            case IMAGE_BG_EMPTY: return new File(cacheDir, "blurredBgEmpty");
            case IMAGE_BG_LOGIN: return new File(cacheDir, "blurredBgLogin");
            default:
                return null;
        }
    }

    /**
     * Returns the raw resource id for the specified image/id.
     */
    public static int getRawResourceId(final int imageID) {
        switch(imageID) {
            case IMAGE_BG_EMPTY:
                return R.drawable.ic_pulltorefresh_chevron;
            case IMAGE_BG_LOGIN:
                return R.drawable.bg_login;

            default: return 0;
        }
    }

    /**
     * Processes the image for the given ID, blurs it, and stores it to local storage
     */
    public static void processAppImage(Context context, int imageID) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // The smaller screen side is the target size, and both image sides are compared against
        // it.
        int maxDimension = Math.min(screenWidth, screenHeight);

        File processedImageFile = getProcessedImageFile(context, imageID);

        Bitmap src = null;
        Bitmap blurred = null;
        try
        {
            //Load only the dimensions of the asset bitmap first
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the first decode reads only the width and height and
            // allocates no pixel memory.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeResource(context.getResources(), getRawResourceId(imageID), options);
            int width = options.outWidth;
            int height = options.outHeight;
            int inSampleSize = 1;

            //Now determine the sample size to make the pic (approx) screen width
            while (width > maxDimension || height > maxDimension) {
                if (inSampleSize > 4) {
                    break;
                }
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }

            // The radius shrinks as the sample size grows, keeping it proportional to the smaller
            // decoded bitmap: sample size 4 gives 16/4 = 4, and the cap of 8 gives 2.
            int blurRadius = 16 / inSampleSize;

            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            src = BitmapFactory.decodeResource(context.getResources(), getRawResourceId(imageID), options);
            if(src != null) {
                blurred = a.a.a(src, blurRadius);
                if(blurred != null) {
                    // Writing into a temp file in the same directory and then renaming means the
                    // target name never holds a half-written PNG. A failed write deletes the temp
                    // file and rethrows to the IOException handler.
                    File tempBlurFile = File.createTempFile("blur_tmp", null,
                            processedImageFile.getParentFile());

                    try (OutputStream fileOutput = new FileOutputStream(tempBlurFile)) {
                        blurred.compress(Bitmap.CompressFormat.PNG, 90, fileOutput);
                    } catch (IOException e) {
                        tempBlurFile.delete();
                        throw e;
                    }
                    if (!tempBlurFile.renameTo(processedImageFile)) {
                        tempBlurFile.delete();
                        Timber.tag(TAG).w("Failed to rename temp blur file to %s", processedImageFile.getAbsolutePath());
                    }
                    Timber.tag(TAG).i("Cached Blurred copy of image : %s", processedImageFile.getAbsolutePath());
                }
            }
        }
        catch (Resources.NotFoundException e) {
            Timber.tag(TAG).e("Resource not found for image id %d: %s", imageID, e.getMessage());
        } catch (IOException e) {
            Timber.tag(TAG).e("Error accessing file: %s", e.getMessage());
        }
        catch (OutOfMemoryError moe) {
            Timber.tag(TAG).e("Out of memory Error. Try our best to clean up...");
            if ((blurred != null) && !blurred.isRecycled()) {
                blurred.recycle();
            }

            if ((src != null) && !src.isRecycled()) {
                src.recycle();
            }
        }
    }

}

package com.fentazo.auctions.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a photo as a file, from the camera or from the gallery, and hands it to its listener. The
 * files are temporary, kept in the app's cache until deleteTempImageFiles.
 */
public class ImageProvider {

    public interface ImageProviderListener {
        void onImageFileProvided(File file);
    }

    private static final String TAG = "ImageProvider";
    private static final String TEMP_DIR = "tempImageDir";
    private static final String AUTHORITY = "com.fentazo.auctions.n5museatlas.provider";

    private final Activity activity;
    private ImageProviderListener listener;
    private File pendingCaptureFile;

    public ImageProvider(Activity activity) {
        this.activity = activity;
    }

    public void setImageProviderListener(ImageProviderListener listener) {
        this.listener = listener;
    }

    /**
     * A camera intent that writes the photo to a new temporary file.
     */
    public Intent createCaptureImageIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            pendingCaptureFile = newTempFile(activity);
            Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, pendingCaptureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IOException e) {
            LogUtil.LOGE(TAG, e, "Cannot create the photo file");
        }
        return intent;
    }

    /**
     * The answer of the camera: the photo is handed on when the camera wrote it.
     */
    public void handleImageIntentResult(int resultCode, Intent data) {
        File file = pendingCaptureFile;
        pendingCaptureFile = null;
        if (resultCode == Activity.RESULT_OK && file != null && file.length() > 0) {
            provide(file);
        } else if (file != null) {
            file.delete();
        }
    }

    /**
     * A photo picked from the gallery is copied into a temporary file first; null means nothing was
     * picked.
     */
    public void handleImageIntentResult(Uri uri) {
        if (uri == null) {
            return;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return;
            }
            File file = newTempFile(activity);
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            provide(file);
        } catch (IOException e) {
            LogUtil.LOGE(TAG, e, "Cannot read the picked photo");
        }
    }

    private void provide(File file) {
        if (listener != null) {
            listener.onImageFileProvided(file);
        }
    }

    private static File newTempFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), TEMP_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return File.createTempFile("photo_", ".jpg", dir);
    }

    public static void deleteTempImageFiles(Context context) {
        File[] files = new File(context.getCacheDir(), TEMP_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}

/*
 * Makes three logo images (menu, splash and login) available as PNG files in the app's private
 * files directory. When branding graphics give a URL, the image is downloaded with Glide;
 * otherwise a bundled drawable is used. Each logo is handled by a lazily built LogoTarget, which
 * both names the destination file and serves as the Glide target, so a finished download lands in
 * saveBitmap. prefetchLogoImages starts all three targets with one shared callback. The file
 * getters only build targets and return paths; they never load or write anything.
 */
package com.fentazo.auctions.automation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IconManager
        extends Manager {

    /**
     * Both the destination file and the Glide receiver for one logo, so a completed download
     * reaches onResourceReady and is written to the file.
     */
    public class LogoTarget
            extends CustomTarget<Bitmap> {

        public Context context;
        public String fileName;
        public File file;
        public String url;
        public LogoCallback callback;

        public LogoTarget(Context context, String url, String fileName) {
            this.context = context;
            this.fileName = fileName;
            // The path is files dir + "/" + fileName + ".png", e.g. fileName "logo_big" gives
            // <filesDir>/logo_big.png.
            this.file = new File(context.getFilesDir() + "/" + fileName + ".png");
            this.url = url;
        }

        public File getFile() {
            return file;
        }

        public final void load() {
            // into(this) makes Glide deliver the decoded bitmap to onResourceReady on this same
            // object.
            ImageLoaderWrapper.getImageLoader().getGlideInstance().asBitmap().load(url)
                              .into(this);
        }

        public final void saveBitmap(Bitmap resource) {
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    resource.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                }
                // The "logo" target never reports success, so a prefetch sharing one callback gets
                // at most two onSuccess calls (splash and login). Any of the three can still
                // report onFailure.
                if (callback != null && !fileName.equals("logo")) {
                    callback.onSuccess();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }

        public void start(LogoCallback callback) {
            // Stored before branching because saveBitmap reads it on both paths.
            this.callback = callback;

            // With a null or empty URL, the bundled drawable for this fileName is decoded and
            // saved at once on the caller's thread. An unknown fileName falls back to the splash
            // drawable.
            if (url == null || url.isEmpty()) {
                int drawable;
                switch (fileName) {
                    case "logo":
                        drawable = R.drawable.logo_menu;
                        break;
                    case "logo_big":
                        drawable = R.drawable.logo_splash;
                        break;
                    case "logo_login":
                        drawable = R.drawable.logo_login;
                        break;
                    default:
                        drawable = R.drawable.logo_splash;
                }
                Bitmap image = BitmapFactory.decodeResource(context.getResources(),
                        drawable);
                saveBitmap(image);
            } else {
                // Glide's into() has to run on the main thread, so the load is posted there and
                // start returns immediately. The file is written later from onResourceReady.
                new Handler(Looper.getMainLooper()).post(this::load);
            }
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource,
                                    @Nullable Transition<? super Bitmap> transition) {
            saveBitmap(resource);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

        /**
         * No callback is invoked here, and any file already on disk stays as it was.
         */
        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
        }
    }

    private Context mContext;
    /**
     * Stays null when the single-argument constructor is used; isUsingResources reports exactly
     * this.
     */
    private Graphics mGraphics;
    private LogoTarget loginLogoTarget;

    private LogoTarget mLogoTarget;

    private LogoTarget mSplashScreenLogoTarget;

    /**
     * Without a branding response there are no graphics, so prefetchLogoImages fails at once and
     * the init methods never build a target.
     */
    public IconManager(Context context) {
        super(context, null);
        this.mContext = context;
    }

    public IconManager(Context context, BrandingResponse brandingResponse) {
        super(context, brandingResponse);
        this.mGraphics = brandingResponse.getGraphics();
        this.mContext = context;
    }

    /**
     * Changes and returns the same Drawable instance; SRC_IN keeps the icon's alpha shape and
     * fills it with tintColor.
     */
    public Drawable getBrandedIcon(Drawable icon, @ColorInt int tintColor) {
        icon.setColorFilter(tintColor,
                PorterDuff.Mode.SRC_IN);
        return icon;
    }

    public Graphics getGraphics() {
        return this.mGraphics;
    }

    /**
     * Builds the target once and reuses it afterwards. Nothing is built while mGraphics is null.
     */
    private void initLoginLogoTarget() {
        if (mGraphics != null && loginLogoTarget == null) {
            loginLogoTarget = new LogoTarget(mContext, mGraphics.logoLogin, "logo_login");
        }
    }

    private void initLogoTarget() {
        if (mGraphics != null && mLogoTarget == null) {
            mLogoTarget = new LogoTarget(mContext, mGraphics.logo3x, "logo");
        }
    }

    private void initSplashScreenLogoTarget() {
        if (mGraphics != null && mSplashScreenLogoTarget == null) {
            mSplashScreenLogoTarget =
                    new LogoTarget(mContext, mGraphics.splashScreenLogo3x, "logo_big");
        }
    }

    /**
     * Only returns the path; the file exists only after a prefetch or fallback has saved it.
     */
    public File getLoginLogoFile() {
        initLoginLogoTarget();
        return loginLogoTarget.getFile();
    }

    public File getLogoFile() {
        initLogoTarget();
        return mLogoTarget.getFile();
    }

    public File getSplashScreenLogoFile() {
        initSplashScreenLogoTarget();
        return mSplashScreenLogoTarget.getFile();
    }

    public boolean isUsingResources() {
        return mGraphics == null;
    }

    /**
     * With no graphics, onFailure is called once and nothing starts. Otherwise the targets start
     * in the order menu, splash, login. Downloads finish asynchronously in any order, but URL-less
     * targets are saved synchronously here.
     */
    public void prefetchLogoImages(LogoCallback callback) {
        if (mGraphics == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        initLogoTarget();
        initSplashScreenLogoTarget();
        initLoginLogoTarget();

        mLogoTarget.start(callback);
        mSplashScreenLogoTarget.start(callback);
        loginLogoTarget.start(callback);
    }

    public interface LogoCallback {
        void onSuccess();

        void onFailure();
    }
}

package com.fentazo.auctions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fentazo.auctions.ui.BrandingActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.SplashScreenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: starts the local server, then the app from its launcher, follows it to the home
 * screen, and prints each screen it reaches with a PNG of it in target/screens. Not run by `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;

    @BeforeClass
    public static void server() throws IOException {
        System.out.println("local server at " + AppDriver.startServer().baseUrl());
    }

    @Test
    public void run() throws IOException {
        BrandingActivity branding = open(BrandingActivity.class, null);
        show(branding);
        SplashScreenActivity splash = open(SplashScreenActivity.class, AppDriver.nextIntent(branding, SplashScreenActivity.class, 20000));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        show(splash);
        HomeActivity home = open(HomeActivity.class, AppDriver.nextIntent(splash, HomeActivity.class, 20000));
        AppDriver.waitUntil("the upcoming auctions", () ->
                AppDriver.findText(layOut(home), "Modern & Contemporary Art Online") != null, 20000);
        show(home);
    }

    /**
     * Opens the activity without showing its window: with drawn frames on, endless animations (progress spinners)
     * keep the main looper from ever going idle. Its views are laid out and drawn by hand instead.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
    }

    private static View layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        return root;
    }

    private static void show(Activity activity) throws IOException {
        View root = layOut(activity);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + png.getPath());
    }
}

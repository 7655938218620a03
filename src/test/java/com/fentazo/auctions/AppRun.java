package com.fentazo.auctions;

import android.app.Activity;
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
    @BeforeClass
    public static void server() throws IOException {
        System.out.println("local server at " + AppDriver.startServer().baseUrl());
    }

    @Test
    public void run() throws IOException {
        BrandingActivity branding = Robolectric.buildActivity(BrandingActivity.class).setup().get();
        show(branding);
        SplashScreenActivity splash = AppDriver.follow(branding, SplashScreenActivity.class, 20000);
        show(splash);
        HomeActivity home = AppDriver.follow(splash, HomeActivity.class, 20000);
        AppDriver.waitUntil("the upcoming auctions", () ->
                AppDriver.findText(home.getWindow().getDecorView(), "Modern & Contemporary Art Online") != null, 20000);
        show(home);
    }

    private static void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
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

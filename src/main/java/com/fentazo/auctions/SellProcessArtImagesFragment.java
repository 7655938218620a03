/*
 * Base for the sell process images step. createInstance2 picks the implementation at runtime,
 * loading a branded subclass by reflection when it is present and falling back to
 * DefaultSellProcessArtImagesFragment otherwise.
 */
package com.fentazo.auctions;

import android.view.View;

import com.fentazo.auctions.util.LogUtil;

public abstract class SellProcessArtImagesFragment extends SellProcessImagesBaseFragment implements
        View.OnClickListener {

    public static final String TAG = "e3";

    public static SellProcessArtImagesFragment createInstance2() {
        SellProcessArtImagesFragment fragment;
        try {
            // A missing class, or a class that cannot be built through its no-argument
            // constructor, falls back to the default; any other throwable is rethrown.
            fragment = (SellProcessArtImagesFragment)Class.forName
                    ("com.fentazo.auctions.branding.SellProcessArtImagesFragmentBrandImpl")
                    .newInstance();
        } catch (ClassNotFoundException | java.lang.InstantiationException |
                IllegalAccessException ex) {
            LogUtil.LOGD(TAG, "Using default sell process art images fragment impl");
            return new DefaultSellProcessArtImagesFragment();
        } catch (Throwable ex) {
            LogUtil.LOGD(TAG, "Using default sell process art images fragment impl");
            new DefaultSellProcessArtImagesFragment();
            throw ex;
        }
        if (fragment == null) {
            LogUtil.LOGD(TAG, "Using default sell process art images fragment impl");
            return new DefaultSellProcessArtImagesFragment();
        }
        return fragment;
    }
}

package com.fentazo.auctions;

import android.widget.AdapterView;

import com.fentazo.auctions.util.LogUtil;

/**
 * Brandable sell process generic images fragment.
 * It can be overridden by a class named SellProcessGenericImagesFragmentBrandImpl
 * in the com.fentazo.auctions.branding package
 */
public abstract class SellProcessGenericImagesFragment extends SellProcessImagesBaseFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = SellProcessGenericImagesFragment.class.getSimpleName();

    /**
     * Returns the brand class when it exists and can be built without arguments. Otherwise it
     * returns the default implementation, so the result is never null.
     */
    public static SellProcessGenericImagesFragment createFragment() {
        SellProcessGenericImagesFragment result = null;
        try {
            Class<?> clazz = Class.forName("com.fentazo.auctions.branding.SellProcessGenericImagesFragmentBrandImpl");
            result = (SellProcessGenericImagesFragment) clazz.newInstance();
        } catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException e) {
            // no brand implementation, the default one is used below
        } finally {
            // This also runs when the brand class is found but cannot be instantiated.
            if (result == null) {
                LogUtil.LOGD(TAG, "Using default sell process generic images fragment impl");
                result = new DefaultSellProcessGenericImagesFragment();
            }
        }
        return result;
    }
}

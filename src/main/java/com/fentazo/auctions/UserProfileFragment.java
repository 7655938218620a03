package com.fentazo.auctions;

import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

public abstract class UserProfileFragment extends BaseFragment {
    private static final String TAG = "UserProfileFragment";

    public static UserProfileFragment createInstance(){
        return loadInstance();
    }

    /**
     * Instantiates the brand subclass by reflection, so it needs an accessible no-arg constructor.
     * Reflection failures fall back to the default implementation; any other Throwable is
     * rethrown.
     */
    public static UserProfileFragment loadInstance() {
        UserProfileFragment fragment;
        try {
            // Dynamically load sub class. This allows brands to implement new fragments
            // and override this interface.
            Class<?> requiredClass = Class.forName("com.fentazo.auctions." +
                    "branding.UserProfileFragmentBrandImpl");
            fragment = (UserProfileFragment) requiredClass.newInstance();

        } catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException e) {
            // Use the default implementation from the Auctions common code base
            LogUtil.LOGD(TAG, "Using standard sign in fragment impl");
            return new UserProfileFragmentDefaultImpl();
        } catch (Throwable e) {
            // Any other failure is logged and passed on
            LogUtil.LOGD(TAG, "Using standard sign in fragment impl");
            new UserProfileFragmentDefaultImpl();
            throw e;
        }
        if (fragment == null) {
            LogUtil.LOGD(TAG, "Using standard sign in fragment impl");
            return new UserProfileFragmentDefaultImpl();
        }
        return fragment;
    }

    @Override
    public String getAnalyticsScreenName() {
        return TAG;
    }
}

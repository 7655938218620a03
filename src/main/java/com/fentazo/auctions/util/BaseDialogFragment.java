package com.fentazo.auctions.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.controller.UserController;

import org.jetbrains.annotations.Nullable;

/**
 * Dialog base that exposes application controllers and tracks each show as an analytics screen
 * view.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public static final String TAG_DIALOG = "dialogs";

    protected BrandingController brandingController;

    /**
     * Single point of execution of findViewById for inheriting classes
     *
     * @return View
     */
    public <T extends View> T findViewById(int id) {
        // This throws NullPointerException before the view is created or after it is destroyed.
        return getView().findViewById(id);
    }

    /**
     * Get the activity associated with this fragment
     *
     * @return BaseActivity
     */
    public BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        // Returns null when the host is not a BaseActivity.
        if (activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        }
        return null;
    }

    @Nullable
    public BaseApplication getBaseApplication() {
        Activity activity = getActivity();
        if (activity != null) {
            // The cast throws ClassCastException if the application is not a BaseApplication.
            return (BaseApplication) activity.getApplication();
        }
        return null;
    }

    /**
     * Proxy method for application level getImageLoader method
     *
     * @return ImageLoaderWrapper
     */
    public ImageLoaderWrapper getImageLoader() {
        // The proxies below dereference getBaseApplication, so they throw NullPointerException
        // while the fragment is detached.
        return getBaseApplication().getImageLoader();
    }

    public LotController getLotController() {
        return getBaseApplication().getLotController();
    }

    public MenuDrawerActivity getMenuDrawerActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MenuDrawerActivity) {
            return (MenuDrawerActivity) activity;
        }

        return null;
    }

    /**
     * Proxy method for application level getUserController method
     *
     * @return UserController
     */
    public UserController getUserController() {
        return getBaseApplication().getUserController();
    }

    /**
     * Hide the keyboard for objects that call it. (e.g. EditView)
     */
    public void hideKeyboard() {
        // Without a view there is no window token, so nothing is hidden.
        if (getView() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * Used to track dialogs
     *
     * @return String The dialog name
     */
    public abstract String getAnalyticsScreenName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is available here, so the controller is ready before onCreate and
        // later callbacks.
        brandingController = getBaseApplication().getBrandingController();
    }

    @Override

    public void onStart() {
        super.onStart();
        // This runs on every start, so returning to a shown dialog counts as a new view.
        AnalyticsUtils.getInstance().trackView(getAnalyticsScreenName());
    }

    /**
     * Shorthand method to display a short toast to the user
     */
    public void showToast(int messageResId) {
        Toast.makeText(getActivity(), messageResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shorthand method to display a short toast to the user
     */
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}

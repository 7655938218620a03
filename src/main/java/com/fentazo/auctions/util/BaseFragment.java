package com.fentazo.auctions.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.n5museatlas.R;

import java.util.Locale;

import timber.log.Timber;

/**
 * Base fragment that provides common functionality
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so the navigation helpers below work only while the
     * fragment is attached.
     */
    private NavigationRequestListener mNavigationRequestListener;
    protected BrandingController brandingController;

    /**
     * Interface that must be implemented by the activity hosting this fragment
     */
    public interface NavigationRequestListener {

        /**
         * Called by the child fragment when it needs to replace the current fragment with another
         * @param fragment - The fragment to be added
         * @param shouldAddToBackStack - True if the fragment should be added to the backstack, otherwise false
         */
        void onReplaceFragment(Fragment fragment, boolean shouldAddToBackStack);

        /**
         * Adds this fragment to the fragment history (back stack)
         *
         * @param fragment - The fragment to be added
         * @param shouldAddToBackStack - True if the fragment should be added to the backstack, otherwise false
         */
        void onAddFragment(Fragment fragment, boolean shouldAddToBackStack);

        /**
         * This will cause the parent activity to start a new activity using the intent that is passed in.
         * @param intent - The intent containing the activity to be started
         */
        void onStartActivity(Intent intent);

        /**
         * Shows the specified fragment as a Dialog
         *
         * @param dialogFragment - Dialog fragment to show
         */
        void showDialogFragment(BaseDialogFragment dialogFragment);
    }


    /**
     * Adds this fragment to the fragment history (back stack)
     *
     * @param fragment - The fragment to be added
     * @param shouldAddToBackStack - True if the fragment should be added to the backstack, otherwise false
     */
    public void addFragment(Fragment fragment, boolean shouldAddToBackStack) {
        mNavigationRequestListener.onAddFragment(fragment, shouldAddToBackStack);
    }

    /**
     * Like {@link View#findViewById}, but safely returns null if called before {@link #onViewCreated(View, Bundle)} or
     * after {@link #onDestroyView()}.
     */
    public <T extends View> T findViewById(int id) {
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(id);
    }


    /**
     * The screen name that onStart reports to analytics each time the fragment starts.
     */
    public abstract String getAnalyticsScreenName();

    /**
     * @return the BaseActivity that this fragment is tied to or null if context is different
     */
    public BaseActivity getBaseActivity() {
        final FragmentActivity activity = getActivity();

        // Null for any other host type, including when the fragment is detached.
        if (activity instanceof BaseActivity) {
            return (BaseActivity)activity;
        }

        return null;
    }

    /**
     * @return the BaseApplication that this fragment is tied to
     */
    public BaseApplication getBaseApplication() {

        if (getActivity() != null) {
            return (BaseApplication)(getActivity().getApplication());
        }

        return null;
    }

    /**
     * @return  the {@link com.fentazo.auctions.automation.BrandingController} that this fragment is tied to
     */
    public BrandingController getBrandingController() {
        return brandingController;
    }

    public ImageLoaderWrapper getImageLoader() {
        // Unlike getLotController, this has no detached check.
        return getBaseApplication().getImageLoader();
    }

    /**
     * @return the LotController that this activity is tied to
     */
    public LotController getLotController() {
        // Null before attach or after detach, so callers must check the result.
        if (getActivity() == null) {
            return null;
        }
        if (getBaseApplication() == null) {
            return null;
        }

        return getBaseApplication().getLotController();
    }

    public MenuDrawerActivity getMenuDrawerActivity() {
        final FragmentActivity activity = getActivity();
        if (activity instanceof MenuDrawerActivity) {
            return ((MenuDrawerActivity)activity);
        }
        return null;
    }

    public ActionBar getReallySupportActionBar() {
        // Throws if the host is not an AppCompatActivity or the fragment is detached.
        return ((AppCompatActivity)getActivity()).getSupportActionBar();
    }

    /**
     * Returns the index of the first title that matches ignoring case. A null title or no match
     * gives defaultPosition. titleArr must be non-null whenever title is non-null.
     */
    public int getSelectedTitlePosition(String[] titleArr, String title, int defaultPosition) {
        int pos = defaultPosition;
        if (title != null) {
            for (int i = 0; i < titleArr.length; i++) {
                if (titleArr[i].equalsIgnoreCase(title)) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    public Toolbar getSupportActionBar() {
        // Same cast and toolbar as getToolbar(); throws if the host is not a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();

        return activity.getToolbar();
    }

    public Toolbar getToolbar() {
        BaseActivity activity = (BaseActivity) getActivity();

        return activity.getToolbar();
    }

    /**
     * @return the UserController that this activity is tied to
     */
    public UserController getUserController() {
        // Unlike getLotController, this has no detached check.
        return getBaseApplication().getUserController();
    }

    public void hideKeyboard() {
        // Does nothing once the view is gone, because there is no window token to hide from.
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    public boolean isLiveSalesEnabled() {

        return DefaultBuildRules.getInstance().isLiveSalesEnabled();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Assumes the application object is a BaseApplication. getBrandingController() returns
        // null until the first attach.
        brandingController = ((BaseApplication) getActivity().getApplication()).getBrandingController();

        // Verify that the host activity implements the navigation request listener interface
        Timber.i("%s was attached", this.getClass().getSimpleName());

        try {
            // The host activity must implement NavigationRequestListener. A failed cast is
            // rethrown naming the host class, so a wrong host fails at attach time, not at the
            // first navigation call.
            mNavigationRequestListener = (NavigationRequestListener) getActivity();
        } catch (ClassCastException e) {
            throw new RuntimeException(context.getClass().getSimpleName() +
                    " must implement " + NavigationRequestListener.class.getSimpleName());
        }

    }

    public void onCreateMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public void onDetach() {
        super.onDetach();

        // After this, addFragment, replaceFragment, startActivity and showAsDialog throw
        // NullPointerException until the fragment is attached again.
        mNavigationRequestListener = null;
    }

    /**
     * Returning false leaves the item unhandled, so other menu providers or the activity can take
     * it.
     */
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
    public void onPrepareMenu(@NonNull final Menu menu) {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so coming back to a started screen records the view again.
        AnalyticsUtils.getInstance().trackView(getAnalyticsScreenName());
    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final MenuProvider provider = new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                BaseFragment.this.onCreateMenu(menu, menuInflater);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                return BaseFragment.this.onMenuItemSelected(menuItem);
            }

            @Override
            public void onPrepareMenu(@NonNull Menu menu) {
                BaseFragment.this.onPrepareMenu(menu);
            }

        };
        // Tied to the view lifecycle, so the provider is removed with the view and the menu
        // callbacks run only while the view is at least STARTED. Subclasses override the three
        // hooks below, not a MenuProvider.
        requireActivity().addMenuProvider(provider, getViewLifecycleOwner(),
                Lifecycle.State.STARTED);
    }

    public void replaceFragment(Fragment fragment, boolean shouldAddToBackStack) {
        mNavigationRequestListener.onReplaceFragment(fragment, shouldAddToBackStack);
    }

    public void setBidLayout(String bidOption) {

    }

    public void setLanguageInResource(String languageCode) {
        // The locale is applied only when the build allows several languages.
        if (DefaultBuildRules.getInstance().isSupportingMultiLanguage()) {
            Configuration config = getResources().getConfiguration();
            LocaleList localeList = new LocaleList(new Locale(languageCode));
            config.setLocales(localeList);
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    public void showAsDialog(BaseDialogFragment dialogFragment) {
        mNavigationRequestListener.showDialogFragment(dialogFragment);
    }

    /**
     * Shows a simple dialog with a message and a single OK button. When the user presses the OK button, the dialog is
     * dismissed.
     *
     * @param messageId the message shown in the dialog
     */
    public final void showInfoDialog(final String messageId) {
        // The argument is shown as the message text itself, not looked up as a resource. The OK
        // button has no listener and only dismisses.
        new AlertDialog.Builder(getContext()).setMessage(messageId).setPositiveButton(R.string.btnOK, null).show();
    }

    public void showKeyboard() {
        // Does nothing when there is no view.
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public void showToast(int id) {
        Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivity(Intent intent) {
        // Overrides Fragment.startActivity so every launch goes through the host's listener rather
        // than straight to the framework.
        mNavigationRequestListener.onStartActivity(intent);
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}

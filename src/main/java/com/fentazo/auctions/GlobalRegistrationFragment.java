/*
 * Creates the global registration step fragment and provides a text watcher for its form fields.
 * The factory tries to build a brand class by name and falls back to the standard form fragment
 * when that class is missing or can't be instantiated. ErrorClearingWatcher removes a field's
 * error as soon as its text changes, so a validation message disappears once the user starts
 * correcting the field.
 */
package com.fentazo.auctions;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

public abstract class GlobalRegistrationFragment extends BaseFragment
        implements View.OnClickListener {

    public static GlobalRegistrationFragment create() {
        return createFragmentInstance();
    }

    private static GlobalRegistrationFragment createFragmentInstance() {
        GlobalRegistrationFragment fragment = null;
        try {
            // Needs a public no-argument constructor on the brand class; the catch and finally
            // blocks below fall back to the form fragment.
            fragment = (GlobalRegistrationFragment)
                    Class.forName("com.fentazo.auctions.branding.GlobalRegistrationFragmentBrandImpl").newInstance();

        } catch (ClassNotFoundException e) {
            LogUtil.LOGD("GlobalRegistrationFragment", "Using standard global register step fragment impl");
            fragment = new GlobalRegistrationFormFragment();
        } catch (java.lang.InstantiationException e) {
            LogUtil.LOGD("GlobalRegistrationFragment", "Using standard global register step fragment impl");
            fragment = new GlobalRegistrationFormFragment();
        } catch (IllegalAccessException e) {
            LogUtil.LOGD("GlobalRegistrationFragment", "Using standard global register step fragment impl");
            fragment = new GlobalRegistrationFormFragment();
        } finally {
            if (null == fragment) {
                LogUtil.LOGD("GlobalRegistrationFragment", "Using standard global register step fragment impl");
                fragment = new GlobalRegistrationFormFragment();
            }
        }
        return fragment;
    }

    /**
     * Text watcher which clears TextView's errors.
     */
    public static class ErrorClearingWatcher implements TextWatcher {

        /**
         * The field whose error is cleared; it must be non-null before any text change arrives.
         */
        public TextView textView;

        public ErrorClearingWatcher(TextView textView) {

            this.textView = textView;
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Passing null removes both the error message and its icon from the field after each
            // edit.
            this.textView.setError(null);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}

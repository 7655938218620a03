/*
 * Builds the intro step of the sell flow. createFragment instantiates a brand-specific class by
 * name through reflection. If that class is missing or cannot be instantiated, the finally block
 * falls back to ConsignmentIntroFragment. newInstance then attaches the consignment record under
 * ARG_CONSIGNMENT_RECORD, where the base class's onCreate reads it.
 */
package com.fentazo.auctions;

import android.os.Bundle;

import com.fentazo.auctions.util.ConsignmentRecordWrapper;
import com.fentazo.auctions.util.LogUtil;

public abstract class SellProcessIntroFragment extends ConsignmentStepFragment {
    public static final String TAG = SellProcessIntroFragment.class.getSimpleName();

    public static SellProcessIntroFragment createFragment() {
        SellProcessIntroFragment result = null;
        try {
            Class<?> clazz = Class.forName("com.fentazo.auctions.branding.SellProcessIntroFragmentBrandImpl");
            result = (SellProcessIntroFragment) clazz.newInstance();
        } catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException e) {
            // no brand implementation, the default one is used below
        } finally {
            // Placed in finally so that any of the three caught failures still yields the default
            // fragment.
            if (result == null) {
                LogUtil.LOGD(TAG, "Using default sell process fragment impl");
                result = new ConsignmentIntroFragment();
            }
        }
        return result;
    }

    public static SellProcessIntroFragment newInstance(ConsignmentRecordWrapper wrapper) {
        SellProcessIntroFragment fragment = createFragment();
        Bundle args = new Bundle();
        // The key matches the one ConsignmentStepFragment reads in onCreate.
        args.putParcelable(ARG_CONSIGNMENT_RECORD, wrapper);
        fragment.setArguments(args);
        return fragment;
    }
}

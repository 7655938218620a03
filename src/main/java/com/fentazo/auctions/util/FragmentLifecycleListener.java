package com.fentazo.auctions.util;

import androidx.fragment.app.Fragment;

/**
 * An activity that wants to know when its fragments resume and pause.
 */
public interface FragmentLifecycleListener {
    void onResumeFragment(Fragment fragment);

    void onPauseFragment(Fragment fragment);
}

package com.fentazo.auctions.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a fragment into an activity's container, on the back stack when asked.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Adds the fragment over what the container already shows.
     */
    public static void addFragment(FragmentManager fragmentManager, int containerId, Fragment fragment,
                                   boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().add(containerId, fragment);
        commit(transaction, addToBackStack);
    }

    /**
     * Replaces what the container shows with the fragment.
     */
    public static void commitFragment(FragmentManager fragmentManager, int containerId, Fragment fragment,
                                      boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
        commit(transaction, addToBackStack);
    }

    private static void commit(FragmentTransaction transaction, boolean addToBackStack) {
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}

/*
 * Fragment that requires its host activity to implement the empty Listener interface, holding that
 * reference only between attach and detach.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class AuthFragment extends Fragment {

    public static final String TAG = "f";
    public Listener listener;

    public interface Listener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time with IllegalStateException, not later when listener is first used.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            throw new IllegalStateException("Owner Activity must implement AuthFragment Listener");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}

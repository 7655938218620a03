/*
 * Adapts TextWatcher to a one-method listener that is called after every edit, without the changed
 * text.
 */
package com.fentazo.auctions.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells its listener after each change of the watched text.
 */
public class SimpleTextWatcher implements TextWatcher {

    public interface Listener {
        void onWatchedTextChanged();
    }

    private final Listener listener;

    public SimpleTextWatcher(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener gets no text, so it must read the field itself; a null listener fails here
        // on the first edit.
        listener.onWatchedTextChanged();
    }
}

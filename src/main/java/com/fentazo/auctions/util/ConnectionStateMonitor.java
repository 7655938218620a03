/*
 * LiveData that reports whether the device is online. When it gains its first active observer, it
 * sets the current state of the active network and registers a default-network callback, whose
 * events post true or false. When it loses its last active observer, the callback is unregistered.
 * onActive and onInactive alternate, so each registration is paired with one unregistration.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.lifecycle.LiveData;

/**
 * Whether the device is online, observed for as long as someone is watching.
 */
public class ConnectionStateMonitor extends LiveData<Boolean> {

    private final ConnectivityManager connectivityManager;
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // The callback runs off the main thread, so postValue is used here; setValue must be
            // called on the main thread.
            postValue(true);
        }

        @Override
        public void onLost(Network network) {
            postValue(false);
        }
    };

    public ConnectionStateMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected void onActive() {
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? connectivityManager.getNetworkCapabilities(network) : null;
        // onActive runs on the main thread, so setValue is allowed here. A missing network or
        // missing capabilities counts as offline.
        setValue(capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
        connectivityManager.registerDefaultNetworkCallback(callback);
    }

    @Override
    protected void onInactive() {
        connectivityManager.unregisterNetworkCallback(callback);
    }
}

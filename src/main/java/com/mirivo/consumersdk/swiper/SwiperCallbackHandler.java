package com.mirivo.consumersdk.swiper;

import android.os.Handler;
import android.os.Looper;

import com.mirivo.consumersdk.swiper.enums.UserInitiatedCall;

/**
 * Delivers the swiper's listener callbacks on the main thread, and drops them once the app has
 * stopped the transaction or disconnected.
 */
public class SwiperCallbackHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile UserInitiatedCall lastButtonClicked = UserInitiatedCall.NONE;

    public UserInitiatedCall getLastButtonClicked() {
        return lastButtonClicked;
    }

    public void setButtonClicked(UserInitiatedCall call) {
        lastButtonClicked = call;
    }

    /** False after a stop or a disconnect, until the next transaction starts. */
    public boolean shouldHandleCallback() {
        return lastButtonClicked != UserInitiatedCall.STOP_TRANSACTION
                && lastButtonClicked != UserInitiatedCall.DISCONNECT;
    }

    /**
     * Posts the callback. With clearCallbacks, the callbacks still waiting are dropped and this
     * one is delivered even after a stop; otherwise it is delivered only while callbacks are
     * handled.
     */
    public void handleCallback(Runnable runnable, boolean clearCallbacks) {
        if (clearCallbacks) {
            handler.removeCallbacksAndMessages(null);
            handler.post(runnable);
        } else if (shouldHandleCallback()) {
            handler.post(() -> {
                if (shouldHandleCallback()) {
                    runnable.run();
                }
            });
        }
    }
}

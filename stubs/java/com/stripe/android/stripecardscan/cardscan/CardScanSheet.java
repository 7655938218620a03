// Stand-in for the payment SDK's card scanner (not rebuilt here): there is no camera scanner here,
// so presenting the sheet answers that scanning failed.
package com.stripe.android.stripecardscan.cardscan;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.Fragment;

/**
 * create ignores the host and registry; present posts Failed on the main thread, where the
 * library's sheet opens a camera scanning screen.
 */
public final class CardScanSheet {
    private final CardScanResultCallback callback;

    private CardScanSheet(CardScanResultCallback callback) {
        this.callback = callback;
    }

    public static CardScanSheet create(ComponentActivity from, CardScanResultCallback callback,
                                       ActivityResultRegistry registry) {
        return new CardScanSheet(callback);
    }

    public static CardScanSheet create(Fragment from, CardScanResultCallback callback,
                                       ActivityResultRegistry registry) {
        return new CardScanSheet(callback);
    }

    public void present() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCardScanSheetResult(
                new CardScanSheetResult.Failed(new UnsupportedOperationException("Card scanning is not available on this device."))));
    }

    public interface CardScanResultCallback {
        void onCardScanSheetResult(CardScanSheetResult result);
    }
}

// Stand-in for the payment SDK's card scanner (not rebuilt here): the outcome of a scan.
package com.stripe.android.stripecardscan.cardscan;

import com.stripe.android.stripecardscan.payment.card.ScannedCard;

/**
 * Models a scan's outcome; Canceled here carries no reason, unlike the library's, which tells why
 * scanning stopped.
 */
public abstract class CardScanSheetResult {
    private CardScanSheetResult() {
    }

    public static final class Completed extends CardScanSheetResult {
        private final ScannedCard scannedCard;

        public Completed(ScannedCard scannedCard) {
            this.scannedCard = scannedCard;
        }

        public ScannedCard getScannedCard() {
            return scannedCard;
        }
    }

    public static final class Canceled extends CardScanSheetResult {
        public Canceled() {
        }
    }

    public static final class Failed extends CardScanSheetResult {
        private final Throwable error;

        public Failed(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
}

// Stand-in for the card processor's consumer SDK (not rebuilt here): a card is tokenized locally, into a
// token made from its own fields, instead of at the processor's endpoint.
package com.mirivo.consumersdk;

import android.os.Handler;
import android.os.Looper;

import com.mirivo.consumersdk.domain.CCConsumerAccount;
import com.mirivo.consumersdk.domain.CCConsumerCardInfo;
import com.mirivo.consumersdk.domain.CCConsumerError;

public final class CCConsumer {
    private static final CCConsumer INSTANCE = new CCConsumer();

    private final Api api = new Api();

    private CCConsumer() {
    }

    public static CCConsumer getInstance() {
        return INSTANCE;
    }

    public Api getApi() {
        return api;
    }

    public static final class Api {
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * The endpoint is stored but never used, so no request is made.
         */
        private String endPoint;

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }


        /** Tokenizes the card; the answer comes on the main thread. */
        public void generateAccountForCard(CCConsumerCardInfo card, CCConsumerTokenCallback callback) {
            String digits = card.getCardNumber() == null ? "" : card.getCardNumber().replaceAll("\\D", "");
            String expiry = card.getExpirationDate() == null ? "" : card.getExpirationDate();
            if (digits.length() < 12) {
                handler.post(() -> callback.onCCConsumerTokenResponseError(
                        new CCConsumerError("INVALID_CARD", "Invalid card number")));
                return;
            }
            if (!expiry.matches("(0[1-9]|1[0-2])/\\d{2}")) {
                handler.post(() -> callback.onCCConsumerTokenResponseError(
                        new CCConsumerError("INVALID_EXPIRY", "Invalid expiration date")));
                return;
            }
            // The processor tokenizes at its endpoint, but this builds the token locally:
            // 4111111111111111 with 12/29 gives 9, eleven zeros, 1229, then 1111.
            String token = "9" + digits.substring(1, digits.length() - 4).replaceAll("\\d", "0")
                    + expiry.replace("/", "") + digits.substring(digits.length() - 4);
            handler.post(() -> callback.onCCConsumerTokenResponse(new CCConsumerAccount(token)));
        }
    }
}

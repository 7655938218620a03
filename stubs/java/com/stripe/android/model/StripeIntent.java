// Stand-in for the payment SDK (not rebuilt here): an intent and the next actions it may ask for, as types only.
package com.stripe.android.model;

public interface StripeIntent {
    /** The next action that an intent asks for. */
    abstract class NextActionData {
        public static final class WeChatPayRedirect extends NextActionData { }
        public static final class RedirectToUrl extends NextActionData { }
        public static final class AlipayRedirect extends NextActionData { }
        public static final class DisplayMultibancoDetails extends NextActionData { }
        public static final class DisplayOxxoDetails extends NextActionData { }
        public static final class DisplayKonbiniDetails extends NextActionData { }
        public static final class DisplayBoletoDetails extends NextActionData { }
        public static final class CashAppRedirect extends NextActionData { }
        public static final class SwishRedirect extends NextActionData { }

        /** Actions that an SDK carries out. */
        public abstract static class SdkData extends NextActionData {
            public static final class Use3DS1 extends SdkData { }
            public static final class Use3DS2 extends SdkData { }
        }
    }
}

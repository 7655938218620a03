/*
 * Turns a card into a TokenizedCreditCard that pairs a processor name with a token, choosing the
 * processor from flags on the UserController. CardConnect and Braintree tokens arrive ready-made
 * from the caller. NMI and Stripe tokens are produced here from the card's number, expiry and CVC,
 * and the Stripe path also sends the billing address and cardholder name.
 */
package com.fentazo.auctions.util;

import android.content.Context;

import com.EvbeVan.PaymentGateway.c;
import com.EvbeVan.PaymentGateway.d;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.svc.node.TokenizedCreditCard;
import com.stripe.android.Stripe;
import com.stripe.android.model.Address;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.Token;

public class PaymentProcessorUtil {

    /**
     * These strings become the processor name stored in the TokenizedCreditCard; only the
     * Braintree one is visible outside the class.
     */
    public static final String CARD_PROCESSOR_BRAINTREE = "braintree";
    private static final String CARD_PROCESSOR_NMI = "nmi";
    private static final String CARD_PROCESSOR_STRIPE = "stripe";
    private static final String CARD_PROCESSOR_CARDCONNECT = "cardconnect";

    private Context mContext;
    private UserController mUserController;
    public PaymentProcessorUtil(Context context, UserController userController) {
        mContext = context;
        mUserController = userController;
    }

    private String getNMIToken(Card card) {
        c tokenGenerator = new c();
        tokenGenerator.c(DefaultBuildRules.getInstance().getNMIToken());
        String expDate = "";
        // Expiry is built as MMYY: month 3 and year 2027 give "03" then "27", so "0327". The year
        // must have at least four digits or substring(2,4) throws.
        if (card.expMonth < 10) {
            expDate = String.format("0%1$s", card.expMonth);
        } else {
            expDate = String.valueOf(card.expMonth);
        }
        expDate += String.valueOf(card.expYear).substring(2,4);
        d cardData = new d(card.number, expDate, card.getCvc());
        return tokenGenerator.a(cardData,true);
    }

    private String getStripeToken(Card card) throws Exception {
        Stripe stripe = new Stripe(BaseApplication.getAppInstance().getApplicationContext(),
                DefaultBuildRules.getInstance().getStripeToken());

        Address address = new Address(
                card.addressCity,
                card.addressCountry,
                card.addressLine1,
                card.addressLine2,
                card.addressZip,
                card.addressState);

        CardParams cardParams = new CardParams(card.number,
                card.expMonth,
                card.expYear,
                card.getCvc(),
                card.name,
                address);

        Token stripeToken;
        // Blocks the calling thread until Stripe answers, and its exceptions propagate to the
        // caller of getTokenizedCreditCard; a null token yields a null token string.
        stripeToken = stripe.createCardTokenSynchronous(cardParams);
        return (stripeToken != null) ? stripeToken.getId() : null;
    }

    public TokenizedCreditCard getTokenizedCreditCard(Card card, String braintreeToken, String cardconnectToken) throws Exception {
        String processor = "";
        String token = "";
        // Checks run in a fixed order, so if several flags are set the earlier processor wins;
        // with none set the method returns null instead of a card.
        if (mUserController.isCardConnect(mContext)) {
            processor = CARD_PROCESSOR_CARDCONNECT;
            token = cardconnectToken;
        } else if (mUserController.isNmi(mContext)) {
            processor = CARD_PROCESSOR_NMI;
            token = getNMIToken(card);
        } else if (mUserController.isStripe(mContext)) {
            processor = CARD_PROCESSOR_STRIPE;
            token = getStripeToken(card);
        } else if (mUserController.isBraintree(mContext)) {
            processor = CARD_PROCESSOR_BRAINTREE;
            token = braintreeToken;
        } else {
            return null;
        }

        return new TokenizedCreditCard(processor, token);
    }
}

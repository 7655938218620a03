/*
 * Copies profile fields from an update request onto a registration request. It also builds a
 * TokenizedCreditCard through PaymentProcessorUtil, creating one from the application instance
 * when none is given.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.svc.node.TokenizedCreditCard;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;

public class RegistrationRequestHelper
{
    /**
     * Mutates and returns the same registration object. All six fields are overwritten, including
     * with null when the update request holds null.
     */
    public static UserRegistrationRequest adaptRegistrationRequest(UserRegistrationRequest registrationRequest, UpdateCustomerRequest updateRequest) {
        registrationRequest.username_alias = updateRequest.username_alias;
        registrationRequest.company_name = updateRequest.company_name;
        registrationRequest.family_name = updateRequest.family_name;
        registrationRequest.given_name = updateRequest.given_name;
        registrationRequest.preferred_payment_method = updateRequest.preferred_payment_method;
        registrationRequest.phone_number = updateRequest.phone_number;
        return registrationRequest;
    }

    public static TokenizedCreditCard createTokenizedCreditCard(Card card,
           String cardConnectToken, String braintreeToken) throws Exception
    {
       // Passing null makes the four-argument overload build a PaymentProcessorUtil from the
       // application context and user controller.
       return createTokenizedCreditCard(card, cardConnectToken, braintreeToken, null);
    }

    public static TokenizedCreditCard createTokenizedCreditCard(Card card,
                   String cardConnectToken, String braintreeToken, PaymentProcessorUtil paymentProcessorUtil) throws Exception
    {
        TokenizedCreditCard tokenizedCreditCard = null;
        if (paymentProcessorUtil == null) {
            UserController userController = BaseApplication.getAppInstance().getUserController();
            paymentProcessorUtil =
                    new PaymentProcessorUtil(
                            BaseApplication.getAppInstance().getApplicationContext(),
                            userController);
        }
        // The two token arguments are passed in reverse order because getTokenizedCreditCard takes
        // the Braintree token before the CardConnect one; swapping them back would attach the
        // wrong token to the card.
        tokenizedCreditCard = paymentProcessorUtil.getTokenizedCreditCard(card, braintreeToken, cardConnectToken);
        // A null result, returned when no processor flag is set, is passed back without calling
        // setCustomerData.
        if (tokenizedCreditCard != null)
        {
            tokenizedCreditCard.setCustomerData(card, tokenizedCreditCard.payment_service);
        }
        return tokenizedCreditCard;
    }
}

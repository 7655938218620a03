package com.fentazo.auctions;

import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.util.Card;

/**
 * Implemented by the host of the registration steps: account details, name and shipping, payment
 * details, and the success screen.
 */
public interface BidderRegistrationCallbacks {

    void onAccountDetailsEntered(String emailAddress, String password, UpdateCustomerRequest customerRequest);

    void onNameAndShippingEntered(String firstName, String lastName, AddressEntry address);

    void onPaymentDetailsEntered(AddressEntry billingAddress, Card card, String paymentNonce);

    /**
     * The user leaves the success screen.
     */
    void onExitRequested();
}

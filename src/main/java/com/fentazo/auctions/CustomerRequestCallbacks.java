package com.fentazo.auctions;

import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;

/**
 *  Requests for dealing with the Customer data.
 */
public interface CustomerRequestCallbacks {

    /**
     * Updates the customer with the given request.
     */
    void updateCustomer(UpdateCustomerRequest request);

    /**
     * Signs the user in with the given email and password.
     */
    void signIn(String email, String password);

    /**
     * Requests a password reset for this {@code email}.
     */
    void requestPasswordReset(String email);

    /**
     * Changes the password of the account with this {@code email}.
     */
    void changePassword(String email, String oldPassword, String newPassword);

    /**
     * Signs up or creates a customer.
     */
    void registerUser(UserRegistrationRequest request);

    /**
     * Updates the given address.
     */
    void updateAddress(AddressEntry address);

    /**
     * Verifies the email with the given token.
     */
    void verifyEmail(String token);
}

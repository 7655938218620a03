/*
 * Declares the account contract the Link flow uses: consumer lookup and session start,
 * verification with a code, sign-up, payment-detail and shipping-address management, and log-out,
 * plus observable account status, account info and payment details. Each method that takes a
 * Continuation takes it last and returns Object, per the Kotlin coroutine calling convention,
 * which is either the result or the suspension marker. Shipping addresses have a synchronous
 * cached getter and setter beside the asynchronous list call. DefaultImpls supplies the default
 * for lookupConsumer's startSession argument.
 */
package com.stripe.android.link.account;

import com.stripe.android.link.ui.inline.SignUpOption;
import com.stripe.android.link.ui.inline.UserInput;
import com.stripe.android.model.ConsumerPaymentDetailsUpdateParams;
import com.stripe.android.model.ConsumerShippingAddresses;
import com.stripe.android.model.EmailSource;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.Set;

import kotlinx.coroutines.flow.StateFlow;

public interface LinkAccountManager {
  kotlinx.coroutines.flow.Flow getAccountStatus();

  /**
   * A StateFlow always holds a current value, which a caller can read at once or collect for later
   * updates.
   */
  StateFlow getLinkAccountInfo();

  Object lookupConsumer_0E7RQCE(String email, boolean startSession, kotlin.coroutines.Continuation continuation);

  Object mobileLookupConsumer_hUnOzRk(String email, EmailSource emailSource, String verificationToken,
      String appId, boolean startSession, kotlin.coroutines.Continuation continuation);

  Object startVerification_IoAF18A(kotlin.coroutines.Continuation continuation);

  Object confirmVerification_gIAlu_s(String code, kotlin.coroutines.Continuation continuation);

  Object mobileSignUp_eH_QyT8(String phone, String country, String email, String name, String consentAction,
      String authSessionCookie, SignUpOption userInput,
      kotlin.coroutines.Continuation continuation);

  Object signUp_hUnOzRk(String email, String phone, String country, String name, SignUpOption userInput,
      kotlin.coroutines.Continuation continuation);

  Object signInWithUserInput_gIAlu_s(UserInput userInput, kotlin.coroutines.Continuation continuation);

  Object createCardPaymentDetails_gIAlu_s(PaymentMethodCreateParams paymentMethodCreateParams,
      kotlin.coroutines.Continuation continuation);

  StateFlow getConsumerPaymentDetails();

  Object listPaymentDetails_gIAlu_s(Set types,
      kotlin.coroutines.Continuation continuation);

  Object updatePaymentDetails_gIAlu_s(ConsumerPaymentDetailsUpdateParams params,
      kotlin.coroutines.Continuation continuation);

  Object sharePaymentDetails_BWLJW6A(String paymentconfirmationId, String last4, String userInputId,
      kotlin.coroutines.Continuation continuation);

  Object deletePaymentDetails_gIAlu_s(String string, kotlin.coroutines.Continuation continuation);

  Object listShippingAddresses_IoAF18A(kotlin.coroutines.Continuation continuation);

  ConsumerShippingAddresses getCachedShippingAddresses();

  void setCachedShippingAddresses(ConsumerShippingAddresses shippingAddresses);

  Object logOut_IoAF18A(kotlin.coroutines.Continuation continuation);

  static abstract class DefaultImpls {
    /**
     * Fills in startSession when a caller omits it. Only bit value 2 of defaultMask is examined,
     * and when it is set startSession becomes true. Example: mask 2 with startSession false calls
     * lookupConsumer_0E7RQCE with true, while mask 0 passes false through unchanged.
     */
    public static Object lookupConsumer$default(LinkAccountManager linkAccountManager, String email,
        boolean startSession, kotlin.coroutines.Continuation continuation,
        int defaultMask, Object superMarker) {
      // The superMarker check runs before any default is applied, so a super call fails even when
      // no argument was omitted.
      if(superMarker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: lookupConsumer-0E7RQCE");
      }
      if((defaultMask & 2) != 0) {
        startSession = true;
      }
      return linkAccountManager.lookupConsumer_0E7RQCE(email,startSession,continuation);
    }
  }
}

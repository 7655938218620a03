/*
 * Declares sign-up and consumer lookup as coroutine methods, each taking a Continuation last and
 * returning Object.
 */
package com.stripe.android.link.account;

import com.stripe.android.link.ui.inline.SignUpOption;
import com.stripe.android.model.EmailSource;

/**
 * Sign-up and lookup operations.
 */
public interface LinkSignUpService {
  Object signUp(String email, String phone, String country, String name, SignUpOption inlineSignupViewState,
      kotlin.coroutines.Continuation continuation);

  Object lookupConsumer(String email, EmailSource emailSource, boolean startSession,
      kotlin.coroutines.Continuation continuation);
}

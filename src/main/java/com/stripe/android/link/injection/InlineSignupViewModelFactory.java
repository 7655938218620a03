/*
 * Declares how an InlineSignupViewModel is built from a config of type m0 and the user's input.
 */
package com.stripe.android.link.injection;

import com.stripe.android.link.ui.inline.InlineSignupViewModel;
import com.stripe.android.link.ui.inline.UserInput;
import com.stripe.android.link.ui.inline.m0;

public interface InlineSignupViewModelFactory {
    InlineSignupViewModel create(m0 config, UserInput userInput);
}

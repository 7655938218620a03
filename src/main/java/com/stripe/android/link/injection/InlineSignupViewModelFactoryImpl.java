/*
 * Implements InlineSignupViewModelFactory by forwarding to an injected h. The static create wraps
 * the instance in an InstanceFactory, so that provider hands out this one object.
 */
package com.stripe.android.link.injection;

import com.stripe.android.link.ui.inline.InlineSignupViewModel;
import com.stripe.android.link.ui.inline.UserInput;
import com.stripe.android.link.ui.inline.m0;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class InlineSignupViewModelFactoryImpl implements InlineSignupViewModelFactory {
    public final com.stripe.android.link.ui.inline.h inlineSignupFactory;

    public InlineSignupViewModelFactoryImpl(com.stripe.android.link.ui.inline.h inlineSignupFactory) {
        this.inlineSignupFactory = inlineSignupFactory;
    }

    public static Provider create(com.stripe.android.link.ui.inline.h inlineSignupFactory) {
        return InstanceFactory.create(new InlineSignupViewModelFactoryImpl(inlineSignupFactory));
    }

    @Override
    public InlineSignupViewModel create(m0 config, UserInput userInput) {
        // The arguments are passed to b in reverse order, user input first and config second, so
        // both sides must stay in step if either signature changes.
        return inlineSignupFactory.b(userInput, config);
    }
}

// Stand-in for the payment SDK (not rebuilt here): InlineSignupViewModel, as a type only.
package com.stripe.android.link.ui.inline;

public class InlineSignupViewModel {
    public InlineSignupViewModel(Object... args) {
    }

}

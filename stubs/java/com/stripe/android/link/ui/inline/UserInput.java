// Stand-in for the payment SDK (not rebuilt here): UserInput, as a type only.
package com.stripe.android.link.ui.inline;

public class UserInput {
    public UserInput(Object... args) {
    }

}

// Stand-in for the payment SDK (not rebuilt here): SignUpOption, as a type only.
package com.stripe.android.link.ui.inline;

public class SignUpOption {
    public SignUpOption(Object... args) {
    }

}

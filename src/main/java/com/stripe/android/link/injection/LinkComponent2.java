/*
 * Declares a component built from one LinkConfiguration through Builder.setConfiguration followed
 * by build. Its getters expose objects such as the InlineSignupViewModelFactory and that
 * configuration itself.
 */
package com.stripe.android.link.injection;

import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.attestation.c;

public abstract class LinkComponent2 {
    public abstract com.stripe.android.link.account.e getAccountManager();

    public abstract InlineSignupViewModelFactory getInlineSignupViewModelFactory();

    public abstract LinkConfiguration getConfiguration();

    public abstract com.stripe.android.link.gate.d getLinkGate();

    public abstract c getIntegrityRequestManager();

    /**
     * Builder for {@link LinkComponent2}.
     */
    public interface Builder {

        LinkComponent2 build();

        Builder setConfiguration(LinkConfiguration configuration);
    }
}

// Stand-in for the payment SDK (not rebuilt here): LinkRepository, as a type only.
package com.stripe.android.link.repositories;

public class LinkRepository {
    public LinkRepository(Object... args) {
    }

}

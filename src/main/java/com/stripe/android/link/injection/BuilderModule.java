package com.stripe.android.link.injection;

/**
 * Marker type passed as {@code null} to the extra constructors of the generated component classes.
 */
public abstract class BuilderModule {
}

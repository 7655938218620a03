package com.stripe.android.googlepaylauncher.injection;

/** Empty marker type of the generated component. */
public abstract class ComponentMarker {
}

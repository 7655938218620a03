/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.stripe.android.camera.framework.image;

public abstract class BaseImage {
}

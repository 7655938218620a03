/*
 * Declares one action whose execute method takes a Kotlin continuation and returns Object.
 */
package com.stripe.android.common.coroutines;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object execute(Continuation continuation);
}

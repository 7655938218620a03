/*
 * Obtains a view's styled attributes with no default style resource, runs the block on them, and
 * recycles the TypedArray in finally, even if the block throws.
 */
@file:JvmName("CachedAutoSizeTextViewKt")

package com.fentazo.auctions.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

internal inline fun Context.withStyledAttributes(
    attrs: AttributeSet?,
    attrsArray: IntArray,
    defStyleAttr: Int = 0,
    block: TypedArray.() -> Unit
) {
    val array = obtainStyledAttributes(attrs, attrsArray, defStyleAttr, 0)
    try {
        block(array)
    } finally {
        array.recycle()
    }
}

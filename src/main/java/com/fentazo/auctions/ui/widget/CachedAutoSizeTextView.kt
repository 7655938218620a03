/*
 * Shrinks the text of a single-line view until it fits its width, and caches the chosen size. The
 * minimum, maximum and step start at 12sp, 22sp and 1sp, and positive values from XML attributes
 * replace them. After each layout, onLayout looks up the size for the current width and text in an
 * LRU cache. On a miss, findBestTextSize measures downward from the maximum. Any text change
 * empties the cache.
 */
package com.fentazo.auctions.ui.widget

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.LruCache
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.fentazo.auctions.StyleableAttributeIds
import com.mirivo.consumersdk.R
import kotlin.math.max

class CachedAutoSizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var mMinTextSizePx = spToPx(context, 12.0f)
    private var mMaxTextSizePx = spToPx(context, 22.0f)
    private var mStepGranularityPx = spToPx(context, 1.0f)

    /**
     * Holds at most 128 entries, keyed by width and text hash as built in onLayout.
     */
    private val sizeCache: LruCache<Long, Float> = LruCache(128)

    /**
     * onTextChanged can run from the TextView constructor before this class's fields are set,
     * while sizeCache is still null. This flag is set at the end of init, so eviction does not run
     * until then.
     */
    private var isInitialized = false

    companion object {
        private val AUTOSIZE_ATTRS = intArrayOf(
            R.attr.autoSizeMaxTextSize,
            R.attr.autoSizeMinTextSize,
            R.attr.autoSizeStepGranularity
        )
        private const val AUTOSIZE_ATTR_MAX_IDX = 0
        private const val AUTOSIZE_ATTR_MIN_IDX = 1
        private const val AUTOSIZE_ATTR_STEP_IDX = 2

        fun spToPx(context: Context, sp: Float): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                context.resources.displayMetrics
            )
        }
    }

    init {
        attrs?.let { attributeSet ->
            context.withStyledAttributes(attributeSet, AUTOSIZE_ATTRS, defStyleAttr) {
                getDimension(AUTOSIZE_ATTR_MAX_IDX, -1f).let { dimen ->
                    if (dimen > 0) mMaxTextSizePx = dimen
                }
                getDimension(AUTOSIZE_ATTR_MIN_IDX, -1f).let { dimen ->
                    if (dimen > 0) mMinTextSizePx = dimen
                }
                getDimension(AUTOSIZE_ATTR_STEP_IDX, -1f).let { dimen ->
                    if (dimen > 0) mStepGranularityPx = dimen
                }
            }

            // Read after the first set with the same indices, so a positive value here overrides
            // one found there.
            context.withStyledAttributes(attributeSet, StyleableAttributeIds.CachedAutoSizeTextView, defStyleAttr) {
                getDimension(AUTOSIZE_ATTR_MAX_IDX, -1f).let { dimen ->
                    if (dimen > 0) mMaxTextSizePx = dimen
                }
                getDimension(AUTOSIZE_ATTR_MIN_IDX, -1f).let { dimen ->
                    if (dimen > 0) mMinTextSizePx = dimen
                }
                getDimension(AUTOSIZE_ATTR_STEP_IDX, -1f).let { dimen ->
                    if (dimen > 0) mStepGranularityPx = dimen
                }
            }
        }
        isInitialized = true
    }

    private fun findBestTextSize(availWidthPx: Int, text: String): Float {
        var targetSize = mMaxTextSizePx
        val minSize = mMinTextSizePx
        // The step is at least one pixel, so the loop always ends. With a 44px maximum, a 24px
        // minimum and a 2px step, it tries 44, 42, ... 24 and returns 24 if nothing fits.
        val step = max(1f, mStepGranularityPx)

        val paintCopy = TextPaint(paint)
        paintCopy.textSize = targetSize

        if (paintCopy.measureText(text) <= availWidthPx) {
            return targetSize
        }

        while (targetSize >= minSize) {
            paintCopy.textSize = targetSize
            if (paintCopy.measureText(text) <= availWidthPx) {
                return targetSize
            }
            targetSize -= step
        }
        return minSize
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (maxLines != 1 || width <= 0) return

        val useText = text?.takeIf { it.isNotEmpty() } ?: return

        val availW = width - paddingLeft - paddingRight
        if (availW <= 0) return

        // Key: available width in the upper 32 bits, text hash in the lower 32 bits
        val textHash = useText.hashCode().toLong()
        // Masking drops the sign extension of a negative hash, which would otherwise overwrite the
        // width bits. For width 300 and hash -1, the key is 300 shl 32 or 0xFFFFFFFF. Texts with
        // equal hashes at one width share a size.
        val key = (availW.toLong() shl 32) or (textHash and 0xFFFFFFFFL)

        val hit = sizeCache[key]
        if (hit != null) {
            // setTextSize requests a new layout. Skipping it when the size already matches stops
            // the next onLayout from looping.
            if (textSize != hit) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, hit)
            }
            return
        }

        val computed = findBestTextSize(availW, useText.toString())
        sizeCache.put(key, computed)

        if (textSize == computed) return
        setTextSize(TypedValue.COMPLEX_UNIT_PX, computed)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (isInitialized) {
            sizeCache.evictAll()
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }
}

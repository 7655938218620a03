/*
 * Paints a solid rectangle behind each laid-out caption line, sized to that line's measured text
 * plus padding and placed according to the chosen text alignment. The paint and rectangle are
 * built once and reused for every line drawn, so only the rectangle's bounds change per call.
 */
package com.brightcove.player.captioning

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.LineBackgroundSpan
import android.view.View

/**
 * A LineBackgroundSpan that paints the background of each line as a solid color
 * sized to the measured text, without any shadow layer.
 */
class ShadowlessBackgroundSpan(backgroundColor: Int,
                               private val mPadding: Int,
                               private val mTextAlignment: Int
) : LineBackgroundSpan{

    private val mPaint: Paint
    /**
     * Reused for every line rather than allocated on each draw call.
     */
    private val mBgRect: Rect
    init {
        this.mPaint = Paint()
        this.mPaint!!.color = backgroundColor
        mBgRect = Rect()
    }

    override fun drawBackground(canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, lineNumber: Int) {
        val measuredTextWidth = Math.round(paint.measureText(text, start, end))
        // Uses the full canvas width, not right minus left. For example, a canvas width of 1000
        // with text measuring 400 leaves 600 spare.
        val spareWidth = canvas.width - measuredTextWidth

        val l: Int
        val r: Int
        //emulate behavior of TEXT_ALIGNMENT_TEXT_START, TEXT_ALIGNMENT_TEXT_END, TEXT_ALIGNMENT_CENTER, TEXT_ALIGNMENT_VIEW_START or TEXT_ALIGNMENT_VIEW_END

        when (mTextAlignment) {
            // Centres the box on the text. With 600 spare, half is 300; with left 0, right 1000
            // and padding 10, this gives l=290 and r=710.
            View.TEXT_ALIGNMENT_CENTER -> {
                val halfWidth = spareWidth / 2
                l = left + halfWidth - mPadding
                r = right - halfWidth + mPadding
            }
            View.TEXT_ALIGNMENT_TEXT_END,
            View.TEXT_ALIGNMENT_VIEW_END -> {
                // Padding widens only the side away from the aligned edge.
                l = right - measuredTextWidth - mPadding
                r = right
            }
            View.TEXT_ALIGNMENT_TEXT_START,
            View.TEXT_ALIGNMENT_VIEW_START -> {
                l = left
                r = left + measuredTextWidth + mPadding
            }
            else -> {
                l = left
                r = right
            }
        }

        mBgRect.set(l, top, r, bottom)
        canvas.drawRect(mBgRect, mPaint)
    }

}

/*
 * Fills its bounds with a solid colour shaped as a rectangle with a slanted left edge. The right
 * side is always full height. The left edge runs from one left corner to a point a fixed offset
 * inward on the opposite edge. SLANT_UPWARDS keeps the bottom-left corner and cuts the top-left;
 * SLANT_DOWNWARDS does the reverse. Alpha and colour filters go to the shared paint.
 */
package com.fentazo.auctions.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.fentazo.auctions.util.Utils;

public class SlantedRectangleDrawable extends Drawable {
    private Paint mPaint;
    private int mLeftOffset;
    private SlantType mType;

    /**
     * The slant width in dp, turned into pixels once in the constructor.
     */
    private static final int OFFSET_SLANT = 16;

    public enum SlantType {
        SLANT_UPWARDS,
        SLANT_DOWNWARDS
    }

    public SlantedRectangleDrawable(int color) {
        this(color, SlantType.SLANT_UPWARDS);
    }

    public SlantedRectangleDrawable(int color, SlantType slantType) {
        super();
        mType = slantType;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        // Computed once at construction, so later bounds changes never alter the slant width.
        mLeftOffset = Utils.convertDpToPx(OFFSET_SLANT);
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        float leftOffset = bounds.left + mLeftOffset;
        // When the offset would pass the right edge, the slant is dropped and a plain rectangle is
        // drawn. For example, with left 0, right 20 and an offset of 32 px, 32 > 20, so leftOffset
        // becomes 0.
        if (leftOffset > bounds.right) {
            leftOffset = bounds.left;
        }
        final Path path = new Path();
        if (mType == SlantType.SLANT_UPWARDS) {
            // Starts at bottom-left, climbs to the offset point on the top edge, then goes round
            // the right side and back.
            path.moveTo(bounds.left, bounds.bottom);
            path.lineTo(leftOffset, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
        } else if (mType == SlantType.SLANT_DOWNWARDS) {
            // Mirror of the upward case: starts at top-left and drops to the offset point on the
            // bottom edge.
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(leftOffset, bounds.bottom);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.left, bounds.top);
        }
        path.close();
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reports TRANSLUCENT whatever the paint colour, since the cut corner leaves pixels
        // undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The offset in pixels, not dp.
     */
    public int getLeftOffset() {
        return mLeftOffset;
    }
}

/*
 * Draws a tab row's decorations on top of its child tab views: a colored indicator under the
 * selected tab, a thin border across the whole bottom edge, and short vertical dividers between
 * neighboring tabs. Colors come from a TabColorizer, which is either one set by the caller or a
 * built-in SimpleTabColorizer that holds per-position color arrays. Setting indicator or divider
 * colors directly discards the caller's colorizer. The owner moves the indicator with
 * setIndicatorPosition, and every setter calls invalidate so that onDraw repaints with the new
 * state.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.fentazo.auctions.util.DefaultBuildRules;

/**
 * Draws the selection indicator, the bottom border and the dividers of the tabs of a
 * {@link SlidingTabLayout}.
 */
public class SlidingTabStrip extends LinearLayout {
    /**
     * Border thickness read from DefaultBuildRules and treated as dp. The constructor multiplies
     * it by screen density and truncates, so 2 dp at density 1.5 gives a 3 px border.
     */
    public static final float tabStripBorderThickness = DefaultBuildRules.getInstance().tabStripBottomBorderDividerThickness();
    /**
     * Alpha applied to the theme foreground color to make the bottom border color, 0x26 out of a
     * possible 0xFF.
     */
    private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;

    public final int bottomBorderThickness;
    public final Paint bottomBorderPaint;

    public final int borderColor;

    public SlidingTabLayout.TabColorizer tabColorizer;

    public final SimpleTabColorizer defaultColorizer;

    public final Paint dividerPaint;
    public final float dividerHeightRatio;
    public int indicatorThickness;
    public final Paint indicatorPaint;

    public int selectedPosition;
    public float positionOffset;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so clearing this flag is what lets the indicator,
        // border and dividers be painted at all.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // Resolves the theme's foreground color, following references. The border and the default
        // divider color are translucent versions of this color.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;

        borderColor = withAlpha(themeForegroundColor, DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);

        defaultColorizer = new SimpleTabColorizer();
        // Both default color arrays hold one entry, so every tab uses the same colors until they
        // are replaced.
        defaultColorizer.setIndicatorColors(0xFF33B5E5);
        defaultColorizer.setDividerColors(withAlpha(themeForegroundColor, (byte) 0x20));

        bottomBorderThickness = (int) (tabStripBorderThickness * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(borderColor);

        // Default indicator height of 6 dp converted to pixels; setIndicatorThickness replaces it.
        indicatorThickness = (int)(6f * density);
        indicatorPaint = new Paint();

        dividerHeightRatio = 0.5f;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1f * density));
    }

    public void setIndicatorPosition(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    public void setTabColorizer(SlidingTabLayout.TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        invalidate();
    }

    /**
     * Sets the thickness of the indicator in dp
     * @param indicatorThicknessDp
     */
    public void setIndicatorThickness(int indicatorThicknessDp) {
        indicatorThickness = (int) (indicatorThicknessDp * getResources().getDisplayMetrics().density);

        invalidate();
    }

    /**
     * Drops any custom colorizer and sets the colors the dividers are drawn in.
     */
    public void setDividerColors(int... colors) {
        tabColorizer = null;
        defaultColorizer.setDividerColors(colors);
        invalidate();
    }

    /**
     * Drops any custom colorizer and sets the colors the indicator is drawn in.
     */
    public void setIndicatorColors(int... colors) {
        tabColorizer = null;
        defaultColorizer.setIndicatorColors(colors);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // Clamps the divider ratio into the range 0..1. With a ratio of 0.5 and a 48 px strip,
        // dividers are 24 px tall and start 12 px from the top.
        final float maxHeight = Math.max(0, dividerHeightRatio);
        final float minHeight = Math.min(1, maxHeight);
        final int actualHeight = (int) (minHeight * height);

        // A null custom colorizer falls back to the default one, which is how setDividerColors and
        // setIndicatorColors take effect.
        final SlidingTabLayout.TabColorizer colorizer = tabColorizer != null ? tabColorizer : defaultColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            // selectedPosition must be a valid child index here, because getChildAt returns null
            // for an index out of range.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = colorizer.getIndicatorColor(selectedPosition);

            // While scrolling toward the next tab, the color and the edges are interpolated by
            // positionOffset. The last tab has no next tab to move toward, so it is skipped.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = colorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // nextColor is passed as the first argument, so it is weighted by
                    // positionOffset and the blend reaches the next tab's color at offset 1.
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear interpolation of the edges: at offset 0.25, with a current left of 0 and
                // a next left of 100, the indicator's left edge is 25.
                left = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * right);
            }

            indicatorPaint.setColor(color);

            canvas.drawRect(left, height - indicatorThickness, right,
                    height, indicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Vertical separators between the titles
        int separatorTop = (height - actualHeight) / 2;
        // Draws one divider at the right edge of each tab except the last, so n tabs get n - 1
        // dividers.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(colorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + actualHeight, dividerPaint);
        }
    }

    public static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        public int[] indicatorColors;
        public int[] dividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            // Positions wrap around the array, so with two colors, position 3 uses index 1. The
            // array must be set and non-empty, because % 0 throws ArithmeticException.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        public void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }

        public void setDividerColors(int... colors) {
            dividerColors = colors;
        }
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        // Each RGB channel is weighted and then truncated. Alpha is not carried over, so the
        // result from Color.rgb is opaque. Blending reds of 200 and 100 at 0.5 gives 150.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    public static int withAlpha(int color, byte alpha) {
        // Keeps the RGB channels of the color and replaces only its alpha with the given byte.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}

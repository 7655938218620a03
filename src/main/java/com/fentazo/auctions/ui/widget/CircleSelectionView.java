/*
 * Draws a fixed-size circular marker: a stroked outer ring and an inner filled disc separated by a
 * gap, dimmed to half opacity when disabled. Size, stroke, gap and colours start from resource
 * defaults and can be replaced by styled attributes in the three-argument constructor or by the
 * setters.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.StyleableAttributeIds;
import com.fentazo.auctions.n5museatlas.R;

public class CircleSelectionView extends View {

    /**
     * Field initializers run after the View super constructor, so getContext and getResources are
     * usable here.
     */
    private int enableStrokeColor = ContextCompat.getColor(getContext(), R.color.theme_color);
    private int disableStrokeColor = ContextCompat.getColor(getContext(), R.color.grey_99);
    /**
     * Default stroke width and gap are raw pixels; attribute values replace them with dimension
     * pixel sizes.
     */
    private int mStrokeWidth = 2;
    private int mFillColor = ContextCompat.getColor(getContext(), R.color.transparent);
    private int mCircleGap = 4;
    private int mSize = getResources().getDimensionPixelSize(R.dimen.circle_view_size);
    /**
     * Derived from mSize and kept in step when the attributes or setSize change mSize.
     */
    private int mRadius = mSize / 2;
    private boolean isEnabled = true;

    public CircleSelectionView(Context context) {
        super(context);
        init();
    }

    public CircleSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public CircleSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributeIds.R, defStyle, 0);

        enableStrokeColor = a.getColor(3, enableStrokeColor);
        disableStrokeColor = a.getColor(3, disableStrokeColor);
        mStrokeWidth = a.getDimensionPixelSize(4, mStrokeWidth);
        mFillColor = a.getColor(2, mFillColor);
        mCircleGap = a.getDimensionPixelSize(0, mCircleGap);
        mSize = a.getDimensionPixelSize(1, mSize);
        mRadius = mSize / 2;

        // Returned to the pool after all reads; the array must not be used afterwards.
        a.recycle();
        init();
    }

    private Paint getFill() {
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(mFillColor);
        fill.setStyle(Paint.Style.FILL);
        return fill;
    }

    private Paint getStroke() {
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStrokeWidth(mStrokeWidth);
        // The ring colour follows isEnabled at paint-creation time, so disable and enable only
        // need a redraw.
        stroke.setColor(isEnabled?enableStrokeColor:disableStrokeColor);
        stroke.setStyle(Paint.Style.STROKE);
        return stroke;
    }

    private void init() {
        setSaveEnabled(true);
    }

    public void disable() {
        isEnabled = false;
        invalidate();
    }

    public void enable() {
        isEnabled = true;
        invalidate();
    }

    public int getCircleGap() {
        return mCircleGap;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public int getSize() {
        return mSize;
    }

    /**
     * Returns the enabled-state ring colour only.
     */
    public int getStrokeColor() {
        return enableStrokeColor;
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Compute center based on size
        int cX = mSize / 2;
        int cY = mSize / 2;

        //Draw outer ring and inner fill
        canvas.drawCircle(cX, cY, mRadius - mStrokeWidth, getStroke());
        // The fill radius also subtracts the gap. E.g. mSize 40, stroke 2, gap 4 gives centre
        // (20,20), ring radius 18 and fill radius 14; the stroke is centred on its radius, so the
        // ring spans 17 to 19 and stays inside the 40px bounds.
        canvas.drawCircle(cX, cY, mRadius - mCircleGap - mStrokeWidth, getFill());

        // Opacity applies to the whole view, so the ring and the fill fade together.
        if(isEnabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.5f);
        }
    }

    /**
     * Ignores the parent's measure specs and always reports an mSize by mSize square.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mSize, mSize);
    }

    /**
     * This setter, setSize, setStrokeColor and setStrokeWidth neither invalidate nor request
     * layout; the change shows on the next draw or measure.
     */
    public void setCircleGap(int gap) {
        mCircleGap = gap;
    }

    /**
     * Takes a colour resource id and resolves it, unlike setStrokeColor, which takes a colour
     * value; getFillColor returns the resolved value.
     */
    public void setFillColor(int color) {
        mFillColor = ContextCompat.getColor(getContext(), color);
        invalidate();
    }

    public void setSize(int size) {
        mSize = size;
        mRadius = mSize / 2;
    }

    public void setStrokeColor(int strokeColor) {
        enableStrokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
    }
}

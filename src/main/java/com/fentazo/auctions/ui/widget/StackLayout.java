/*
 * Stacks all children at the top-left corner, each at its measured size, so later children are
 * drawn over earlier ones. Measurement gives every child the layout's exact width. The child whose
 * id matches the layout attribute is limited to the layout's height, while children before it are
 * measured with no height limit. At layout time, the first child gets top padding equal to the
 * last child's height, so its content starts below the child drawn over it.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fentazo.auctions.StyleableAttributeIds;

/**
 * Fills the view specified by id making it take up the whole height of the
 * the layout it is inside.
 */
public class StackLayout extends ViewGroup {
    private int mViewToFillId;

    public StackLayout(Context context) {
        super(context);
    }

    public StackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public StackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributeIds.StackLayout, defStyle, 0);

        // Reads the first entry of the StackLayout styleable as a view id, defaulting to 0 when
        // the attribute is missing.
        mViewToFillId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // the index of the top child
            if (i == 0) { // top element
                // Child 0 is padded by the last child's measured height; with only one child, that
                // is its own height.
                child.setPadding(0, getChildAt(getChildCount() - 1).getMeasuredHeight(), 0, 0);
            }
            // calculate layout frame for this child
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Every child gets the layout's measured width exactly, while the height starts out
        // unbounded.
        int specWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int specHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < getChildCount(); i++) {
            View childToMeasure = getChildAt(i);
            if (childToMeasure.getId() == mViewToFillId) {
                specHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
            }
            childToMeasure.measure(specWidth, specHeight);
        }
    }
}

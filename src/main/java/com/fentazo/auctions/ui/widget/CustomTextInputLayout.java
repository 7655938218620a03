/*
 * Sets the floating hint once the layout has been laid out, taking it from the child EditText.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class CustomTextInputLayout extends TextInputLayout{

    private CharSequence mHint;
    private boolean mIsHintSet;

    public CustomTextInputLayout(Context context) {
        super(context);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Captures the EditText's hint as the child is added, before the superclass handles it, as a
     * fallback for onDraw.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            mHint = ((EditText)child).getHint();
        }
        super.addView(child, index, params);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs once, on the first draw after layout; a non-empty current EditText hint wins over
        // the one captured in addView, otherwise the captured hint is reapplied.
        if (!mIsHintSet && isLaidOut()) {
            setHint(null);
            CharSequence hint = getEditText().getHint();
            if (hint!=null && hint.length() > 0) {
                mHint = hint;
            }
            setHint(mHint);
            mIsHintSet = true;
        }
    }
}

/*
 * Shows a text label on top of its content, either centered or along the bottom over a
 * semi-transparent bar painted in onDraw. initViews creates the text view; under two brand rules
 * it rebuilds the view pinned to the bottom on every call, and otherwise it builds the view only
 * once. clearState resets the flags, text, size and colors and then calls initViews again. onDraw
 * re-applies the layout params on each pass according to isCentered, so setCentered takes effect
 * at the next draw, and the bar's thickness follows the text view's measured height.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseActivity;
import com.fentazo.auctions.util.DefaultBuildRules;

import java.util.Locale;

public class OverlayView extends RelativeLayout {

    /**
     * Labels longer than this trigger the resizing in setTextResource and setTextSize; for example
     * an eight-letter label qualifies and a seven-letter one does not.
     */
    private static final int MAX_TEXT_LENGTH = 7;
    /**
     * These auto-size bounds are in dip and are used only by the Canadian French path in
     * setTextResource.
     */
    private final int autoSizeMinTextSize = 5;
    private final int autoSizeStepGranularity = 1;
    private final int autoSizeMaxTextSize = 15;
    private boolean isRotated = false;
    private boolean isCentered;
    private Paint mPaint;
    private TextView mMainTextView;
    /**
     * Holds whichever params were last given to the text view; onDraw and setTextGravity overwrite
     * it.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Both instances are reused on every draw instead of being built each frame. Each only ever
     * gets its one rule, so adding that rule again changes nothing.
     */
    private RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private RelativeLayout.LayoutParams centeredLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private Context context = null;
    private int mBackgroundColorResId;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public OverlayView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        mPaint = new Paint();
        initViews(context);
    }

    private float getAngle() {
        return 360 - (float) (Math.atan((double) getHeight() / (double) getWidth()) * 180.0D / 3.141592653589793D);
    }

    private void initViews(Context context) {
        this.context = context;

        // Under either brand rule the old text view is removed and a new one is added on each
        // call, so settings made on the previous view are lost.
        boolean usingPhillipsStyling = DefaultBuildRules.getInstance().isPhillipsBrand() || DefaultBuildRules.getInstance().isStacksBrand();
        if (usingPhillipsStyling) {
            removeView(mMainTextView);
            mMainTextView = new TextView(context);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            mMainTextView.setLayoutParams(layoutParams);

            int textSize = getResources().getDimensionPixelSize(R.dimen.overlayview_fontsize);
            mMainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mMainTextView.setGravity(Gravity.CENTER);
            addView(mMainTextView);

        } else if (mMainTextView == null) {
            // Otherwise the view is created only once, and a call from clearState keeps the
            // existing view with its settings.
            mMainTextView = new TextView(context);
            mMainTextView.setGravity(Gravity.CENTER);
            int textSize = getResources().getDimensionPixelSize(R.dimen.overlayview_fontsize);
            mMainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            addView(mMainTextView);
        }

        // Resets the bar paint to grey at alpha 150 of 255 on each call, which is why clearState
        // must set the transparent bar color after calling initViews.
        mPaint.setColor(ContextCompat.getColor(context, R.color.grey_b2));
        mPaint.setAlpha(150);
    }

    /**
     * Order matters: text and size are reset on the current view, initViews may then replace that
     * view, and only after that is the bar made transparent.
     */
    public void clearState() {
        isRotated = false;
        isCentered = false;
        setBackgroundColorResId(R.color.transparent);
        mMainTextView.setText("");
        int textSize = getResources().getDimensionPixelSize(R.dimen.overlayview_fontsize);
        mMainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        initViews(getContext());
        setOverlayBarColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    public CharSequence getText() {
        return mMainTextView.getText();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Centered mode draws no bar.
        if (isCentered) {
            layoutParams = centeredLayoutParams;
            layoutParams.addRule(CENTER_IN_PARENT, -1);
            mMainTextView.setLayoutParams(layoutParams);
        } else {
            // When only the first brand rule holds, the params already set stay in place, so a
            // right alignment from setTextGravity survives the draw.
            if (DefaultBuildRules.getInstance().isPhillipsBrand() && !DefaultBuildRules.getInstance().isStacksBrand()) {
                //do nothing here
            } else {
                layoutParams = bottomLayoutParams;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                mMainTextView.setLayoutParams(layoutParams);
            }

            // The stroke is as thick as the text view and sits half that height above the bottom,
            // so it covers the strip behind the text. For example, a 300-high view with 40-high
            // text gets a 40-wide line at y 280, spanning 260 to 300.
            mPaint.setStrokeWidth((float) mMainTextView.getHeight());
            canvas.drawLine(0.0F, (float) this.getHeight() - (float) mMainTextView.getHeight() / 2.0F, (float) this.getWidth(), (float) this.getHeight() - (float) mMainTextView.getHeight() / 2.0F, mPaint);
        }

        // Children are drawn after onDraw, so the text lands on top of the bar.
        super.onDraw(canvas);
    }

    public void rotateTextView() {
        isRotated = true;
    }

    public void setBackgroundColorResId(int resId) {
        this.mBackgroundColorResId = resId;
        // Resolves the color with the context saved in initViews.
        int bgColor = ContextCompat.getColor(context, resId);
        setBackgroundColor(bgColor);
    }

    public void setCentered(boolean isCentered) {
        this.isCentered = isCentered;
    }

    public void setOverlayBarColor(int color) {
        mPaint.setColor(color);
    }

    public void setOverlayBarColorResId(int colorResId) {
        mPaint.setColor(ContextCompat.getColor(context, colorResId));
    }

    public void setText(String text) {
        // Upper-cases using the default locale; a null text throws.
        mMainTextView.setText(text.toUpperCase());
    }

    public void setTextBackground(int backgroundResourceId) {
        mMainTextView.setBackgroundResource(backgroundResourceId);
    }

    public void setTextColorResId(int colorResId) {
        mMainTextView.setTextColor(ContextCompat.getColor(context, colorResId));
    }

    public void setTextGravity(int gravity) {
        // onDraw later swaps these wrap-content, right-aligned params back out, except when the
        // view is not centered and only the first brand rule holds.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        mMainTextView.setLayoutParams(layoutParams);
        mMainTextView.setGravity(gravity);
    }

    public void setTextPadding(int padding) {
        mMainTextView.setPadding(padding, padding, padding, padding);
    }

    public void setTextResource(int resId) {
        mMainTextView.setText(getResources().getString(resId).toUpperCase());
        Locale current = Locale.getDefault();

        // Matches only when the whole locale string equals Canadian French. A label of more than
        // seven characters is then limited to one line and auto-sized from 5 to 15 dip in steps of
        // 1, posted so that it runs after the current message.
        if (current.toString().equals(Locale.CANADA_FRENCH.toString())) {
            if (mMainTextView.length() > MAX_TEXT_LENGTH) {
                mMainTextView.setMaxLines(1);
                mMainTextView.post(() -> TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mMainTextView,
                        autoSizeMinTextSize,
                        autoSizeMaxTextSize,
                        autoSizeStepGranularity,
                        TypedValue.COMPLEX_UNIT_DIP));
            }
        }
    }

    public void setTextSize(float textSize) {
        // The size is applied in pixels, and only to labels longer than seven characters while the
        // system font size flag is off; shorter labels keep their current size.
        if (mMainTextView.length() > MAX_TEXT_LENGTH && !BaseActivity.IS_SYSTEM_FONT_SIZE_INCREASED) {
            mMainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setTextTypeface(Typeface typeface, int style) {
        mMainTextView.setTypeface(typeface, style);
    }

}

/*
 * Draws a horizontal countdown bar: a gradient bitmap sized to the view, with a solid white fill
 * covering everything from the remaining fraction to the right edge. onSizeChanged must run before
 * onDraw, because it creates the bitmap and bounds that onDraw reads. setTimeLeft and
 * setTimerPeriod only store values and do not request a redraw.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AuctionTimerView extends View {

    public static final String TAG = AuctionTimerView.class.getSimpleName();

    private Paint   mTimerPaint;
    private Bitmap  mGradientBitmap;
    private RectF   mBoundingRectF;

    /**
     * Milliseconds that one full bar represents.
     */
    private long mTimerPeriod = 30 * 1000;
    /**
     * Starts at 1, which draws no cover.
     */
    private float   mPercentLeft = 1f;

    public AuctionTimerView(Context context) {
        super(context);
        init();
    }

    public AuctionTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTimerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimerPaint.setStyle(Paint.Style.FILL);
        mTimerPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mGradientBitmap, 0, 0, null);

        if (mPercentLeft < 1) {
            // Recomputed each frame: with a right edge of 600 and 0.25 left, the cover spans x 150
            // to 600.
            mBoundingRectF.left = (int)(mPercentLeft * mBoundingRectF.right);
            canvas.drawRect(mBoundingRectF, mTimerPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.i(TAG, "onSizeChanged: " + w + "x" + h);

        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        // Bitmap.createBitmap throws if padding leaves a zero or negative width or height.
        int width = w - hPadding;
        int height = h - vPadding;

        mBoundingRectF = new RectF();
        mBoundingRectF.left    = getPaddingLeft();
        mBoundingRectF.top     = getPaddingTop();
        mBoundingRectF.right   = mBoundingRectF.left + width;
        mBoundingRectF.bottom  = mBoundingRectF.top + height;

        // Initialize a color gradient bitmap that will be redrawn in response to size changes
        mGradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mGradientBitmap);

        // go across the width of the bitmap
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // Positions are fractions of width: for width 900 this gradient runs from x 300 to 400 and
        // is clamped, so x 0 to 300 holds its start color solid.
        Shader shader = new LinearGradient(
                (int) (width * 0.33333334f), 0, (int) (width * 0.44444445f), 0, 0xffd30000, 0xfffa6900, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRect(0, 0, (int) (width * 0.44444445f), height, paint);
        // Starts with the first gradient's end color, so the bands join; for width 900 it runs
        // diagonally to (550, height) and fills x 400 to 900.
        shader = new LinearGradient(
                (int) (width * 0.44444445f), 0, (int) (width * 0.6111111f), height, 0xfffa6900, 0xff8fbe00, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRect((int) (width * 0.44444445f), 0, width, height, paint);
    }

    public void setTimeLeft(long msecLeft) {
        // The modulo wraps values at or past one period: 45000 over 30000 gives 0.5, and exactly
        // 30000 gives 0.
        mPercentLeft = ((float)msecLeft / (float)mTimerPeriod) % 1f;
    }

    public void setTimerPeriod(long period) {
        mTimerPeriod = period;
    }
}

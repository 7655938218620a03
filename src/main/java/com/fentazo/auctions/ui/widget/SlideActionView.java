/*
 * Draws a rounded slide track with a white circular handle and a tinted arrow, which the user
 * drags from the left track edge toward the right; releasing at or past the right edge confirms
 * through the Listener. onSizeChanged calls updatePath to build the track and its left and right
 * edges, onMeasure lays out two FrameLayouts holding the background and active text, and
 * onDrawControls draws those frames straight onto the canvas. Touch events store an unclamped
 * handle position in mSlideOffset, which drawing clamps between the edges to place the handle and
 * to clip the active-colored fill. A short ValueAnimator returns the handle to the left edge after
 * an incomplete slide or dismissSlide. In edit mode init, measuring the frames and drawing are all
 * skipped.
 */
package com.fentazo.auctions.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.Utils;

/**
 * This class creates a slide to action button with animations
 * to confirm the an action slide is completed,
 * It is a draggable ui control that launches a confirmation when
 * the draggable ui widget is slid from left to right
 */
public class SlideActionView extends View implements ValueAnimator.AnimatorUpdateListener {

    public static final String TAG = SlideActionView.class.getSimpleName();

    /**
     * While true, every debug log call in this class runs.
     */
    protected static final boolean DEBUG = true;

    /**
     * The horizontal margin of the inner rectangle of the slide track.
     */
    protected static final int DIMEN_MARGINS_INNER_RECTANGLE_X_DIP = 34;
    /**
     * The padding from the top and bottom of the slide to bid view
     */
    protected static final int DIMEN_MARGINS_Y_DIPS = 10;
    /**
     * The shadow size of the button.
     */
    protected static final int DIMEN_VIEW_SHADOW_SIZE_DIPS = 3;
    /**
     * The height of the slide action view
     */
    protected static final int DIMEN_VIEW_HEIGHT_DIPS = 68;
    /**
     * This is the padding that the text uses left to right
     */
    protected static final int DIMEN_BACKGROUND_TEXT_PADDING_LEFT_DIPS = 96;
    protected static final int DIMEN_BACKGROUND_TEXT_PADDING_RIGHT_DIPS = 24;
    /**
     * Left padding in dp for the active text while it is drawn left-aligned behind a sliding
     * handle.
     */
    protected static int DIMEN_TEXT_PADDING_LEFT_DIPS = 24;

    /**
     * Shadow blur radius in pixels; it also shrinks the handle radius and the bottom of the touch
     * rectangle.
     */
    protected final float mShadowSize = Utils.convertDpToPx(DIMEN_VIEW_SHADOW_SIZE_DIPS);

    protected final float mMarginY = Utils.convertDpToPx(DIMEN_MARGINS_Y_DIPS);

    /**
     * Inset where the track's straight edges begin and end; updatePath turns it into
     * mRectangleLeftEdge and the gap between mRectangleRightEdge and the right side.
     */
    protected final float mInnerRectangleMarginX = Utils.convertDpToPx(DIMEN_MARGINS_INNER_RECTANGLE_X_DIP);

    /**
     * Touch target for starting a drag, rebuilt around the handle on every enabled draw, so it
     * matches the last drawn frame.
     */
    protected RectF mButtonRect;

    /**
     * Held outside the view hierarchy here: onMeasure measures and lays it out, and onDrawControls
     * calls its draw directly.
     */
    protected FrameLayout mFrame;

    protected Context context;

    /**
     * Drawn either clipped to the slid part of the track or in full when mActiveForeground is set.
     */
    protected FrameLayout mActiveFrame;

    protected Paint mBGPaint;

    protected Paint mButtonPaint;

    protected Paint mBGActivePaint;

    protected TextView mBackgroundTextView;

    protected TextView mActiveTextView;

    protected Listener mListener;

    /**
     * Closed track outline, rebuilt by updatePath whenever the size changes.
     */
    protected Path mBackgroundPath;

    protected Bitmap mBitmapArrow;

    protected Paint mArrowPaint;

    protected ValueAnimator mSlideAnimator;

    /**
     * Half the view height, used as the handle's centre y and as the half-width of the touch
     * rectangle.
     */
    protected float mMidPointY;

    /**
     * The left and right edges are the clamp bounds for the handle centre; both stay 0 until the
     * first onSizeChanged.
     */
    protected float mRectangleLeftEdge;

    protected float mRectangleRightEdge;

    /**
     * True from a touch-down on the handle until the finger lifts, the gesture is cancelled,
     * dismissSlide runs or the view is disabled.
     */
    protected boolean mIsDragging;

    protected boolean mActiveForeground;

    /**
     * Raw handle centre x in pixels; during a drag it can lie outside the track edges.
     */
    protected float mSlideOffset;

    public SlideActionView(Context context) {
        super(context);
        init(context);
    }

    public SlideActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Cancels any running return animation and ends the drag, then, only if enabled, animates the
     * handle from its current offset back to the left edge; no listener is called.
     */
    public void dismissSlide() {
        stopAnimations();

        mIsDragging = false;

        if (isEnabled()) {
            startAnimatingButton(mSlideOffset);
        }
    }

    /**
     * Sets up the paints, text views, background path and slide animator.
     */
    public void init (Context context) {
        // In the layout editor no paints, views or animator are created; onMeasure, onSizeChanged
        // and onDrawControls check the same flag before using them.
        if (isInEditMode()) {
            return;
        }

        this.context = context;
        // Slider and arrow colors come from the application's branding controller, so the
        // application instance must be set up before this view is built.
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        Resources resources = getResources();
        mBGPaint = new android.graphics.Paint();
        mBGPaint.setColor(ContextCompat.getColor(context, R.color.background_slideActionView_inner));
        mBGPaint.setDither(true);
        mBGPaint.setAntiAlias(true);

        mBGActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBGActivePaint.setColor(colorManager.getSliderThemeColor());


        mButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mButtonPaint.setColor(Color.WHITE);

        // A software layer lets the shadow layer set on the next line render around the handle
        // circle, which hardware rendering on older platform versions does only for text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mButtonPaint);
        mButtonPaint.setShadowLayer(mShadowSize, 0, 0, 0x4D000000);

        // add a text view to the middle of the background
        mBackgroundTextView = new TextView(context);
        mBackgroundTextView.setTextAppearance(R.style.AppTheme_SlideActionView_BackgroundTextAppearance);

        mFrame = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Pixel paddings come from dimension resources; the centered text lays out in the width
        // left between them.
        mBackgroundTextView.setPadding(
                resources.getDimensionPixelSize(R.dimen.slide_to_bid_background_text_left_padding),
                resources.getDimensionPixelSize(R.dimen.slide_to_bid_background_text_top_bottom_padding),
                resources.getDimensionPixelSize(R.dimen.slide_to_bid_background_text_right_padding),
                resources.getDimensionPixelSize(R.dimen.slide_to_bid_background_text_top_bottom_padding)
        );
        mFrame.addView(mBackgroundTextView, layoutParams);
        mBackgroundTextView.setGravity(Gravity.CENTER);
        // Two lines leave room for a title and the subtitle added by the three-argument
        // setBackgroundText.
        mBackgroundTextView.setMaxLines(2);

        // add the active text view to the left of the background.
        mActiveFrame = new FrameLayout(context);
        mActiveTextView = new TextView(context);
        mActiveFrame.addView(mActiveTextView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mActiveTextView.setGravity(Gravity.CENTER_VERTICAL);
        // onDrawControls resets this gravity and padding on every frame, depending on
        // mActiveForeground.
        mActiveTextView.setPadding(Utils.convertDpToPx(DIMEN_TEXT_PADDING_LEFT_DIPS),0,0,0);
        mActiveTextView.setTextAppearance(R.style.AppTheme_SlideActionView_ForegroundTextAppearance);

        mButtonRect = new RectF();
        mBackgroundPath = new Path();
        mBackgroundPath.setFillType(Path.FillType.EVEN_ODD);

        mBitmapArrow = BitmapFactory.decodeResource(resources, R.drawable.ic_bid_arrow);
        mArrowPaint = new Paint();
        // SRC_IN paints the arrow color only where the bitmap is opaque, keeping the arrow's
        // shape.
        mArrowPaint.setColorFilter(new PorterDuffColorFilter(colorManager.getSliderArrowColor(), PorterDuff.Mode.SRC_IN));

        // The 0 to 100 range is overwritten by startAnimatingButton before each start.
        mSlideAnimator = ValueAnimator.ofFloat(0.0f, 100.0f);
        mSlideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mSlideAnimator.addUpdateListener(this);
        mSlideAnimator.setDuration(160);
    }

    /**
     * Notify any listener that the slide has been confirmed.
     */
    public void notifyListenerSlideConfirmed() {
        if (DEBUG) LogUtil.LOGD(TAG, "DEBUG: notifyListenerSlideConfirmed");
        if (mListener != null) {
            mListener.onSlideConfirmed();
        }
    }

    /**
     * Change the offset of the button to the given pixel offset.
     *
     * 0 = no offset
     * mRectangleRightEdge = offset to completed at the right edge of the track path
     *
     * @param newOffsetPixels the pixel offset for this button
     **/
    public void offsetButton(float newOffsetPixels) {
        // No clamping here; the raw value is kept so the release check can compare the finger
        // position with mRectangleRightEdge.
        mSlideOffset = newOffsetPixels;
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == mSlideAnimator) {
            // Each frame value is used as a raw handle centre x.
            float animatedValue = (Float) mSlideAnimator.getAnimatedValue();
            offsetButton(animatedValue);
        }

    }

    /*
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        onDrawControls(canvas);
    }

    public void onDrawControls(Canvas canvas) {

        if (isInEditMode()) {
            return;
        }
        int height = getHeight();

        // The base fill is the full active color in the active-foreground state and the inactive
        // color otherwise.
        if (mActiveForeground) {
            canvas.drawPath(mBackgroundPath, mBGActivePaint);
        } else {
            canvas.drawPath(mBackgroundPath, mBGPaint);
        }

        mFrame.draw(canvas);

        // Example: at a width of 1080 px and 3x density, 34 dp gives edges of 102 and 978, so an
        // offset of 40 draws at 102 and 1000 draws at 978.
        float clampedOffset = Math.min(mRectangleRightEdge, Math.max(mRectangleLeftEdge, mSlideOffset));

        // clip the path that we draw to the extent of the slide
        if (!mActiveForeground) {
            // The overlay appears only once the handle passes the left edge; the clip from 0 to
            // the handle centre makes the active fill and text grow behind it.
            if (clampedOffset > mRectangleLeftEdge) {

                // clip
                canvas.save();
                canvas.clipRect(0, 0, clampedOffset, height);

                canvas.drawPath(mBackgroundPath, mBGActivePaint);

                // Gravity and padding are set on every frame because the active-foreground branch
                // changes them.
                mActiveTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                mActiveTextView.setPadding(Utils.convertDpToPx(DIMEN_TEXT_PADDING_LEFT_DIPS),0,0,0);
                mActiveFrame.draw(canvas);

                // restore
                canvas.restore();
            }
        } else {
            mActiveTextView.setGravity(Gravity.CENTER);
            mActiveTextView.setPadding(0,0,0,0);
            mActiveFrame.draw(canvas);
        }

        // A disabled view shows only the track and text: no handle or arrow, and the touch
        // rectangle is not refreshed.
        if (isEnabled()) {
            mButtonRect.left = clampedOffset - mMidPointY;
            mButtonRect.right = clampedOffset + mMidPointY;
            mButtonRect.top = 0;
            // Example: a height of 204 px with a 9 px shadow gives a rectangle from 0 to 186
            // vertically and plus or minus 102 px around the handle centre horizontally.
            mButtonRect.bottom = height - (2 * mShadowSize);

            // Half the height minus the shadow keeps the blur inside the view: 102 − 9 = 93 px.
            float radius = mMidPointY - mShadowSize;
            canvas.drawCircle(clampedOffset, mMidPointY, radius, mButtonPaint);

            int arrowWidth = mBitmapArrow.getWidth();
            int arrowHeight = mBitmapArrow.getHeight();
            // Centres the arrow bitmap on the handle centre on both axes.
            float top = mMidPointY - ((float) arrowHeight / 2);

            canvas.drawBitmap(mBitmapArrow,
                    clampedOffset - arrowWidth / 2.0f,
                    top,
                    mArrowPaint);
        }
    }

    /*
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        // Height is always 68 dp whatever heightMeasureSpec asks; width is taken from the parent's
        // spec size.
        final int height = Utils.convertDpToPx(DIMEN_VIEW_HEIGHT_DIPS);

        if (!isInEditMode()) {
            // Both frames get the parent's width spec and an exact height, then are laid out at
            // the full view bounds so their drawing lines up with this canvas.
            int widthMeasureSpecLocal = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            mFrame.measure(widthMeasureSpec, widthMeasureSpecLocal);
            mFrame.layout(0, 0, width, height);

            widthMeasureSpecLocal = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            mActiveFrame.measure(widthMeasureSpec, widthMeasureSpecLocal);
            mActiveFrame.layout(0, 0, width, height);
        }

        setMeasuredDimension(width, height);
    }

    /*
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (isInEditMode()) {
            return;
        }
        // Runs after layout, so the handle centre and track edges follow the real size.
        mMidPointY = (float) height / 2.0f;
        updatePath();
    }

    /*
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // all touch events are consumed, enabled or not
        boolean enabled = isEnabled();

        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case (MotionEvent.ACTION_DOWN):
                // A drag starts only on a touch-down inside the last drawn handle; onSlideStarted
                // fires only if no drag was already active, and the handle then jumps to the
                // finger's x.
                if (enabled && mButtonRect.contains(x, y)) {
                    if (mListener != null && !mIsDragging) {

                        mListener.onSlideStarted();
                    }

                    mIsDragging = true;
                    offsetButton(x);
                    if (DEBUG) LogUtil.LOGD(TAG, "DEBUG: startDragging");
                }
                break;

            case (MotionEvent.ACTION_MOVE):
                if (enabled) {
                    if (mIsDragging) {
                        offsetButton(x);
                    }
                }
                break;

            case (MotionEvent.ACTION_CANCEL):
            case (MotionEvent.ACTION_UP):
                if (enabled) {
                    if (mIsDragging) {
                        if (DEBUG) LogUtil.LOGD(TAG, "DEBUG: stopDragging");

                        // Uses the raw offset, so the finger must lift at or beyond the right
                        // edge; after confirmation the handle stays put until dismissSlide or
                        // setEnabled moves it.
                        if (mSlideOffset >= mRectangleRightEdge) {
                            notifyListenerSlideConfirmed();
                        } else {
                            if (mListener != null) {
                                mListener.onSlideStopped();
                            }

                            // A short release tells the listener the slide stopped, then animates
                            // the handle back from the raw finger position.
                            startAnimatingButton(mSlideOffset);
                        }
                        mIsDragging = false;
                    }
                }
                break;

            default:
                break;
        }
        // Every event is consumed, so the gesture keeps arriving here even while disabled.
        return true;
    }

    public void setActiveForeground(boolean active) {
        // Does not invalidate; the change shows on the next redraw.
        mActiveForeground = active;
    }

    public void setBackgroundText(String text) {
        mBackgroundTextView.setText(text);
    }

    public void setColorTheme(int color) {
        // Takes a color resource id, resolved through the context saved by init.
        mBackgroundTextView.setTextColor(ContextCompat.getColor(context, color));
    }

    /*
     * @see android.view.View#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabling cancels the animation, ends any drag and zeroes the offset; enabling also
        // clears the active-foreground state and redraws the handle at 0, which the draw clamps to
        // the left edge.
        if (!isEnabled()) {
            stopAnimations();
            mIsDragging = false;
            mSlideOffset = 0.0f;
        } else {
            mActiveForeground = false;
            offsetButton(0.0f);
        }
    }

    public void setForegroundText(String text) {
        mActiveTextView.setText(text);
    }

    /**
     * Set a listener to be informed about state changes
     */
    public void setListener(Listener listener) {
        // Only one listener is kept; null is allowed because every call site checks for it.
        mListener = listener;
    }

    /**
     * Start an animation to move the slider back to the start position.
     * @param startPosition where to begin the animation
     */
    public void startAnimatingButton(float startPosition) {
        // The animated values are raw button centre x positions and end at the left track edge.
        mSlideAnimator.setFloatValues(startPosition, mRectangleLeftEdge);
        // Starting again restarts from startPosition even if an animation is running.
        mSlideAnimator.start();
    }

    /**
     * Stops any animations linked to this view.
     */
    public void stopAnimations() {
        // Cancelling leaves the handle where the last animation frame put it.
        mSlideAnimator.cancel();
    }

    public void updatePath() {
        mBackgroundPath.reset();

        int width = getWidth();
        int height = getHeight();

        // The outline starts at the top-left end of the straight top edge, inset by both margins.
        mBackgroundPath.moveTo(mInnerRectangleMarginX, mMarginY);

        // setup the left and right edges for the slider
        mRectangleLeftEdge = mInnerRectangleMarginX;
        mBackgroundPath.lineTo(width - mInnerRectangleMarginX, mMarginY);
        mRectangleRightEdge = width - mInnerRectangleMarginX;

        // Arc radius equals half the track height: with a 204 px height and 30 px margins, (204 −
        // 60) / 2 = 72 px, and each arc is centred on a track edge.
        float offset = (height - mMarginY * 2) / 2.0f;

        /* right arc */
        RectF rect = new RectF();
        rect.left = mRectangleRightEdge - offset;
        rect.right = mRectangleRightEdge + offset;
        rect.top = mMarginY;
        rect.bottom = height - rect.top;
        // Starting at 270 degrees and sweeping 180 traces the right end from top to bottom.
        mBackgroundPath.arcTo(rect, 270.0f, 180.0f);

        mBackgroundPath.lineTo(mInnerRectangleMarginX, height - mMarginY);

        /* left arc */
        rect.left = mInnerRectangleMarginX - offset;
        rect.right = mInnerRectangleMarginX + offset;
        // Starting at 90 degrees and sweeping 180 traces the left end from bottom back to top
        // before close.
        mBackgroundPath.arcTo(rect, 90.0f, 180.0f);

        mBackgroundPath.close();
    }

    /**
     * Sets the title displayed on the background, with an optional subtitle on a new line.
     */
    public void setBackgroundText(String titleText, @Nullable String subTitleText, boolean isWebProfile) {
        SpannableString titleString = new SpannableString(titleText);

        // The prompt string with its placeholder removed is the lead-in; if the title starts with
        // it, the rest is bolded, so a 12-character lead-in in a 20-character title bolds
        // characters 12 to 19.
        String slideString = context.getString(R.string.bidding_room_slide_to_bid).replace("%1$s","");
        if (titleText.startsWith(slideString)) {
            // bold everything but the slide string
            titleString.setSpan(new StyleSpan(Typeface.BOLD), slideString.length(), titleString.length(), 0);
        }


        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(titleString);

        if (subTitleText != null) {
            builder.append('\n');

            SpannableString subTitleString = new SpannableString(subTitleText);
            int defaultSubTitleAppearanceId = android.R.style.TextAppearance_Small;
            // The whole subtitle gets the platform's small text appearance.
            subTitleString.setSpan(new TextAppearanceSpan(context, defaultSubTitleAppearanceId), 0, subTitleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(subTitleString);
        }

        mBackgroundTextView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * A listener interface to be informed of slider actions
     */
    public interface Listener {
        /**
         * Called on a touch-down inside the handle when no drag is active.
         */
        void onSlideStarted();
        /**
         * Called when a drag ends short of the right edge, before the return animation starts.
         */
        void onSlideStopped();
        /**
         * Called through notifyListenerSlideConfirmed when a drag ends at or past the right edge.
         */
        void onSlideConfirmed();
    }
}

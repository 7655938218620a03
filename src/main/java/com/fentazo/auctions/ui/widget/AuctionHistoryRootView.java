/*
 * Hosts a content child and an overlay child, and slides the overlay vertically over the content
 * in response to vertical drags or openOverlay/closeOverlay calls. The overlay position is an
 * offset. At 0 the overlay top sits at the top padding, which is open, and at paddingTop minus the
 * view height it is closed. offsetOverlay applies an offset and settles the state at either end.
 * Animated moves go through animateOffsetTo, which starts a Scroller and reposts a runnable about
 * every 16 ms to step the offset, while one shared ValueAnimator fades the content the opposite
 * way. onInterceptTouchEvent decides when to take a vertical gesture from the children, and
 * onTouchEvent moves the overlay and picks where it ends.
 */
package com.fentazo.auctions.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.mirivo.consumersdk.R;

public class AuctionHistoryRootView extends ViewGroup implements ValueAnimator.AnimatorUpdateListener {
    
    public static final String TAG = "AuctionHistoryRootView";

    /**
     * Gates only the touch and state log builders; the other Log calls in the class run
     * regardless.
     */
    public static final boolean DEBUG = true;

    /**
     * Only the settled STATE_CLOSED and STATE_OPENED allow a new drag; STATE_OPENING and
     * STATE_CLOSING mark a running scroll.
     */
    public static final int STATE_CLOSED = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_DRAGGING = 2;
    public static final int STATE_OPENING = 3;
    public static final int STATE_OPENED = 4;

    /**
     * Serves both as the scroll duration in milliseconds and as the units argument of
     * computeCurrentVelocity, so velocities are in pixels per second.
     */
    private static final int DURATION_DRAG = 1000;

    private View mContent;
    private View mOverlay;
    /**
     * Reset to the top padding on every layout, so a padding change moves both the open and the
     * closed targets.
     */
    private int mOverlayOpenOffsetPosition = 0;
    /**
     * Negated view height from onSizeChanged; adding mOverlayOpenOffsetPosition gives the closed
     * target offset.
     */
    private int mOverlayClosedOffsetPosition;

    /**
     * Dragging clamps this between paddingTop minus height and 0; the overlay top is placed at
     * mOverlayOpenOffsetPosition plus this value.
     */
    private int mOverlayOffsetPosition;
    private float mLastX;
    private float mLastY;
    private float mInitialX;
    private float mInitialY;

    /**
     * Only the first layout puts the overlay in the closed position; later layouts keep whatever
     * offset has been reached.
     */
    private boolean mIsInitialized = false;

    private boolean mIsDragging = false;
    private int mTouchSlop;

    private Scroller mScroller;
    private ValueAnimator mContentFadeAnimator;

    private int mOverlayState;

    /**
     * Obtained lazily by either touch method and recycled only in stopDragging.
     */
    private VelocityTracker mVelocityTracker;

    public AuctionHistoryRootView(Context context) {
        this(context, null);
    }

    public AuctionHistoryRootView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mScroller = new Scroller(context);

        ViewConfiguration config = ViewConfiguration.get(context);

        mTouchSlop = config.getScaledTouchSlop();

        // A single animator serves both fades; the start methods swap its value range before each
        // run, and the 400 ms fade runs alongside the 1000 ms scroll.
        mContentFadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        mContentFadeAnimator.addUpdateListener(this);
        mContentFadeAnimator.setDuration(400);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: a height of 1000 gives -1000, so with a top padding of 50 the closed offset is
        // -950.
        mOverlayClosedOffsetPosition = h * -1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == mContentFadeAnimator && mContent != null) {
            float value = (Float)mContentFadeAnimator.getAnimatedValue();
            mContent.setAlpha(value);
            // Content leaves layout when fully transparent and becomes visible again as soon as
            // alpha rises above 0.
            if (value == 0f) {
                mContent.setVisibility(View.GONE);
            } else if (value > 0) {
                mContent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mContent = findViewById(R.id.content);
        mOverlay = findViewById(com.fentazo.auctions.n5museatlas.R.id.overlay);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Each child is measured against this view's own specs, and the view takes the full given
        // size whatever the measure mode.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "onLayout()");

        mOverlayOpenOffsetPosition = getPaddingTop();

        if (mContent != null) {
            int contentRight = getPaddingLeft() + mContent.getMeasuredWidth();
            int contentBottom = getPaddingTop() + mContent.getMeasuredHeight();
            mContent.layout(getPaddingLeft(), getPaddingTop(), contentRight, contentBottom);
        }

        if (mOverlay != null) {
            int overlayRight = getPaddingLeft() + mOverlay.getMeasuredWidth();
            int overlayBottom = getPaddingTop() + mOverlay.getMeasuredHeight();

            // The overlay is laid at the open position and then shifted by offsetOverlay below,
            // because layout() overwrites any earlier offsetTopAndBottom shift.
            mOverlay.layout(getPaddingLeft(), mOverlayOpenOffsetPosition, overlayRight, overlayBottom);
        }

        if (!mIsInitialized) {
            // mOverlayClosedOffsetPosition is never above 0, so the max picks the height and the
            // result is paddingTop minus height, the closed offset; e.g. a height of 1000 and a
            // padding of 50 give -950.
            mOverlayOffsetPosition = (Math.max(getHeight(), mOverlayClosedOffsetPosition) * -1) + mOverlayOpenOffsetPosition;
            mIsInitialized = true;
        }

        if (mOverlay != null) {
            offsetOverlay(mOverlayOffsetPosition);
        }
    }

    private void offsetOverlay(int offset) {
        if (mOverlay == null) {
            return;
        }

        // The state changes only at the two ends; positions in between keep the current state.
        if (offset == 0) {
            setOverlayState(STATE_OPENED);
        } else if (offset <= (mOverlayOpenOffsetPosition + (getHeight() * -1))) {
            setOverlayState(STATE_CLOSED);
        }

        // The shift is relative to the current top, so the overlay top ends at
        // mOverlayOpenOffsetPosition plus offset wherever it was before; e.g. a padding of 50 and
        // an offset of -950 put it at -900.
        mOverlay.offsetTopAndBottom(mOverlayOpenOffsetPosition + offset - mOverlay.getTop());
        invalidate();
    }

    private void animateOffsetTo(int offset) {
        if (mOverlay == null) {
            return;
        }

        // Ends any drag by recycling the velocity tracker, and removes a pending frame runnable
        // and fade so an earlier scroll stops stepping the offset.
        stopDragging();
        stopAnimations();

        int oldPosition = mOverlayOffsetPosition;

        final int diff = offset - oldPosition;

        // Already at the target, so no scroll runs and the state settles at once; it is open only
        // for a target of 0.
        if (diff == 0) {
            if (offset == 0) {
                setOverlayState(STATE_OPENED);
            } else {
                setOverlayState(STATE_CLOSED);
            }
            return;
        }

        // A negative difference moves the overlay up toward closed and fades the content back in.
        // A positive one opens the overlay and fades the content out; e.g. moving from -950 to 0
        // gives +950, an opening scroll.
        if (diff < 0) {
            // preparing to close
            setOverlayState(STATE_CLOSING);
            mScroller.startScroll(0, oldPosition, 0, diff, DURATION_DRAG);
            startAnimatingContentFadeIn();
        } else {
            // preparing to open
            setOverlayState(STATE_OPENING);
            mScroller.startScroll(0, oldPosition, 0, diff, DURATION_DRAG);
            startAnimatingContentFadeOut();
        }

        Log.i(TAG, "starting runnable...");
        // The first step runs on the UI thread after this call returns; postAnimationInvalidate
        // keeps reposting the runnable until the scroll ends.
        post(mDraggingRunnable);
    }

    private void startAnimatingContentFadeIn() {
        if (mContent == null) {
            return;
        }
        mContentFadeAnimator.setFloatValues(0, 1.0f);
        mContentFadeAnimator.start();
    }

    private void startAnimatingContentFadeOut() {
        if (mContent == null) {
            return;
        }

        mContentFadeAnimator.setFloatValues(1f, 0f);
        mContentFadeAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits so the switch compares only the action code.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = event.getX();
                mLastX = mInitialX;
                mInitialY = event.getY();
                mLastY = mInitialY;

                // When the overlay is settled, a drag starts at once on touch down, and any
                // running scroll or fade is stopped.
                if (allowDrag(event)) {
                    stopAnimations();
                    mIsDragging = true;
                }

                // A touch inside the content area while closed pulls the overlay down by the
                // content height and fades the content out. Example: a height of 1000, a padding
                // of 50 and a content height of 300 give -650. allowPeek is false when mContent is
                // null, so the getHeight call always has content.
                if (allowPeek(event)) {
                    startAnimatingContentFadeOut();
                    mOverlayOffsetPosition = mOverlayClosedOffsetPosition + mOverlayOpenOffsetPosition + mContent.getHeight();
                    offsetOverlay(mOverlayOffsetPosition);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging) {
                    float x = event.getX();
                    float y = event.getY();

                    float diffX = x - mLastX;
                    float diffY = y - mLastY;

                    // A drag begins only after the finger moves vertically beyond the touch slop,
                    // and more vertically than horizontally.
                    if (Math.abs(diffY) > mTouchSlop && Math.abs(diffY) > Math.abs(diffX)) {
                        if (allowDrag(event)) {
                            // Rewinding the last point to the touch-down point makes the first
                            // drag step include the distance moved before the slop was crossed.
                            mLastX = mInitialX;
                            mLastY = mInitialY;

                            mIsDragging = true;
                        }
                    }
                }

                if (mIsDragging) {
                    float yPos = event.getY();
                    float diffY = yPos - mLastY;
                    mLastY = yPos;
                    // Adds this move's vertical delta and clamps the result between the closed
                    // offset and 0; e.g. -950 with a delta of 100 becomes -850, and a delta of
                    // 2000 stops at 0. The int cast truncates the fraction.
                    mOverlayOffsetPosition = (int) Math.max(Math.min(mOverlayOffsetPosition + diffY, 0), getHeight() * -1 + mOverlayOpenOffsetPosition);
                    Log.d(TAG, "mOverlayOffsetPos=" + mOverlayOffsetPosition);
                    offsetOverlay(mOverlayOffsetPosition);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    // A downward fling, meaning a positive velocity, opens the overlay. Any other
                    // velocity, including zero, closes it, however far the overlay was dragged.
                    mVelocityTracker.computeCurrentVelocity(DURATION_DRAG);

                    int targetPosition;
                    int yVelocity = (int) mVelocityTracker.getYVelocity();

                    if (yVelocity > 0) {
                        targetPosition = 0;
                    } else {
                        targetPosition = mOverlayClosedOffsetPosition + mOverlayOpenOffsetPosition;
                    }

                    animateOffsetTo(targetPosition);
                }
                mIsDragging = false;
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of each gesture that reaches it.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean retVal = super.onInterceptTouchEvent(event);

        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        logTouchEvent("onInterceptTouchEvent", event);

        // Once a drag is active, later events are taken without the checks below, but only when
        // the base class also reports interception.
        if (action != MotionEvent.ACTION_DOWN && mIsDragging && retVal) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();

                float diffX = x - mLastX;
                float diffY = y - mLastY;

                float absDiffX = Math.abs(diffX);
                float absDiffY = Math.abs(diffY);

                if (absDiffY > mTouchSlop && absDiffY > absDiffX) {
                    if (allowDrag(event)) {
                        Log.i(TAG, "INTERCEPT ACTION_MOVE allow DRAGGING");
                        // Unlike onTouchEvent, the last point moves to the current one, so the
                        // distance covered before the slop was crossed is not applied to the
                        // overlay.
                        mLastX = x;
                        mLastY = y;

                        mIsDragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mInitialX = mLastX;
                mLastY = event.getY();
                mInitialY = mLastY;

                if (allowDrag(event)) {
                    Log.i(TAG, "allowDragging!");
                    stopAnimations();
                    // Clearing the flag on down means each new gesture must cross the slop again
                    // before it is intercepted.
                    mIsDragging = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "stopDragging!INTERCEPT");
                if (mIsDragging) {
                    // Here the release is settled by position: past halfway toward closed it
                    // closes, otherwise it opens. With a padding of 50 and a height of 1000 the
                    // threshold is -475, so -600 closes and -300 opens.
                    if (mOverlayOffsetPosition < (mOverlayOpenOffsetPosition - getHeight()) / 2f) {
                        closeOverlay(true);
                    } else {
                        openOverlay(true);
                    }
                }
                break;
            default:
                break;
        }

        // Tracking moves here as well lets the velocity in onTouchEvent include events seen before
        // interception began.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(event);
        // Intercepts whenever a drag is active.
        return mIsDragging;
    }

    private void stopAnimations() {
        removeCallbacks(mDraggingRunnable);
        mContentFadeAnimator.cancel();
        mScroller.abortAnimation();
    }

    private boolean allowDrag(MotionEvent ev) {
        // The event is ignored; drags are allowed only while settled open or closed, never during
        // an open or close scroll.
        return isOverlayClosed() || isOverlayOpened();
    }

    private boolean allowPeek(MotionEvent ev) {
        float y = ev.getY();

        if (mContent == null) {
            return false;
        }
        // Only touches within the content's measured height, in this view's coordinates, count as
        // a peek.
        return isOverlayClosed() && y <= mContent.getMeasuredHeight();
    }

    public boolean isOverlayOpened() {
        return mOverlayState == STATE_OPENED;
    }

    public boolean isOverlayClosed() {
        return mOverlayState == STATE_CLOSED;
    }

    public boolean isOverlayAnimating() {
        return mOverlayState == STATE_OPENING || mOverlayState == STATE_CLOSING;
    }

    private void logTouchEvent(String message, MotionEvent e) {
        if (!DEBUG) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("[TouchEvent]");

        if (message != null) {
            builder.append(message);
        }
        builder.append(" action=").append(e.getAction()&MotionEvent.ACTION_MASK)
                .append(" x=").append(e.getX())
                .append(" y=").append(e.getY());

        Log.d(TAG, builder.toString());
    }

    private void logOverlayState(int newState) {
        if (!DEBUG) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("[OverlayState] newState=");

        switch (newState) {
            case STATE_CLOSED:
                builder.append("STATE_CLOSED");
                break;
            case STATE_CLOSING:
                builder.append("STATE_CLOSING");
                break;
            case STATE_DRAGGING:
                builder.append("STATE_DRAGGING");
                break;
            case STATE_OPENING:
                builder.append("STATE_OPENING");
                break;
            case STATE_OPENED:
                builder.append("STATE_OPENED");
                break;
            default:
                builder.append("UNKNOWN");
                break;
        }

        Log.d(TAG, builder.toString());
    }

    /**
     * Content visibility follows the state: hidden once open and shown when closing or closed.
     * Opening leaves visibility to the fade animator.
     */
    private void setOverlayState(int state) {
        logOverlayState(state);
        mOverlayState = state;
        if (mContent != null) {
            if (state == STATE_OPENED) {
                mContent.setVisibility(View.GONE);
            } else if (state == STATE_CLOSING || state == STATE_CLOSED) {
                mContent.setVisibility(View.VISIBLE);
            }
        }
    }

    public void closeOverlay(boolean animate) {
        if (animate) {
            // The closed target is paddingTop minus height, the same bound the first layout and
            // the drag clamp use.
            animateOffsetTo(mOverlayOpenOffsetPosition + mOverlayClosedOffsetPosition);
        } else {
            offsetOverlay(mOverlayOpenOffsetPosition + mOverlayClosedOffsetPosition);
        }
    }

    public void openOverlay(boolean animate) {
        if (animate) {
            animateOffsetTo(0);
        } else {
            offsetOverlay(0);
            invalidate();
        }
    }

    /**
     * animateOffsetTo calls this on every animated move, so the next touch event obtains a fresh
     * tracker.
     */
    private void stopDragging() {
        mIsDragging = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void completeAnimation() {
        mScroller.abortAnimation();

        if (mOverlay == null) {
            return;
        }

        // Settles the state by sign: an offset of 0 or above counts as open, anything below as
        // closed.
        if (mOverlayOffsetPosition >= 0) {
            setOverlayState(STATE_OPENED);
        } else {
            setOverlayState(STATE_CLOSED);
        }
    }

    private void postAnimationInvalidate() {
        // computeScrollOffset returns false once the scroll is finished or aborted, which ends the
        // frame loop.
        if (mScroller.computeScrollOffset()) {
            int oldY = mOverlayOffsetPosition;
            int newY = mScroller.getCurrY();

            mOverlayOffsetPosition = newY;

            if (oldY != newY) {
                offsetOverlay(newY);
            }

            // Reposts about once per 16 ms frame until the scroller reaches its final offset.
            if (newY != mScroller.getFinalY()) {
                postDelayed(mDraggingRunnable, 16);
                return;
            }
        }

        Log.i(TAG, "stopping runnable...");
        removeCallbacks(mDraggingRunnable);
        completeAnimation();
    }

    private Runnable mDraggingRunnable = new Runnable() {
        public void run() {
            postAnimationInvalidate();
        }
    };
}

/*
 * A horizontal two-child layout in which the left pane fills the width until the right pane slides
 * in from the right edge. onFinishInflate stores the left child's declared width as its open width
 * and then forces the left child to MATCH_PARENT. showRight and hideRight share one AnimatorSet:
 * they animate the left width through setLeftWidth and the right pane's translationX together. The
 * set's end listener drops the hardware layers and reports the resulting state. Open or closed is
 * derived from the left pane's width alone, and that state is saved and restored with instance
 * state. Children must be inflated before any show, hide or visibility call.
 */
package com.fentazo.auctions.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal dual-pane layout whose left pane fills the whole width until the right pane is slid in from the right edge.
 */
public class DualPaneLayout extends LinearLayout {

    public static final int STATE_RIGHT_PANE_CLOSED = 0;
    public static final int STATE_RIGHT_PANE_OPEN = 1;

    /**
     * Length of both pane animations in milliseconds.
     */
    private static final int DURATION = 300;

    /**
     * The left pane's width when the right pane is open, taken from the first child's layout
     * width. The right pane gets the rest of the parent's width.
     */
    private int mLeftWidth;
    private View mLeft, mRight;
    private AnimatorSet mAnimatorSet;
    private OnRightPaneStateChangedListener mListener;

    public interface OnRightPaneStateChangedListener {
        void onRightPaneStateChanged(int state);
    }

    public DualPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DualPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DualPaneLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);

        mAnimatorSet = new AnimatorSet();

        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hardware layers are only wanted while animating, so both panes go back to no
                // layer here.
                mLeft.setLayerType(LAYER_TYPE_NONE, null);
                mRight.setLayerType(LAYER_TYPE_NONE, null);

                if (mListener != null) {
                    // The reported state comes from the left width at the end, not from which
                    // method started the animation.
                    if (isRightPaneVisible()) {
                        mListener.onRightPaneStateChanged(STATE_RIGHT_PANE_OPEN);
                    } else {
                        mListener.onRightPaneStateChanged(STATE_RIGHT_PANE_CLOSED);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Assumes exactly this order: the left pane first, the right pane second.
        mLeft = getChildAt(0);
        mRight = getChildAt(1);

        // The declared width is read before it is overwritten, so the XML must give the left child
        // an explicit pixel width.
        mLeftWidth = mLeft.getLayoutParams().width;
        mLeft.getLayoutParams().width = LayoutParams.MATCH_PARENT;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only open or closed is saved, not partial animation progress.
        savedState.isRightPaneVisible = isRightPaneVisible();

        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        if (savedState.isRightPaneVisible) {
            // Restores the open state without animation. The closed state needs nothing, because
            // the left pane starts at MATCH_PARENT.
            showRight(false);
        }
    }

    private void showRightImpl() {
        if (mAnimatorSet != null) {
            // Cancels any running slide so that two animations don't fight over leftWidth.
            mAnimatorSet.cancel();
        }
        mRight.clearAnimation();

        // Use hardware layers for both views while animating
        mLeft.setLayerType(LAYER_TYPE_HARDWARE, null);
        mRight.setLayerType(LAYER_TYPE_HARDWARE, null);

        int parentWidth = getWidth();
        // For example, with a 1080 px parent and mLeftWidth 400, the right pane gets 680 px and
        // starts translated 1080 px, fully off screen to the right.
        mRight.getLayoutParams().width = parentWidth - mLeftWidth;
        mRight.setTranslationX(parentWidth);
        requestLayout();

        // The "leftWidth" property resolves to setLeftWidth by name, so renaming that method stops
        // the left pane from animating.
        ObjectAnimator left = ObjectAnimator
                .ofInt(this, "leftWidth", mLeft.getWidth(), mLeftWidth)
                .setDuration(DURATION);

        ObjectAnimator right = ObjectAnimator
                .ofFloat(mRight, "translationX", mRight.getTranslationX(), 0)
                .setDuration(DURATION);

        mAnimatorSet.playTogether(left, right);
        mAnimatorSet.start();
    }

    public View getLeftView() {
        return mLeft;
    }

    public View getRightView() {
        return mRight;
    }

    public void hideRight() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mRight.clearAnimation();

        // Use hardware layers for both views while animating
        mLeft.setLayerType(LAYER_TYPE_HARDWARE, null);
        mRight.setLayerType(LAYER_TYPE_HARDWARE, null);

        // The left pane grows to the full parent width. When it ends, isRightPaneVisible reports
        // closed because the width equals getWidth().
        ObjectAnimator left = ObjectAnimator
                .ofInt(this, "leftWidth", mLeft.getWidth(), getWidth())
                .setDuration(DURATION);

        ObjectAnimator right = ObjectAnimator
                .ofFloat(mRight, "translationX", 0, (float) getWidth())
                .setDuration(DURATION);

        mAnimatorSet.playTogether(left, right);
        mAnimatorSet.start();
    }

    public boolean isRightPaneVisible() {
        int leftWidth = ((LayoutParams) mLeft.getLayoutParams()).width;
        // The initial MATCH_PARENT and a width equal to the parent both count as closed. For
        // example, 400 < 1080 counts as open.
        return leftWidth != LayoutParams.MATCH_PARENT && leftWidth < getWidth();
    }

    public void setListener(OnRightPaneStateChangedListener listener) {
        mListener = listener;
    }

    public void showRight() {
        showRight(true);
    }

    public void showRight(boolean animate) {
        if (animate) {
            showRightImpl();
        } else {
            // The open state at once: the left pane at its open width, the right pane beside it.
            setLeftWidth(mLeftWidth);
        }
    }

    /**
     * Also the setter that the "leftWidth" ObjectAnimator calls on every frame.
     */
    public void setLeftWidth(int width) {
        mLeft.getLayoutParams().width = width;
        requestLayout();
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private boolean isRightPaneVisible;

        public SavedState(Parcel source) {
            super(source);
            // Reads the same single byte that writeToParcel writes after the superclass state,
            // where 0 means closed.
            isRightPaneVisible = source.readByte() != 0;
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte((byte) (isRightPaneVisible ? 1 : 0));
        }

        @Override
        public String toString() {
            return "DualPaneLayout.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " isRightPaneVisible=" + isRightPaneVisible + "}";
        }
    }
}

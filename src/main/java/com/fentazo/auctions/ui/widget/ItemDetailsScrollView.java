package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Lets horizontal swipes over the ViewPager reach the pager while vertical drags still scroll this
 * view.
 */
public class ItemDetailsScrollView extends NestedScrollView {
	
	/**
	 * With these extremes, no event is outside the band until the first scroll change. Every touch
	 * is treated as over the pager until then.
	 */
	private int mPagerTop = Integer.MIN_VALUE;
    private int mPagerBottom = Integer.MAX_VALUE;
    
    private ViewPager mViewPager;
    private GestureDetector mGestureDetector;

	public ItemDetailsScrollView(Context context) {
		super(context);
		if (!isInEditMode()) {
            mGestureDetector = new GestureDetector(context, new HorizontalScrollGestureListener());
        }
	}

	public ItemDetailsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
            mGestureDetector = new GestureDetector(context, new HorizontalScrollGestureListener());
        }
	}
	
	@Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
    }
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
 
        // Get position of the event
        float ey = ev.getY() + getScrollY();
 
        // If event is not within ViewPager, intercept event as usual
        if (ey <= mPagerTop || ey >= mPagerBottom) {
            return super.onInterceptTouchEvent(ev);
        }
 
        // Pass event to detector; if a vertical scroll was detected,
        // intercept event; otherwise pass it down
        return super.onInterceptTouchEvent(ev) && 
        		mGestureDetector.onTouchEvent(ev);
    }
	
	@Override
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
        if (mViewPager != null) {
            mPagerTop = getTopForViewInLayout(mViewPager);
            mPagerBottom = mPagerTop + mViewPager.getHeight();
        }
	}
	
	/**
	 * v must sit inside the scroll view's first child. The tops are summed up to that child to
	 * give a position in content coordinates.
	 */
	private int getTopForViewInLayout(View v) {
	    int top = v.getTop();
	    View parent = getChildAt(0);

	    while (v.getParent() != parent) {
	        v = (View) v.getParent();
	        top += v.getTop();
	    }
	    return top;
	}
	
	public static class HorizontalScrollGestureListener extends
    	GestureDetector.SimpleOnGestureListener {
	    @Override
	    public boolean onScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY) {
	        // distanceY must exceed 10 px in either direction while also dominating the horizontal
	        // movement. For example, 12 against 5 is true, and so is -12 against 5.
	        return Math.abs(distanceY) > 10 &&
	            Math.abs(distanceY) > Math.abs(distanceX);
	    }
	}
}

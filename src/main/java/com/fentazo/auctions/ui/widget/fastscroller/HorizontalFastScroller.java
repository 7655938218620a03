/*
 * Horizontal fast scroller: a drag that starts near the bottom edge of the list shows the thumb
 * and track, then maps the finger's X across the list's width to an item position. Touches arrive
 * through onTouch as the list's listener, and moveThumb does the scroll.
 */
package com.fentazo.auctions.ui.widget.fastscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5museatlas.R;

public class HorizontalFastScroller extends FastScroller {

    public View background;
    /**
     * -1 marks that no move of the current gesture has been seen yet.
     */
    public float touchStartY = -1;

    public HorizontalFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    public void setupViews() {
        setClipChildren(false);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_fastscroll, this);
        thumb = findViewById(R.id.imgThumb);
        thumb.setVisibility(GONE);
        background = findViewById(R.id.background);
        background.setVisibility(GONE);
        setGravity(Gravity.CENTER_VERTICAL);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
            if (v instanceof RecyclerView) {

                if (touchStartY == -1) {
                    touchStartY = event.getY();
                }

                // Only where the gesture first moved counts, so a drag must begin within
                // scroller_touch_offset of the list's bottom.
                if (touchStartY >= v.getMeasuredHeight() - getResources().getDimension(R.dimen.scroller_touch_offset)) {

                    dragging = true;
                    thumb.setVisibility(VISIBLE);
                    background.setVisibility(VISIBLE);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {

            moveThumb(event.getX());
        } else {
            // Any action other than a move, such as up or cancel, ends the drag and clears the
            // start point for the next gesture.
            dragging = false;
            thumb.setVisibility(GONE);
            background.setVisibility(GONE);
            touchStartY = -1;
        }
        return false;
    }

    public final void moveThumb(float x) {
        if (recyclerView != null) {
            int itemCount = adapter.getItemCount();

            int height = recyclerView.getMeasuredWidth();

            // Example: width 1000 and 50 items give a step of 20, so x 300 scrolls to item 15.
            float scrollStep = (float) height / itemCount;

            float scrollY = x / scrollStep;

            recyclerView.getLayoutManager().scrollToPosition((int) scrollY);

            thumb.setX(x);
        }
    }
}

/*
 * Vertical fast scroller: a move near the list's right edge starts a drag and shows the thumb, and
 * later moves map the finger's Y over the list's height to an item position. It keeps no start
 * point, so the edge test is rechecked on each move until a drag begins.
 */
package com.fentazo.auctions.ui.widget.fastscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5museatlas.R;

public class VerticalFastScroller extends FastScroller {

    public VerticalFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    public void setupViews() {
        setClipChildren(false);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_fastscroll_vertical, this);
        thumb = findViewById(R.id.imgThumb);
        thumb.setVisibility(GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
            if (v instanceof RecyclerView) {
                if (event.getX() >= v.getMeasuredWidth() - getResources().getDimension(R.dimen.scroller_touch_offset)) {

                    dragging = true;
                    thumb.setVisibility(VISIBLE);
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {

            moveThumb(event.getY());
        } else {
            dragging = false;
            thumb.setVisibility(GONE);
        }
        // Returning false leaves every event to the list, so its own scrolling still runs
        // alongside the drag.
        return false;
    }

    private void moveThumb(float y) {
        if (recyclerView != null) {
            int itemCount = adapter.getItemCount();

            int height = recyclerView.getMeasuredHeight();

            float scrollStep = (float) height / itemCount;

            // Example: height 2000 and 100 items give a step of 20, and y 450 gives 22.5,
            // truncated to item 22.
            float scrollY = y / scrollStep;

            recyclerView.getLayoutManager().scrollToPosition((int) scrollY);

            thumb.setY(y);
        }
    }
}

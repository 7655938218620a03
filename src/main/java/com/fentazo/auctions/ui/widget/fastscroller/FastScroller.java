/*
 * Base for a strip that scrolls a RecyclerView to the item under a dragged finger. Subclasses
 * supply onTouch and the thumb view, and track a drag through the shared dragging flag.
 */
package com.fentazo.auctions.ui.widget.fastscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FastScroller extends LinearLayout implements View.OnTouchListener {

    public ImageView thumb;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public boolean dragging;

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setOnTouchListener(this);

        // The adapter is kept for its item count, so call this only after the list has one. The
        // touch listener is already attached if this throws.
        adapter = this.recyclerView.getAdapter();
        if (adapter == null) {
            throw new RuntimeException("Adapter must be set before you set fast scroll!");
        }
    }
}

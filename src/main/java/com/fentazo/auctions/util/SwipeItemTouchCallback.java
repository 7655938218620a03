/*
 * Swipe-only ItemTouchHelper callback that paints a coloured background and an optional icon
 * behind a RecyclerView row while it is swiped. setColor and setIcon configure what onChildDraw
 * paints on each frame before it delegates to the superclass; subclasses supply the swipe
 * handling.
 */
package com.fentazo.auctions.util;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeItemTouchCallback extends ItemTouchHelper.SimpleCallback {

    private final ColorDrawable mBackgroundDrawable = new ColorDrawable();

    /**
     * The default 0 is a fully transparent ARGB colour, so no background is visible until setColor
     * is called.
     */
    private @ColorInt
    int mColor = 0;

    private Drawable mIcon;

    public SwipeItemTouchCallback(int swipeDirs) {
        // Drag directions are 0, so rows can only be swiped; onMove returning false also rejects
        // any move.
        super(0, swipeDirs);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        // Side of the item view on which the background and icon are revealed
        final int direction = dX > 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT;
        mBackgroundDrawable.setColor(mColor);
        // The background spans from the revealed edge to that edge plus dX. For a row from 0 to
        // 1080 with dX = -200, direction is RIGHT and the rectangle runs from 880 to 1080.
        mBackgroundDrawable.setBounds(direction == ItemTouchHelper.LEFT ? viewHolder.itemView.getLeft() : viewHolder.itemView.getRight() + (int) dX, viewHolder.itemView.getTop(), direction == ItemTouchHelper.RIGHT ? viewHolder.itemView.getRight() : viewHolder.itemView.getLeft() + (int) dX, viewHolder.itemView.getBottom());
        mBackgroundDrawable.draw(c);
        drawIcon(c, viewHolder.itemView, direction);
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    private void drawIcon(Canvas c, View itemView, int direction) {
        if (mIcon != null && itemView != null) {
            int top, bottom, left, right;
            final int iconHeight = mIcon.getIntrinsicHeight();
            final int iconWidth = mIcon.getIntrinsicWidth();

            // Get the space available within itemView where the icon will be drawn.
            final int availableSpace = (itemView.getBottom() - itemView.getTop() - iconHeight) / 2;

            // The same margin centres the icon vertically and insets it horizontally. A 200 px row
            // with a 48 px icon gives 76, so the icon sits 76 px from the top and from the
            // revealed edge.
            top = itemView.getTop() + availableSpace;
            bottom = top + iconHeight;

            // Places the icon on the side where onChildDraw paints the background; its position
            // does not depend on dX.
            if (direction != ItemTouchHelper.RIGHT) {
                left = itemView.getLeft() + availableSpace;
                right = itemView.getLeft() + availableSpace + iconWidth;
            } else {
                left = itemView.getRight() - availableSpace - iconWidth;
                right = itemView.getRight() - availableSpace;
            }

            mIcon.setBounds(left, top, right, bottom);
            mIcon.draw(c);
        }
    }

    public void setColor(@ColorInt int color) {
        mColor = color;
    }

    public void setIcon(Drawable drawable) {
        mIcon = drawable;
    }
}

/*
 * Horizontal LinearLayout whose child views serve as tabs. When inflation finishes, the bar fills
 * itself from a menu if the layout gave it no children, registers itself as every child's click
 * listener, and selects the first child. A later click goes through onClick to setSelectedPosition
 * and then to the optional ItemClickListener. Selection exists only as the children's selected
 * state.
 */
package com.fentazo.auctions.ui.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.n5museatlas.R;

/**
 * Bottom bar of the live sale room. Each child is an item; a bar without children in its layout
 * builds its items from the live_bottom_navigation menu. A click selects the item and reports its
 * position and id.
 */
public class CustomBottomNavigationBar extends LinearLayout implements View.OnClickListener {

    public interface ItemClickListener {
        void onBottomNavigationItemClick(int position, int itemId);
    }

    private ItemClickListener itemClickListener;

    public CustomBottomNavigationBar(Context context) {
        this(context, null);
    }

    public CustomBottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal orientation is needed so the weighted, zero-width children added by addItems
        // share the bar's width.
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in the layout take precedence, and the menu is used only when there
        // are none.
        if (getChildCount() == 0) {
            addItems(R.menu.live_bottom_navigation);
        }
        // This loop runs after addItems so that generated items also get the click listener.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        // The first item starts out selected. With no children, nothing is selected.
        setSelectedPosition(0);
    }

    private void addItems(int menuRes) {
        // The PopupMenu is never shown; it only supplies an empty Menu for the inflater to fill.
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new android.view.MenuInflater(getContext()).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView itemView = new TextView(getContext());
            // Each view takes its menu item's id, and onClick reports that id as itemId.
            itemView.setId(item.getItemId());
            itemView.setText(item.getTitle());
            itemView.setGravity(Gravity.CENTER);
            // The text colour comes from a colour state list, so it can follow the selected state
            // that setSelectedPosition sets.
            itemView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.bottom_navigation_item_text));
            int padding = getResources().getDimensionPixelSize(R.dimen.bottom_navigation_item_padding);
            itemView.setPadding(padding, padding, padding, padding);
            // Zero width with weight 1 gives every item an equal share of the bar. For example,
            // four items on a 1080 px bar get 270 px each.
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Marks the item at the position as selected and every other one as not.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0 to childCount-1, such as -1, leaves no item selected.
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        // The position is the child's index in the bar. For layout children without an id, getId
        // gives View.NO_ID.
        int position = indexOfChild(v);
        setSelectedPosition(position);
        // The selection still changes even when no listener has been set.
        if (itemClickListener != null) {
            itemClickListener.onBottomNavigationItemClick(position, v.getId());
        }
    }
}

/*
 * Builds a tab strip for a ViewPager2 with one tab per adapter item, all tabs sharing the width
 * equally. Each constructor runs init, which reads single-line, all-caps and padding values from
 * the styleable attributes or falls back to dp defaults. populateTabStrip then inflates the custom
 * tab layout or calls createDefaultTabView for each item, sets titles through the title callback
 * and adds each tab with weight 1. The text color from setTextColor is read only when default tab
 * views are created, so it must be set before the strip is populated.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fentazo.auctions.StyleableAttributeIds;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

/**
 A {@link SlidingTabLayout} whose tab views share the width equally,
 like a LinearLayout with weight = 1.
 **/
public class FixedSlidingTabLayout extends SlidingTabLayout {
  /**
   * These dp defaults apply when no attribute set is given or an attribute is absent; init
   * converts them to pixels.
   */
  private static final int TAB_VIEW_PADDING_VERTICAL_DIPS = 16;
  private static final int TAB_VIEW_PADDING_HORIZONTAL_DIPS = 10;
  private static final int TAB_VIEW_TEXT_SIZE_SP = 11;
  private static final int TITLE_OFFSET_DIPS = 24;
  /**
   * Allow the text in tab to be displayed in only one line, or not
   */
  private boolean singleLine;
  /**
   * Make the text in tab to be in all caps, or not
   */
  private boolean allCaps;

  private int paddingVertically;
  private int paddingHorizontally;

  /**
   * Applied to default tab views when they are created; changing it later does not recolor tabs
   * already in the strip.
   */
  private int textColor = Color.BLACK;

  public FixedSlidingTabLayout(Context context) {
    super(context);
    init(null);
  }

  public FixedSlidingTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public FixedSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs);
  }

  private void init(AttributeSet attrs) {
    // Code-created instances take the defaults directly, without reading attributes.
    if (attrs == null) {
      singleLine = false;
      allCaps = false;

      paddingHorizontally = Utils.convertDpToPx(TAB_VIEW_PADDING_HORIZONTAL_DIPS);
      paddingVertically = Utils.convertDpToPx(TAB_VIEW_PADDING_VERTICAL_DIPS);

      return;
    }

    final TypedArray a = getContext().obtainStyledAttributes(attrs,
        StyleableAttributeIds.fixedSlidingTabLayoutAttrs);
    try {
      // Index 3 is read as single line, 0 as all caps, 1 as horizontal padding and 2 as vertical
      // padding, so they must match the order of fixedSlidingTabLayoutAttrs.
      singleLine = a.getBoolean(3, false);
      allCaps = a.getBoolean(0, false);

      paddingHorizontally = a.getDimensionPixelSize(1,
          Utils.convertDpToPx(TAB_VIEW_PADDING_HORIZONTAL_DIPS));

      paddingVertically = a.getDimensionPixelSize(2,
          Utils.convertDpToPx(TAB_VIEW_PADDING_VERTICAL_DIPS));

    } finally {
      // Recycled in finally, so the TypedArray is returned even if a read throws.
      a.recycle();
    }
  }

  @Override public TextView createDefaultTabView(Context context) {
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setTextColor(textColor);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
    textView.setTypeface(Typeface.DEFAULT_BOLD);

    // Use the theme's selectableItemBackground so that the view has a pressed state
    TypedValue outValue = new TypedValue();
    // With resolveRefs set to true, resourceId receives the theme's drawable for the pressed-state
    // background.
    getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue,
        true);
    textView.setBackgroundResource(outValue.resourceId);


    textView.setAllCaps(true);

    textView.setPadding(
        paddingHorizontally,
        paddingVertically,
        paddingHorizontally,
        paddingVertically);

    return textView;
  }

  /**
   * Create one layout inflated view per item provided by the adapter.
   */
  @Override public void populateTabStrip() {
    // The adapter must be a FragmentStateAdapter or null; any other adapter type makes this cast
    // throw.
    final RecyclerView.Adapter adapter = (FragmentStateAdapter) mViewPager.getAdapter();
    final OnClickListener tabClickListener = new TabClickListener();

    // Existing tabs are removed before the null check, so a pager without an adapter ends with an
    // empty strip.
    mTabStrip.removeAllViews();

    if (adapter == null) {
      return;
    }

    for (int i = 0; i < adapter.getItemCount(); i++) {
      View tabView = null;
      TextView tabTitleView = null;

      // A custom layout takes precedence. If the text view id is not found in it, tabTitleView
      // stays null and the tab gets a title only if the inflated root is itself a TextView.
      if (mTabViewLayoutId != 0) {
        // If there is a custom tab view layout id set, try and inflate it
        tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip,
            false);
        tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
      }

      if (tabView == null) {


        tabView = createDefaultTabView(getContext());
      }



      // Brand-specific styling applies only to tabs that are themselves TextViews, which includes
      // the default view. The selected or unselected color follows the pager's current item at the
      // moment the strip is built.
      if (tabTitleView == null && tabView instanceof TextView) {
        tabTitleView = (TextView) tabView;
        if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
          if (singleLine) {
            tabTitleView.setSingleLine(true);
          }
          if (allCaps) {
            tabTitleView.setAllCaps(true);
          }
          if (mViewPager.getCurrentItem() == i) {
            tabTitleView.setTextColor(tabSelectedColor);
          } else {
            tabTitleView.setTextColor(tabUnselectedColor);
          }
        }
      }

      if (tabTitleView != null) {
        // Without a title callback, tabs keep their inflated or empty text.
        if (tabTitleTextChangeCallback != null) {
          tabTitleView.setText(tabTitleTextChangeCallback.getTabTitle(i));
        }
      }

      tabView.setOnClickListener(tabClickListener);

      // width of views in layout should be equal - like a LinearLayout with weight = 1
      LinearLayout.LayoutParams lp =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      // Width MATCH_PARENT with weight 1 makes the strip divide its width evenly; for example,
      // three tabs each take a third.
      lp.weight = 1;
      mTabStrip.addView(tabView, lp);
    }
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }
}

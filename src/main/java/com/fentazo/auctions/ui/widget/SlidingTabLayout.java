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
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.StyleableAttributeIds;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.DefaultBuildRules;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link androidx.fragment.app.Fragment} call
 * {@link #setViewPager(ViewPager2, TabTitleTextChangeCallback)} providing it the ViewPager this layout is being used for.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to provide an array of colors
 * via {@link #setSelectedIndicatorColors(int...)}. The
 * alternative is via the {@link TabColorizer} interface which provides you complete control over
 * which color is used for any individual position.
 * <p>
 * The views used as tabs can be customized by calling {@link #setCustomTabView(int, int)},
 * providing the layout ID of your custom layout.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);

        /**
         * @return return the color of the divider drawn to the right of {@code position}.
         */
        int getDividerColor(int position);

    }

    /**
     * Supplies the text of each tab. populateTabStrip requires one whenever the adapter has any
     * pages.
     */
    public interface TabTitleTextChangeCallback {
        String getTabTitle(int position);
    }

    protected static final int TITLE_OFFSET_DIPS = 24;
    protected static final int TAB_VIEW_PADDING_DIPS = 16;
    protected static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    /**
     * TITLE_OFFSET_DIPS in pixels, left showing before a scrolled-to tab.
     */
    protected int mTitleOffset;

    /**
     * 0 means no custom layout, so default tab views are created.
     */
    protected int mTabViewLayoutId;
    protected int mTabViewTextViewId;

    protected ViewPager2 mViewPager;
    protected ViewPager2.OnPageChangeCallback mViewPagerPageChangeListener;

    protected final SlidingTabStrip mTabStrip;
    private InternalViewPagerListener internalViewPagerListener;

    /**
     * Fallback for both tab colours when the style attributes are absent.
     */
    protected int textColor = Color.BLACK;
    protected int tabSelectedColor = Color.BLACK;
    protected int tabUnselectedColor = Color.BLACK;

    protected TabTitleTextChangeCallback tabTitleTextChangeCallback;
    
    public SlidingTabLayout(Context context) {
        this(context, null);
    }



    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static void applyTabColors(
            SlidingTabLayout slidingTabLayout,
            SlidingTabStrip slidingTabStrip,
            int position
    ) {
        slidingTabLayout.changeTabColors(slidingTabStrip, position);
    }
    
    /**
     * Gives the tab at position the selected colour and every other tab the unselected one. Tabs
     * without a text view are skipped.
     */
    private void changeTabColors(SlidingTabStrip slidingTabStrip, int position) {
        for (int i = 0; i < slidingTabStrip.getChildCount(); ++i) {
            View child = slidingTabStrip.getChildAt(i);
            // custom tab layouts hold the title in a nested text view
            TextView tabView = child instanceof TextView
                    ? (TextView) child
                    : (TextView) child.findViewById(mTabViewTextViewId);
            if (tabView != null) {
                tabView.setTextColor(i == position ? tabSelectedColor : tabUnselectedColor);
            }
        }
    }

    private void init(AttributeSet attrs) {
        // The typed array is recycled once both colours are read. Either missing attribute falls
        // back to textColor.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttributeIds.slidingTabLayout);
        tabSelectedColor = typedArray.getColor(4, textColor);
        tabUnselectedColor = typedArray.getColor(5, textColor);
        typedArray.recycle();
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // Fractions are dropped, e.g. 24dp at density 1.5 gives 36px.
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        mTabStrip = new SlidingTabStrip(context);
        // HorizontalScrollView takes a single child, so all tabs go into this strip and tab
        // indices refer to its children.
        addView(mTabStrip, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        internalViewPagerListener = new InternalViewPagerListener();
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     *
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setTabColorizer(tabColorizer);
    }

    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.setIndicatorColors(colors);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    /**
     * Sets the associated view pager. Note that the assumption here is that the pager content
     * (number of tabs and tab titles) does not change after this call has been made.
     */
    public void setViewPager(
            ViewPager2 viewPager,
            TabTitleTextChangeCallback tabTitleTextChangeCallback
    ) {
        // Remove any existing tabs from the view
        mTabStrip.removeAllViews();

        // A null pager only clears the tabs. No listener is registered and no tabs are built.
        mViewPager = viewPager;
        this.tabTitleTextChangeCallback = tabTitleTextChangeCallback;
        if (viewPager != null) {
            if (internalViewPagerListener == null) {
                internalViewPagerListener = new InternalViewPagerListener();
            }
            viewPager.unregisterOnPageChangeCallback(internalViewPagerListener);
            viewPager.registerOnPageChangeCallback(internalViewPagerListener);

            // Needs mViewPager assigned above, and the title callback if the adapter has pages.
            populateTabStrip();
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set via
     * {@link #setCustomTabView(int, int)}.
     */
    public TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Sized in sp so the tab text follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        TypedValue outValue = new TypedValue();
        // The theme's selectableItemBackground gives the tab the standard touch feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true);
        textView.setBackgroundResource(outValue.resourceId);

        textView.setAllCaps(true);

        // 16dp converted to pixels, fractions dropped.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mViewPager != null) {
            // Brings the current page's tab back into view after re-attachment.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    public void populateTabStrip() {

        // The adapter must be a FragmentStateAdapter or null. With no adapter, no tabs are built.
        final FragmentStateAdapter fragmentStateAdapter = ((FragmentStateAdapter) mViewPager.getAdapter());
        // One click listener serves all tabs and finds the tab's index by identity on click.
        final TabClickListener tabClickListener = new TabClickListener();

        if (fragmentStateAdapter != null) {
            for (int i = 0; i < fragmentStateAdapter.getItemCount(); i++) {
                View tabView = null;
                TextView textView = null;

                if (mTabViewLayoutId != 0) {
                    // If there is a custom tab view layout id set, try and inflate it
                    tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip,
                            false);
                    // If the custom layout lacks this id, a TextView root is used instead.
                    // Otherwise the tab gets no title.
                    textView = tabView.findViewById(mTabViewTextViewId);
                }

                if (tabView == null) {
                    tabView = createDefaultTabView(getContext());
                }

                if (textView == null && tabView instanceof TextView) {
                    textView = (TextView) tabView;
                }

                if (tabTitleTextChangeCallback != null) {
                    if (textView != null) {
                        textView.setText(tabTitleTextChangeCallback.getTabTitle(i));
                    }
                } else {
                    // Thrown only when there is at least one page to title.
                    throw new IllegalStateException(
                            getResources().getString(
                                    R.string.error_tab_text_change_listener_not_provided
                            )
                    );
                }

                tabView.setOnClickListener(tabClickListener);

                mTabStrip.addView(tabView);
            }
        }
    }

    public void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        // Out-of-range indices, including any before tabs exist, are ignored.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // For example, a tab at left 300px with offset 50 and title offset 36 scrolls to 314.
            // The first tab with no offset scrolls to its left edge.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= mTitleOffset;
            }
            // HorizontalScrollView clamps this to its scrollable range, so negative targets stop
            // at 0.
            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Set the OnPageChangeListener which we use to get notified of page changes
     *
     */
    public void setOnPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        // Receives every pager callback forwarded by InternalViewPagerListener. Null stops
        // forwarding.
        mViewPagerPageChangeListener = listener;
    }

    /** A internal page change for the viewpager we are currently connecte to */
    public class InternalViewPagerListener extends ViewPager2.OnPageChangeCallback {

        /**
         * Last scroll state from the pager, read by onPageSelected.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = mTabStrip.getChildCount();
            // Callbacks for pages without a tab, such as before the strip is populated, are
            // ignored.
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            mTabStrip.setIndicatorPosition(position, positionOffset);

            View selectedTitle = mTabStrip.getChildAt(position);
            // Scrolls by the same fraction of the current tab's width, e.g. offset 0.5 on a 200px
            // tab moves 100px further.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            // The external listener gets each callback after the strip has been updated.
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While the pager is dragging or settling, onPageScrolled already moves the indicator,
            // so only an idle selection moves it here.
            if (mScrollState == ViewPager2.SCROLL_STATE_IDLE) {
                mTabStrip.setIndicatorPosition(position, 0f);
                scrollToTab(position, 0);
            }

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }

            // Tab text colours follow the selection only under this brand check. Otherwise they
            // stay as set.
            if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                applyTabColors(SlidingTabLayout.this, mTabStrip, position);
            }

        }
    }

    /** Switches the view pager to the page of the clicked tab */
    public class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                // Identity match against strip children, so a view not in the strip changes
                // nothing.
                if (v == mTabStrip.getChildAt(i)) {
                    mViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /**
     * A utility method to set the selected tab indicator's thickness.
     */
    public void setIndicatorThickness(int height) {
        mTabStrip.setIndicatorThickness(height);
    }

    /**
     * A utility method to set the divider colors.
     */
    public void setDividerColors(int... colors) {
        mTabStrip.setDividerColors(colors);
    }

    /**
     * A utility method to show the selected position for the indicator color
     * @param position
     */
    public void setSelection(int position) {
        // Moves only the indicator. The pager page and the scroll position are unchanged.
        mTabStrip.setIndicatorPosition(position, 0);
    }

}

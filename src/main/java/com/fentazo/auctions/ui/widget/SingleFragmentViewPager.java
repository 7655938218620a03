package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the lot details screen, one lot fragment a page.
 */
public class SingleFragmentViewPager extends ViewPager {

    public SingleFragmentViewPager(Context context) {
        super(context);
    }

    public SingleFragmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

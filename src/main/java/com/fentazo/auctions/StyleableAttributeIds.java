package com.fentazo.auctions;

import static com.fentazo.auctions.n5museatlas.R.attr.*;

/**
 * The attribute arrays of the custom views, as R.styleable would hold them. Each array lists its
 * attributes in the order of the indices that its view reads; the attributes are declared in that
 * order (values/screens-top_attrs.xml), so the ids ascend as obtainStyledAttributes needs.
 */
public final class StyleableAttributeIds {

    public static final int[] StackLayout = {stackViewToFill};

    public static final int[] fixedSlidingTabLayoutAttrs = {
            tabTextAllCaps, tabPaddingHorizontal, tabPaddingVertical,
            tabSingleLine};

    public static final int[] slidingTabLayout = {
            tabTextAllCaps, tabPaddingHorizontal, tabPaddingVertical,
            tabSingleLine, slidingTabSelectedColor, slidingTabUnselectedColor};

    public static final int[] CachedAutoSizeTextView = {
            cachedMaxTextSize, cachedMinTextSize, cachedStepGranularity};

    public static final int[] attrIds132 = {menuItemImage, menuItemText};

    public static final int[] RegistrationHeaderView = {
            headerAllDone, headerAllFuture, headerStep};

    public static final int[] SearchHeaderView = {
            searchShowClearButton, searchHeaderTitle};

    public static final int[] documentView = {documentTitle, documentExpandedRows};

    /**
     * CircleSelectionView: gap, size, fill colour, stroke colour, stroke width.
     */
    public static final int[] R = {
            circleGap, circleSize, circleFillColor, circleStrokeColor, circleStrokeWidth};

    private StyleableAttributeIds() {
    }
}

/*
 * Builds a StickyGridHeadersGridView through a ContextThemeWrapper using the ScrollTheme style, so
 * the attributes the grid reads from its theme come from that style. The shorter constructors pass
 * null attributes and a default style of 0.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.fentazo.auctions.n5museatlas.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class ThemedStickyGridView extends StickyGridHeadersGridView {

    public ThemedStickyGridView(Context context) {
        this(context, null);
    }

    public ThemedStickyGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemedStickyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(new ContextThemeWrapper(context, R.style.ScrollTheme), attrs, defStyle);
    }
}

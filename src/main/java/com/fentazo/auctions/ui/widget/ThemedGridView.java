/*
 * Builds a HeaderGridView through a context wrapped with the ScrollTheme style, so its styled
 * attributes resolve from that theme. Every constructor funnels into the three-argument one.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.fentazo.auctions.n5museatlas.R;

public class ThemedGridView extends HeaderGridView {

    public ThemedGridView(Context context) {
        this(context, null);
    }

    public ThemedGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(new ContextThemeWrapper(context, R.style.ScrollTheme), attrs, defStyle);
    }
}

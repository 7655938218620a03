/*
 * Shows a header with a title label and a clear label inflated from a layout. A tap on the clear
 * label is passed to the registered listener with this header as the argument. All constructors
 * chain to the three-argument one, which inflates the views before reading XML attributes so that
 * the text views exist when the attributes are applied. The attributes can set the title and
 * whether the clear label is visible.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentazo.auctions.StyleableAttributeIds;
import com.fentazo.auctions.n5museatlas.R;

public class SearchHeaderView extends RelativeLayout {

    private TextView mTitleTextView;
    private TextView mClearTextView;
    private OnClearClickListener mOnClearClickListener;

    public SearchHeaderView(Context context) {
        this(context, null);
    }

    public SearchHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHeaderView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);

        initViews();
        obtainAttributes(context, attrs);
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_search_header, this);
        mTitleTextView = (TextView) findViewById(R.id.lblTitle);
        mClearTextView = (TextView) findViewById(R.id.lblClear);
        // The listener is looked up at tap time, so it can be set or replaced after construction;
        // with none set, a tap does nothing.
        mClearTextView.setOnClickListener(clearText -> {
            if (mOnClearClickListener != null) {
                mOnClearClickListener.onClearClick(this);
            }
        });
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        // Without attributes the clear label keeps its layout visibility.
        if (attrs == null) {
            return;
        }

        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                StyleableAttributeIds.SearchHeaderView,
                0, 0);
        try {
            // When attributes are present but this one is missing, the default false hides the
            // clear label.
            boolean showClearButton = typedArray.getBoolean(0, false);
            String title = typedArray.getString(1);

            mClearTextView.setVisibility(showClearButton ? View.VISIBLE : View.GONE);
            // A missing title keeps the layout's own text.
            if(title != null){
                mTitleTextView.setText(title);
            }

        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Both setters write the same field, so whichever runs last decides the listener.
     */
    public void setClearClickListener(OnClearClickListener onClearClickListener) {
        mOnClearClickListener = onClearClickListener;
    }

    public void setOnClearClickListener(OnClearClickListener onClearClickListener) {
        mOnClearClickListener = onClearClickListener;
    }

    public interface OnClearClickListener {
        void onClearClick(View v);
    }
}

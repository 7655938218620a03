/*
 * Shows a list of DocumentEntry items under an optional title row that has a "view all" button,
 * and inflates one of two layouts depending on two DefaultBuildRules flags. init reads the styled
 * attributes, inflates the layout and looks up the child views. setDocumentList then builds the
 * adapter and routes row clicks to the selection listener. In collapsed mode it also caps the list
 * at three entries and sizes the ListView to fit them. Both listeners are read at click time, so
 * they can be set before or after the list.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentazo.auctions.StyleableAttributeIds;
import com.fentazo.auctions.adapter.DocumentListAdapter;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.DocumentEntry;
import com.fentazo.auctions.util.DefaultBuildRules;

import java.util.List;

public class DocumentView extends LinearLayout {
	private String mTitle;
	/**
	 * Overwritten from the styled attribute in init. When false the list is collapsed: it holds at
	 * most three rows, is sized to its content, is not clickable, and the title row stays visible.
	 */
	private boolean mHasExpandedRows = true;
	private TextView mTitleTextView;
	private Button mViewButton;
	private RelativeLayout mTitleLayout;
	private OnViewAllClickListener mOnViewAllClickListener;
	private OnDocumentSelectedListener mOnDocumentSelectedListener;

	private ListView mDocumentListView;
	private DocumentListAdapter mDocumentListAdapter;
	/**
	 * Field initializers run before the constructor body, so both flags are already set when init
	 * picks the layout.
	 */
	private boolean isRealEstateHybrid = DefaultBuildRules.getInstance().isRealEstateHybrid();

	private boolean isFeatureDocumentRepository = DefaultBuildRules.getInstance().isFeatureDocumentRepository();

	public DocumentView(Context context) {
		this(context, null, 0);
	}

	public DocumentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DocumentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
        // index 0: title, index 1: expanded rows
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributeIds.documentView);
		// A missing attribute yields true, so rows are expanded unless the layout says otherwise.
		mHasExpandedRows = a.getBoolean(1, true);
		mTitle = a.getString(0);
		a.recycle();

		int view = R.layout.view_document;
		// Either flag selects the hybrid layout. Only isRealEstateHybrid skips the title lookups
		// below.
		if (isRealEstateHybrid || isFeatureDocumentRepository) {
			view = R.layout.view_document_hybrid;
        }
		inflate(context, view, this);

		// With isRealEstateHybrid the title views stay null, and the null check in setDocumentList
		// depends on that.
		if (!isRealEstateHybrid) {
			mTitleTextView = (TextView) findViewById(R.id.lblTitle);
			mTitleLayout = (RelativeLayout) findViewById(R.id.layoutTitle);
			mViewButton = (Button) findViewById(R.id.btnView);

			// The click handler and the title text are set only when both views exist in the
			// inflated layout.
			if (mViewButton != null && mTitleTextView != null) {
				mViewButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnViewAllClickListener != null) {
							mOnViewAllClickListener.onViewAllClick(v);
                        }
					}
				});

				mTitleTextView.setText(mTitle);
            }
		}

		// Looked up in both layouts, and setDocumentList uses it without a null check.
		mDocumentListView = (ListView) findViewById(R.id.documentList);
	}

	/**
	 * Makes the ListView exactly as tall as the sum of its rows' measured heights, so every row
	 * shows without the list scrolling. With no adapter the height is left unchanged.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		Adapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
        }

		int desiredWidth = MeasureSpec.makeMeasureSpec(
				listView.getWidth(),
                MeasureSpec.UNSPECIFIED
        );
		int totalHeight = 0;
		View view = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passes the previous row back as the convertView, so the adapter may reuse it rather
			// than inflate a new view per row.
			view = adapter.getView(i, view, listView);
			view.setLayoutParams(new ViewGroup.LayoutParams(
					desiredWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
			view.measure(MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
			// For example, rows measuring 48, 60 and 48 px give a height of 156 px.
			totalHeight += view.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	public void setDocumentList(List<DocumentEntry> documentList) {
		// A null list is ignored and any earlier adapter stays in place.
		if (documentList != null) {
			// For example, five entries when collapsed become subList(0, 3), a view of the
			// caller's first three entries.
			if (!mHasExpandedRows && documentList.size() > 3) {
				documentList = documentList.subList(0, 3);
            }

			mDocumentListAdapter = new DocumentListAdapter(getContext(), documentList, mHasExpandedRows);
			mDocumentListView.setAdapter(mDocumentListAdapter);
			mDocumentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (mOnDocumentSelectedListener != null) {
						mOnDocumentSelectedListener.onDocumentSelected((DocumentEntry) mDocumentListAdapter.getItem(position));
                    }
				}
			});

			// Collapsed lists are sized to fit their rows. Expanded lists hide the title row
			// instead, if the layout has one.
			if (!mHasExpandedRows) {
				setListViewHeightBasedOnChildren(mDocumentListView);
				mDocumentListView.setClickable(false);
			} else if (mTitleLayout != null) {
				mTitleLayout.setVisibility(View.GONE);
            }
		}
	}

	public void setOnDocumentSelectedListener(OnDocumentSelectedListener onDocomentSelectedListener) {
		mOnDocumentSelectedListener = onDocomentSelectedListener;
	}

	public void setOnViewAllClickListener(OnViewAllClickListener onViewAllClickListener) {
		mOnViewAllClickListener = onViewAllClickListener;
	}

	public interface OnViewAllClickListener {
		void onViewAllClick(View view);
	}

	public interface OnDocumentSelectedListener {
		void onDocumentSelected(DocumentEntry documentEntry);
	}
}

/*
 * Shows a jump-to-lot prompt made of a text label and an arrow icon, inflated from its own layout.
 * parseText builds the label from a lot number and shows the arrow, falling back to a generic
 * label with the arrow hidden if building the text throws.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;

public class JumpToLotPopup extends RelativeLayout {
	
	private String mLotNumber;
	private ImageView mArrowImageView;
	private TextView mTextView;
	private BrandingController brandingController;
	
	public JumpToLotPopup(Context context) {
		this(context, null);
	}
	
	public JumpToLotPopup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * The application context must be a BaseApplication, or the cast throws. The child views are
	 * inflated before any setter can be called.
	 */
	public JumpToLotPopup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		brandingController = ((BaseApplication)context.getApplicationContext()).getBrandingController();
		initViews(context);
	}
	
	/**
	 * The arrow starts hidden, so a new popup shows no arrow until parseText succeeds.
	 */
	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) 
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_jumptolot_popup, this, true);
		mArrowImageView = (ImageView) view.findViewById(R.id.view_jumptolot_imageview);
		mTextView = (TextView) view.findViewById(R.id.view_jumptolot_textview);
		setArrowVisible(false);
	}
	
	public String getLotNumber() {
		return mLotNumber;
	}
	
	/**
	 * The lot number is stored first, so it stays set even when formatting throws and the fallback
	 * text is shown.
	 */
	public void parseText(String text) {
		try {
			setLotNumber(text);
			setText(BrandingController.transformToHybridText(String.format(getContext().getString(R.string.jump_to_lot_with_number), text)));
			setArrowVisible(true);
		} catch (Exception e) {
			setText(BrandingController.transformToHybridText(getContext().getString(R.string.jump_to_lot_without_number)));
			setArrowVisible(false);
		}
	}
	
	public void setArrowVisible(boolean visible) {
		mArrowImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setLotNumber(String number) {
		mLotNumber = number;
	}
	
	public void setText(String text) {
		mTextView.setText(text);
	}
}

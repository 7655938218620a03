/*
 * Second step of the consignment sell flow: it shows only a static image in a scroll view, and
 * tapping the image calls goToNextPage from ConsignmentStepFragment. updateUI and updateRecord are
 * empty, so this step neither displays nor changes the consignment record.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;

public class SellProcessStep2Fragment extends ConsignmentStepFragment {
  public static final String TAG = "s3";

  /**
   * Stores the record wrapper under ARG_CONSIGNMENT_RECORD.
   */
  public static SellProcessStep2Fragment newInstance(ConsignmentRecordWrapper recordWrapper) {
    SellProcessStep2Fragment f = new SellProcessStep2Fragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_CONSIGNMENT_RECORD, recordWrapper);
    f.setArguments(args);
    return f;
  }

  @Override
  public String getAnalyticsScreenName() {
    return "SellProcessStep2";
  }

  @Override
  public void updateUI(View rootView, ConsignmentRecordWrapper recordWrapper) {

  }

  @Override
  public void updateRecord() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Create scrollview
    ScrollView sv = new ScrollView(inflater.getContext());
    // create image view
    ImageView iv = new ImageView(inflater.getContext());
    // Full width and natural height, so a tall image scrolls inside the ScrollView.
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    iv.setLayoutParams(params);
    // CENTER draws the image at its own size, without scaling, centered in the view.
    iv.setScaleType(ImageView.ScaleType.CENTER);
    iv.setImageResource(R.drawable.departments);
    // The whole image acts as the button that advances the flow.
    iv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goToNextPage();
      }
    });
    sv.addView(iv);

    return sv;
  }
}
